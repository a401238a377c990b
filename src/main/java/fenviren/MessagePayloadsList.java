/*
 * Java handle for a native list of MessagePayload entries. addMessagePayload appends through
 * native code, get reads entry n, and Count is held on the native side. equals and hashCode use
 * only Count, so two lists of the same length with different payloads compare equal and share a
 * hash code.
 */
package fenviren;

import go.Seq;

public final class MessagePayloadsList implements Seq.Proxy {
    static { Fenviren.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    MessagePayloadsList(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public MessagePayloadsList() { this.refnum = __NewMessagePayloadsList(); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewMessagePayloadsList();
    
    public final native long getCount();
    public final native void setCount(long v);
    
    /**
     * No bounds check is made in Java; the index n goes straight to native code, which alone
     * decides what an out-of-range value does.
     */
    public native MessagePayload get(long n);
    
    public native void addMessagePayload(MessagePayload e);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof MessagePayloadsList)) {
            return false;
        }
        MessagePayloadsList that = (MessagePayloadsList)o;
        return this.getCount() == that.getCount();
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{
            Long.valueOf(this.getCount()),
        });
    }
    
    /**
     * Prints only the count, for example MessagePayloadsList{Count:3,} for a list reporting three
     * entries.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("MessagePayloadsList").append("{");
        b.append("Count:").append(this.getCount()).append(",");
        return b.append("}").toString();
    }
}
