/*
 * Wraps an identity record held in native memory through a reference number tracked by Seq. Its
 * ten fields are all read and written by native calls, so any value can change between two reads
 * if native code or another handle updates the record. equals, hashCode and toString each re-read
 * every field on each call and depend only on field values, never on the reference number.
 */
package fenviren;

import go.Seq;

public final class Identity implements Seq.Proxy {
    static { Fenviren.touch(); }
    
    /**
     * Reference number of the native identity record; it is final, so this handle always refers to
     * the same record.
     */
    private final int refnum;
    
    /**
     * Records one more Seq reference and returns the number, so a receiver keeps the identity
     * alive independently of this handle.
     */
    @Override public final int incRefnum() {
    	Seq.incGoRef(refnum, this);
    	return refnum;
    }
    
    /**
     * Wraps a reference that already exists, for example one an IdentitiesList lookup returns,
     * tracking it without allocating.
     */
    Identity(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Allocates a new native identity, then tracks its reference; the record is reachable from
     * Java only once trackGoRef has run.
     */
    public Identity() {
      this.refnum = __New();
      Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    // fields
    public final native long getUid();
    public final native void setUid(long v);
    
    public final native long getVersion();
    public final native void setVersion(long v);
    
    public final native String getAvatar();
    public final native void setAvatar(String v);
    
    public final native String getNickname();
    public final native void setNickname(String v);
    
    public final native String getRemark();
    public final native void setRemark(String v);
    
    public final native String getSignature();
    public final native void setSignature(String v);
    
    public final native boolean getIsPrivate();
    public final native void setIsPrivate(boolean v);
    
    public final native boolean getIsLocking();
    public final native void setIsLocking(boolean v);
    
    public final native boolean getMuted();
    public final native void setMuted(boolean v);
    
    public final native long getUnread();
    public final native void setUnread(long v);
    
    
    /**
     * Checks Uid, Version, the four strings and the four remaining fields in turn, returning false
     * at the first mismatch; the strings treat two nulls as equal and null against "" as
     * different, so two handles to separate records with identical values are equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Identity)) {
            return false;
        }
        Identity that = (Identity)o;
        
        if (this.getUid() != that.getUid()) {
            return false;
        }
        if (this.getVersion() != that.getVersion()) {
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
        java.lang.String thisRemark = this.getRemark();
        java.lang.String thatRemark = that.getRemark();
        if (thisRemark == null) {
            if (thatRemark != null) {
                return false;
            }
        } else if (!thisRemark.equals(thatRemark)) {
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
        if (this.getIsPrivate() != that.getIsPrivate()) {
            return false;
        }
        if (this.getIsLocking() != that.getIsLocking()) {
            return false;
        }
        if (this.getMuted() != that.getMuted()) {
            return false;
        }
        if (this.getUnread() != that.getUnread()) {
            return false;
        }
        return true;
    }
    
    /**
     * Hashes the ten fields in the same order equals compares them, boxing the primitives, so
     * equal identities hash alike; the hash shifts whenever a setter changes a field, so a mutated
     * key will not be found in a hash map.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
             this.getUid(),
             this.getVersion(),
             this.getAvatar(),
             this.getNickname(),
             this.getRemark(),
             this.getSignature(),
             this.getIsPrivate(),
             this.getIsLocking(),
             this.getMuted(),
             this.getUnread()
        });
    }
    
    /**
     * Lists fields in declaration order, each followed by a comma, for example
     * "Identity{Uid:1,Version:2,...,Unread:0,}"; null strings appear as "null".
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Identity{");
        b.append("Uid:").append(getUid()).append(",");
        b.append("Version:").append(getVersion()).append(",");
        b.append("Avatar:").append(getAvatar()).append(",");
        b.append("Nickname:").append(getNickname()).append(",");
        b.append("Remark:").append(getRemark()).append(",");
        b.append("Signature:").append(getSignature()).append(",");
        b.append("IsPrivate:").append(getIsPrivate()).append(",");
        b.append("IsLocking:").append(getIsLocking()).append(",");
        b.append("Muted:").append(getMuted()).append(",");
        b.append("Unread:").append(getUnread()).append(",");
        return b.append("}").toString();
    }
}
