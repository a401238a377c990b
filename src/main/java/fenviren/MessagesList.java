/*
 * Java handle for a native list of Message entries. insertMessage and addMessage are two native
 * ways of adding an entry, and native code decides where each call places it; get reads entry n.
 * equals and hashCode look only at Count, so two lists of equal length compare equal whatever they
 * contain.
 */
package fenviren;

import go.Seq;

public final class MessagesList implements Seq.Proxy {
    static { Fenviren.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    MessagesList(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public MessagesList() { this.refnum = __NewMessagesList(); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewMessagesList();
    
    public final native long getCount();
    public final native void setCount(long v);
    
    /**
     * get passes n straight to native code with no Java-side check.
     */
    public native Message get(long n);
    public native void insertMessage(Message e);
    public native void addMessage(Message e);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof MessagesList)) {
            return false;
        }
        MessagesList that = (MessagesList)o;
        return this.getCount() == that.getCount();
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{
            Long.valueOf(this.getCount()),
        });
    }
    
    /**
     * Prints the count alone, such as MessagesList{Count:2,}, so two different lists can print
     * identically.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("MessagesList").append("{");
        b.append("Count:").append(this.getCount()).append(",");
        return b.append("}").toString();
    }
}
