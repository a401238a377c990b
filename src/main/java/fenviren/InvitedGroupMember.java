/*
 * Wraps an invited group member record in native memory, reached through a Seq-tracked reference
 * number. Its eight fields combine peer and own identifiers, a channel, profile strings and a
 * version, and all are read and written natively. equals, hashCode and toString re-read every
 * field on each call and never compare reference numbers, so separate records with the same values
 * are interchangeable in collections.
 */
package fenviren;

import go.Seq;

public final class InvitedGroupMember implements Seq.Proxy {
    static { Fenviren.touch(); }
    
    /**
     * Reference number of the native record; it is fixed at construction.
     */
    private final int refnum;
    
    /**
     * Adds a Seq reference for this record and returns its number, so the receiver can keep the
     * record alive after this handle is dropped.
     */
    @Override public final int incRefnum() {
    	Seq.incGoRef(refnum, this);
    	return refnum;
    }
    
    /**
     * Adopts an existing reference, for example one an InvitedGroupMembersList get returns, and
     * tracks it without creating a record.
     */
    InvitedGroupMember(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Creates a new native record and then tracks it; the record has no Java owner until that
     * tracking call runs.
     */
    public InvitedGroupMember() {
      this.refnum = __New();
      Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    // fields
    public final native long getPeerMid();
    public final native void setPeerMid(long v);
    
    public final native long getPeerUid();
    public final native void setPeerUid(long v);
    
    public final native long getMyUid();
    public final native void setMyUid(long v);
    
    public final native long getChannelID();
    public final native void setChannelID(long v);
    
    public final native String getAvatar();
    public final native void setAvatar(String v);
    
    public final native String getNickname();
    public final native void setNickname(String v);
    
    public final native String getSignature();
    public final native void setSignature(String v);
    
    public final native long getVersion();
    public final native void setVersion(long v);
    
    
    /**
     * The four numeric identifiers are checked first and exactly, then Avatar, Nickname and
     * Signature null-safely, then Version; two entries for the same peer in different channels
     * differ because ChannelID is included.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof InvitedGroupMember)) {
            return false;
        }
        InvitedGroupMember that = (InvitedGroupMember)o;
        
        if (this.getPeerMid() != that.getPeerMid()) {
            return false;
        }
        if (this.getPeerUid() != that.getPeerUid()) {
            return false;
        }
        if (this.getMyUid() != that.getMyUid()) {
            return false;
        }
        if (this.getChannelID() != that.getChannelID()) {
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
        return true;
    }
    
    /**
     * Hashes the eight fields in equals order, so equal invitations share a hash; any setter call
     * can change it.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
             this.getPeerMid(),
             this.getPeerUid(),
             this.getMyUid(),
             this.getChannelID(),
             this.getAvatar(),
             this.getNickname(),
             this.getSignature(),
             this.getVersion()
        });
    }
    
    /**
     * Appends each field with a trailing comma, so the text ends ",}", for example
     * "InvitedGroupMember{PeerMid:4,...,Version:1,}".
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("InvitedGroupMember{");
        b.append("PeerMid:").append(getPeerMid()).append(",");
        b.append("PeerUid:").append(getPeerUid()).append(",");
        b.append("MyUid:").append(getMyUid()).append(",");
        b.append("ChannelID:").append(getChannelID()).append(",");
        b.append("Avatar:").append(getAvatar()).append(",");
        b.append("Nickname:").append(getNickname()).append(",");
        b.append("Signature:").append(getSignature()).append(",");
        b.append("Version:").append(getVersion()).append(",");
        return b.append("}").toString();
    }
}
