/*
 * Java handle for a native record holding one long, Uid, read and written through native calls.
 * Equality and hashing compare that single value, so handles to different native records are equal
 * when their Uid values match. toString prints Uid{Uid:42,} for a value of 42.
 */
package fenviren;

import go.Seq;

public final class Uid implements Seq.Proxy {
    static { Fenviren.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Wraps a refnum from native code, while the public constructor below allocates a new record
     * through __New.
     */
    Uid(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public Uid() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native long getUid();
    public final native void setUid(long v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Uid)) {
            return false;
        }
        Uid that = (Uid)o;
        return this.getUid() == that.getUid();
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{
            Long.valueOf(this.getUid()),
        });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Uid").append("{");
        b.append("Uid:").append(this.getUid()).append(",");
        return b.append("}").toString();
    }
}
