/*
 * Java handle for a message record whose fields live in native Go memory. Every getter and setter
 * is a native call that reads or writes through the integer refnum, and no field value is kept in
 * Java. Objects come from one of two constructors: the package-private one wraps a refnum that
 * native code already produced, and the public one asks native code to allocate a new record.
 * equals, hashCode and toString each re-read every field through the getters, so two calls can
 * disagree if the native record changes between them.
 */
package fenviren;

import go.Seq;

public final class Message implements Seq.Proxy {
    static { Fenviren.touch(); }
    
    /**
     * Handle into the Go side's reference table. It names the native record for this object's
     * whole life and is never reassigned.
     */
    private final int refnum;
    
    /**
     * Raises the Go-side count for this refnum and returns the number, which keeps the record
     * alive while native code holds it after the object is passed across.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Wraps a refnum that came from native code; trackGoRef ties the native record's lifetime to
     * this Java object.
     */
    Message(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Allocates a new native record through __New, then registers it with trackGoRef in the same
     * way as the wrapping constructor.
     */
    public Message() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native long getChannelID();
    public final native void setChannelID(long v);
    
    public final native long getSubTimeline();
    public final native void setSubTimeline(long v);
    
    public final native long getSubID();
    public final native void setSubID(long v);
    
    public final native long getFriendChannelID();
    public final native void setFriendChannelID(long v);
    
    public final native long getTimestamp();
    public final native void setTimestamp(long v);
    
    public final native boolean getIsSender();
    public final native void setIsSender(boolean v);
    
    public final native boolean getRead();
    public final native void setRead(boolean v);
    
    public final native boolean getPrivateAt();
    public final native void setPrivateAt(boolean v);
    
    public final native boolean getAtAll();
    public final native void setAtAll(boolean v);
    
    public final native long getMType();
    public final native void setMType(long v);
    
    public final native String getContent();
    public final native void setContent(String v);
    
    /**
     * Sender, At and Payload return wrapper objects, and equals below compares them with their own
     * equals. For At and Payload that means two lists count as equal when their counts match.
     */
    public final native User getSender();
    public final native void setSender(User v);
    
    public final native UsersList getAt();
    public final native void setAt(UsersList v);
    
    public final native MessagePayloadsList getPayload();
    public final native void setPayload(MessagePayloadsList v);
    
    /**
     * Compares field by field in declaration order and returns at the first difference. Each
     * getter is a native call, so an early mismatch skips the remaining calls.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Message)) {
            return false;
        }
        Message that = (Message)o;
        if (this.getChannelID() != that.getChannelID()) {
            return false;
        }
        if (this.getSubTimeline() != that.getSubTimeline()) {
            return false;
        }
        if (this.getSubID() != that.getSubID()) {
            return false;
        }
        if (this.getFriendChannelID() != that.getFriendChannelID()) {
            return false;
        }
        if (this.getTimestamp() != that.getTimestamp()) {
            return false;
        }
        if (this.getIsSender() != that.getIsSender()) {
            return false;
        }
        if (this.getRead() != that.getRead()) {
            return false;
        }
        if (this.getPrivateAt() != that.getPrivateAt()) {
            return false;
        }
        if (this.getAtAll() != that.getAtAll()) {
            return false;
        }
        if (this.getMType() != that.getMType()) {
            return false;
        }
        // Object fields use a null-aware check: both null counts as equal, and one null counts as
        // different.
        String content1 = this.getContent();
        String content2 = that.getContent();
        if (content1 == null) {
            if (content2 != null) {
                return false;
            }
        } else if (!content1.equals(content2)) {
            return false;
        }
        User sender1 = this.getSender();
        User sender2 = that.getSender();
        if (sender1 == null) {
            if (sender2 != null) {
                return false;
            }
        } else if (!sender1.equals(sender2)) {
            return false;
        }
        UsersList at1 = this.getAt();
        UsersList at2 = that.getAt();
        if (at1 == null) {
            if (at2 != null) {
                return false;
            }
        } else if (!at1.equals(at2)) {
            return false;
        }
        MessagePayloadsList payload1 = this.getPayload();
        MessagePayloadsList payload2 = that.getPayload();
        if (payload1 == null) {
            if (payload2 != null) {
                return false;
            }
        } else if (!payload1.equals(payload2)) {
            return false;
        }
        return true;
    }
    
    /**
     * Boxes the primitives and hashes all fourteen fields in a fixed order with Arrays.hashCode.
     * That method maps null entries to zero, which matches the null handling in equals.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{
            Long.valueOf(this.getChannelID()),
            Long.valueOf(this.getSubTimeline()),
            Long.valueOf(this.getSubID()),
            Long.valueOf(this.getFriendChannelID()),
            Long.valueOf(this.getTimestamp()),
            Boolean.valueOf(this.getIsSender()),
            Boolean.valueOf(this.getRead()),
            Boolean.valueOf(this.getPrivateAt()),
            Boolean.valueOf(this.getAtAll()),
            Long.valueOf(this.getMType()),
            this.getContent(),
            this.getSender(),
            this.getAt(),
            this.getPayload(),
        });
    }
    
    /**
     * Builds text of the form Message{ChannelID:5,...,Payload:...,} with a comma after every
     * field, the last one included. Nested objects print through their own toString, and a null
     * value prints as null.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Message").append("{");
        b.append("ChannelID:").append(this.getChannelID()).append(",");
        b.append("SubTimeline:").append(this.getSubTimeline()).append(",");
        b.append("SubID:").append(this.getSubID()).append(",");
        b.append("FriendChannelID:").append(this.getFriendChannelID()).append(",");
        b.append("Timestamp:").append(this.getTimestamp()).append(",");
        b.append("IsSender:").append(this.getIsSender()).append(",");
        b.append("Read:").append(this.getRead()).append(",");
        b.append("PrivateAt:").append(this.getPrivateAt()).append(",");
        b.append("AtAll:").append(this.getAtAll()).append(",");
        b.append("MType:").append(this.getMType()).append(",");
        b.append("Content:").append(this.getContent()).append(",");
        b.append("Sender:").append(this.getSender()).append(",");
        b.append("At:").append(this.getAt()).append(",");
        b.append("Payload:").append(this.getPayload()).append(",");
        return b.append("}").toString();
    }
}
