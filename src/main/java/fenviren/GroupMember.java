/*
 * Wraps a group member record held in native memory, reached through an integer reference number
 * that Seq tracks. All field access is native, so reads always reflect the record's current state.
 * equals, hashCode and toString rebuild their results from the seven fields on each call rather
 * than caching them.
 */
package fenviren;

import go.Seq;

public final class GroupMember implements Seq.Proxy {
    static { Fenviren.touch(); }
    
    /**
     * Reference number of the native member record; it is fixed for this handle's lifetime.
     */
    private final int refnum;
    
    /**
     * Adds one Seq reference and returns the number, letting the receiver own the native record
     * separately from this handle.
     */
    @Override public final int incRefnum() {
    	Seq.incGoRef(refnum, this);
    	return refnum;
    }
    
    /**
     * Adopts an existing reference, for example one returned by a list's native get, and tracks it
     * without allocating a new record.
     */
    GroupMember(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Allocates a new native member record, then tracks it so it stays alive while this handle is
     * reachable.
     */
    public GroupMember() {
      this.refnum = __New();
      Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    // fields
    public final native long getMid();
    public final native void setMid(long v);
    
    public final native long getUid();
    public final native void setUid(long v);
    
    public final native String getAvatar();
    public final native void setAvatar(String v);
    
    public final native String getNickname();
    public final native void setNickname(String v);
    
    public final native String getSignature();
    public final native void setSignature(String v);
    
    public final native long getVersion();
    public final native void setVersion(long v);
    
    public final native long getStatus();
    public final native void setStatus(long v);
    
    
    /**
     * Equal when Mid, Uid, Version and Status match exactly and Avatar, Nickname and Signature
     * match null-safely; the reference number is never compared, so two separate records can be
     * equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof GroupMember)) {
            return false;
        }
        GroupMember that = (GroupMember)o;
        
        if (this.getMid() != that.getMid()) {
            return false;
        }
        if (this.getUid() != that.getUid()) {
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
        java.lang.String thisNickname = this.getNickname();
        java.lang.String thatNickname = that.getNickname();
        if (thisNickname == null) {
            if (thatNickname != null) {
                return false;
            }
        } else if (!thisNickname.equals(thatNickname)) {
            return false;
        }
        java.lang.String thisSignature = this.getSignature();
        java.lang.String thatSignature = that.getSignature();
        if (thisSignature == null) {
            if (thatSignature != null) {
                return false;
            }
        } else if (!thisSignature.equals(thatSignature)) {
            return false;
        }
        if (this.getVersion() != that.getVersion()) {
            return false;
        }
        if (this.getStatus() != that.getStatus()) {
            return false;
        }
        return true;
    }
    
    /**
     * Uses the same seven fields as equals, so equal members share a hash; changing any field
     * through a setter changes the hash.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
             this.getMid(),
             this.getUid(),
             this.getAvatar(),
             this.getNickname(),
             this.getSignature(),
             this.getVersion(),
             this.getStatus()
        });
    }
    
    /**
     * Prints each field followed by a comma, so the output ends ",}" even after the last field.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("GroupMember{");
        b.append("Mid:").append(getMid()).append(",");
        b.append("Uid:").append(getUid()).append(",");
        b.append("Avatar:").append(getAvatar()).append(",");
        b.append("Nickname:").append(getNickname()).append(",");
        b.append("Signature:").append(getSignature()).append(",");
        b.append("Version:").append(getVersion()).append(",");
        b.append("Status:").append(getStatus()).append(",");
        return b.append("}").toString();
    }
}
