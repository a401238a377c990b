/*
 * Wraps a native record of a message's content, type and timestamp, reached through a Seq-tracked
 * reference number. Every getter and setter is a native call, so values always reflect the
 * record's current state. equals and hashCode use all three fields and ignore the reference
 * number, and toString prints them in declaration order.
 */
package fenviren;

import go.Seq;

public final class LastMessage implements Seq.Proxy {
    static { Fenviren.touch(); }
    
    /**
     * Reference number of the native record; it is final, so this handle never points elsewhere.
     */
    private final int refnum;
    
    /**
     * Adds one Seq reference and returns the number, keeping the record alive for the receiver.
     */
    @Override public final int incRefnum() {
    	Seq.incGoRef(refnum, this);
    	return refnum;
    }
    
    /**
     * Wraps an existing native reference rather than allocating, and tracks it.
     */
    LastMessage(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Allocates a new native record, then tracks it so it stays alive while this handle exists.
     */
    public LastMessage() {
      this.refnum = __New();
      Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    // fields
    public final native String getLastMessageContent();
    public final native void setLastMessageContent(String v);
    
    public final native long getLastMessageType();
    public final native void setLastMessageType(long v);
    
    public final native long getLastMessageTimestamp();
    public final native void setLastMessageTimestamp(long v);
    
    
    /**
     * The content string is compared null-safely first, so null content equals only null content
     * and not ""; type and timestamp then must match exactly.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof LastMessage)) {
            return false;
        }
        LastMessage that = (LastMessage)o;
        
        java.lang.String thisLastMessageContent = this.getLastMessageContent();
        java.lang.String thatLastMessageContent = that.getLastMessageContent();
        if (thisLastMessageContent == null) {
            if (thatLastMessageContent != null) {
                return false;
            }
        } else if (!thisLastMessageContent.equals(thatLastMessageContent)) {
            return false;
        }
        if (this.getLastMessageType() != that.getLastMessageType()) {
            return false;
        }
        if (this.getLastMessageTimestamp() != that.getLastMessageTimestamp()) {
            return false;
        }
        return true;
    }
    
    /**
     * Hashes content, type and timestamp in equals order, so equal records hash alike.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
             this.getLastMessageContent(),
             this.getLastMessageType(),
             this.getLastMessageTimestamp()
        });
    }
    
    /**
     * Output ends with ",}" because every field gets a trailing comma, for example
     * "LastMessage{LastMessageContent:hi,LastMessageType:1,LastMessageTimestamp:0,}".
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("LastMessage{");
        b.append("LastMessageContent:").append(getLastMessageContent()).append(",");
        b.append("LastMessageType:").append(getLastMessageType()).append(",");
        b.append("LastMessageTimestamp:").append(getLastMessageTimestamp()).append(",");
        return b.append("}").toString();
    }
}
