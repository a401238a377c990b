/*
 * Java handle for a native list of Uid entries. addUid appends through native code, and get reads
 * entry n without any Java-side bounds check. equals and hashCode use only Count, so two lists
 * holding different ids compare equal when they hold the same number of them.
 */
package fenviren;

import go.Seq;

public final class UidsList implements Seq.Proxy {
    static { Fenviren.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    UidsList(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public UidsList() { this.refnum = __NewUidsList(); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewUidsList();
    
    public final native long getCount();
    public final native void setCount(long v);
    
    public native Uid get(long n);
    
    public native void addUid(Uid e);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof UidsList)) {
            return false;
        }
        UidsList that = (UidsList)o;
        return this.getCount() == that.getCount();
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{
            Long.valueOf(this.getCount()),
        });
    }
    
    /**
     * Prints only the count, for example UidsList{Count:4,}.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("UidsList").append("{");
        b.append("Count:").append(this.getCount()).append(",");
        return b.append("}").toString();
    }
}
