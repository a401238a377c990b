/*
 * Wraps a group record held in native memory. The Java object keeps only an integer reference
 * number, and every getter and setter crosses into native code to read or write the live value.
 * Both constructors register that reference with Seq so the native record stays reachable while
 * this handle exists, and incRefnum adds a further reference whenever the handle is handed across.
 * equals, hashCode and toString all fetch current native values on each call, so their results
 * change after any setter runs on either object.
 */
package fenviren;

import go.Seq;

public final class Group implements Seq.Proxy {
    static { Fenviren.touch(); }
    
    /**
     * Reference number naming the native record behind this handle; it is final, so a handle never
     * switches to another record, and every native accessor acts on this one record.
     */
    private final int refnum;
    
    /**
     * Raises the Seq count for this reference and hands the same number back, so the receiver
     * keeps the native record alive on its own even if this Java object is later collected.
     */
    @Override public final int incRefnum() {
    	Seq.incGoRef(refnum, this);
    	return refnum;
    }
    
    /**
     * Wraps a reference that already exists, such as one a native list lookup returns, instead of
     * allocating a new record, and starts tracking it so the record is not released early.
     */
    Group(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Asks native code to allocate a fresh record, then tracks the returned reference; tracking
     * must follow allocation, or the new record has no Java owner keeping it reachable.
     */
    public Group() {
      this.refnum = __New();
      Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    // fields
    public final native long getChannelID();
    public final native void setChannelID(long v);
    
    public final native String getName();
    public final native void setName(String v);
    
    public final native String getAvatar();
    public final native void setAvatar(String v);
    
    public final native String getRemark();
    public final native void setRemark(String v);
    
    public final native String getNickname();
    public final native void setNickname(String v);
    
    public final native boolean getMuted();
    public final native void setMuted(boolean v);
    
    public final native boolean getHidden();
    public final native void setHidden(boolean v);
    
    public final native long getUnread();
    public final native void setUnread(long v);
    
    public final native long getStatus();
    public final native void setStatus(long v);
    
    
    /**
     * Compares field values, not reference numbers, so two handles to distinct records with the
     * same nine values are equal; each string is compared null-safely, where two nulls match but
     * null and "" do not, and the first difference returns false.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Group)) {
            return false;
        }
        Group that = (Group)o;
        
        if (this.getChannelID() != that.getChannelID()) {
            return false;
        }
        java.lang.String thisName = this.getName();
        java.lang.String thatName = that.getName();
        if (thisName == null) {
            if (thatName != null) {
                return false;
            }
        } else if (!thisName.equals(thatName)) {
            return false;
        }
        java.lang.String thisAvatar = this.getAvatar();
        java.lang.String thatAvatar = that.getAvatar();
        if (thisAvatar == null) {
            if (thatAvatar != null) {
                return false;
            }
        } else if (!thisAvatar.equals(thatAvatar)) {
            return false;
        }
        java.lang.String thisRemark = this.getRemark();
        java.lang.String thatRemark = that.getRemark();
        if (thisRemark == null) {
            if (thatRemark != null) {
                return false;
            }
        } else if (!thisRemark.equals(thatRemark)) {
            return false;
        }
        java.lang.String thisNickname = this.getNickname();
        java.lang.String thatNickname = that.getNickname();
        if (thisNickname == null) {
            if (thatNickname != null) {
                return false;
            }
        } else if (!thisNickname.equals(thatNickname)) {
            return false;
        }
        if (this.getMuted() != that.getMuted()) {
            return false;
        }
        if (this.getHidden() != that.getHidden()) {
            return false;
        }
        if (this.getUnread() != that.getUnread()) {
            return false;
        }
        if (this.getStatus() != that.getStatus()) {
            return false;
        }
        return true;
    }
    
    /**
     * Hashes the same nine fields in the same order equals checks, boxing each primitive, so equal
     * groups hash alike; since setters change these fields, a group mutated after insertion into a
     * hash set or map no longer lands in its original bucket.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
             this.getChannelID(),
             this.getName(),
             this.getAvatar(),
             this.getRemark(),
             this.getNickname(),
             this.getMuted(),
             this.getHidden(),
             this.getUnread(),
             this.getStatus()
        });
    }
    
    /**
     * Every field is followed by a comma, the last one included, so the text always ends ",}", for
     * example "Group{ChannelID:7,Name:null,...,Status:0,}"; null strings print as "null".
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Group{");
        b.append("ChannelID:").append(getChannelID()).append(",");
        b.append("Name:").append(getName()).append(",");
        b.append("Avatar:").append(getAvatar()).append(",");
        b.append("Remark:").append(getRemark()).append(",");
        b.append("Nickname:").append(getNickname()).append(",");
        b.append("Muted:").append(getMuted()).append(",");
        b.append("Hidden:").append(getHidden()).append(",");
        b.append("Unread:").append(getUnread()).append(",");
        b.append("Status:").append(getStatus()).append(",");
        return b.append("}").toString();
    }
}
