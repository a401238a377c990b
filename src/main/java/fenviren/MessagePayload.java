/*
 * Java handle for a native payload record holding a single string, Data, which is read and written
 * through native calls keyed by refnum. Equality, hashing and the text form all come from that one
 * string. Two payloads whose Data are equal, or both null, therefore compare equal even when they
 * are different native records.
 */
package fenviren;

import go.Seq;

public final class MessagePayload implements Seq.Proxy {
    static { Fenviren.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Wraps an existing native refnum; the public constructor below allocates a new record
     * instead.
     */
    MessagePayload(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public MessagePayload() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native String getData();
    public final native void setData(String v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof MessagePayload)) {
            return false;
        }
        MessagePayload that = (MessagePayload)o;
        String data1 = this.getData();
        String data2 = that.getData();
        if (data1 == null) {
            if (data2 != null) {
                return false;
            }
        } else if (!data1.equals(data2)) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{
            this.getData(),
        });
    }
    
    /**
     * Output looks like MessagePayload{Data:abc,} for Data abc, with a trailing comma.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("MessagePayload").append("{");
        b.append("Data:").append(this.getData()).append(",");
        return b.append("}").toString();
    }
}
