/*
 * Java handle for a Go friend record of nineteen fields: channel and peer ids, two version
 * numbers, five profile strings, several flags, an unread count, a status, a list of earlier peer
 * uids and two location-sharing flags. The only Java field is refnum, so every getter and setter
 * is a native call that reads or writes the Go object directly. equals, hashCode and toString are
 * all built from the getters and cover the same nineteen fields in the same order.
 */
package fenviren;

import go.Seq;

// fenviren.Friend
public final class Friend implements Seq.Proxy {
    static {
        // Triggers Fenviren's static initializer, so the native side is set up before this
        // class's native methods are used.
        Fenviren.touch();
    }

    /**
     * The sole Java field. It is final, so a proxy always refers to one Go object.
     */
    private final int refnum;

    /**
     * Wraps a Go object whose refnum came from native code and registers this proxy with Seq under
     * it.
     */
    Friend(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Creates a new Go friend through __New and registers the proxy the same way.
     */
    public Friend() { refnum = __New();  Seq.trackGoRef(refnum, this); }
    private static native int __New();

    public final native long getChannelID();
    public final native void setChannelID(long v);

    public final native long getPeerMid();
    public final native void setPeerMid(long v);

    public final native long getPeerUid();
    public final native void setPeerUid(long v);

    public final native long getVersion();
    public final native void setVersion(long v);

    public final native long getMyVersion();
    public final native void setMyVersion(long v);

    public final native String getRemark();
    public final native void setRemark(String v);

    public final native String getAvatar();
    public final native void setAvatar(String v);

    public final native String getNickname();
    public final native void setNickname(String v);

    public final native String getSignature();
    public final native void setSignature(String v);

    public final native String getDescription();
    public final native void setDescription(String v);

    public final native boolean getMuted();
    public final native void setMuted(boolean v);

    public final native boolean getHidden();
    public final native void setHidden(boolean v);

    public final native long getUnread();
    public final native void setUnread(long v);

    public final native long getStatus();
    public final native void setStatus(long v);

    public final native boolean getIsInitiator();
    public final native void setIsInitiator(boolean v);

    public final native boolean getIsSwitchFriend();
    public final native void setIsSwitchFriend(boolean v);

    public final native UidsList getHistoryPeerUid();
    public final native void setHistoryPeerUid(UidsList v);

    public final native boolean getIsSharedLocationWithFriend();
    public final native void setIsSharedLocationWithFriend(boolean v);

    public final native boolean getIsSharedLocationWithMe();
    public final native void setIsSharedLocationWithMe(boolean v);

    /**
     * Checks fields in declaration order and returns at the first difference. A full match makes
     * thirty-eight native getter calls, two per field.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Friend)) {
            return false;
        }
        final Friend that = (Friend)o;
        if (this.getChannelID() != that.getChannelID()) {
            return false;		}
        if (this.getPeerMid() != that.getPeerMid()) {
            return false;		}
        if (this.getPeerUid() != that.getPeerUid()) {
            return false;		}
        if (this.getVersion() != that.getVersion()) {
            return false;		}
        if (this.getMyVersion() != that.getMyVersion()) {
            return false;		}
        // Strings compare null-safely: two nulls are equal, a single null differs, and otherwise
        // String.equals decides. So an empty remark and a null remark differ.
        String this_Remark = getRemark();
        String that_Remark = that.getRemark();
        if (this_Remark == null) {
            if (that_Remark != null) {
                return false;
            }
        } else if (!this_Remark.equals(that_Remark)) {
            return false;
        }
        String this_Avatar = getAvatar();
        String that_Avatar = that.getAvatar();
        if (this_Avatar == null) {
            if (that_Avatar != null) {
                return false;
            }
        } else if (!this_Avatar.equals(that_Avatar)) {
            return false;
        }
        String this_Nickname = getNickname();
        String that_Nickname = that.getNickname();
        if (this_Nickname == null) {
            if (that_Nickname != null) {
                return false;
            }
        } else if (!this_Nickname.equals(that_Nickname)) {
            return false;
        }
        String this_Signature = getSignature();
        String that_Signature = that.getSignature();
        if (this_Signature == null) {
            if (that_Signature != null) {
                return false;
            }
        } else if (!this_Signature.equals(that_Signature)) {
            return false;
        }
        String this_Description = getDescription();
        String that_Description = that.getDescription();
        if (this_Description == null) {
            if (that_Description != null) {
                return false;
            }
        } else if (!this_Description.equals(that_Description)) {
            return false;
        }
        if (this.getMuted() != that.getMuted()) {
            return false;		}
        if (this.getHidden() != that.getHidden()) {
            return false;		}
        if (this.getUnread() != that.getUnread()) {
            return false;		}
        if (this.getStatus() != that.getStatus()) {
            return false;		}
        if (this.getIsInitiator() != that.getIsInitiator()) {
            return false;		}
        if (this.getIsSwitchFriend() != that.getIsSwitchFriend()) {
            return false;		}
        // The uid histories are compared through UidsList.equals, so whether two histories match
        // depends on that class.
        UidsList this_HistoryPeerUid = getHistoryPeerUid();
        UidsList that_HistoryPeerUid = that.getHistoryPeerUid();
        if (this_HistoryPeerUid == null) {
            if (that_HistoryPeerUid != null) {
                return false;
            }
        } else if (!this_HistoryPeerUid.equals(that_HistoryPeerUid)) {
            return false;
        }
        if (this.getIsSharedLocationWithFriend() != that.getIsSharedLocationWithFriend()) {
            return false;		}
        if (this.getIsSharedLocationWithMe() != that.getIsSharedLocationWithMe()) {
            return false;		}
        return true;
    }

    /**
     * Boxes the same nineteen values that equals compares and hashes them in order with
     * Arrays.hashCode. A null string or list adds 0 at its position.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
            getChannelID(),             getPeerMid(),             getPeerUid(),             getVersion(),             getMyVersion(),             getRemark(),             getAvatar(),             getNickname(),             getSignature(),             getDescription(),             getMuted(),             getHidden(),             getUnread(),             getStatus(),             getIsInitiator(),             getIsSwitchFriend(),             getHistoryPeerUid(),             getIsSharedLocationWithFriend(),             getIsSharedLocationWithMe()        });
    }

    /**
     * Prints every field as Name:value followed by a comma, ending with a comma before the closing
     * brace. A null string prints as the text null, because StringBuilder.append writes that for a
     * null String.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Friend").append("{");
        b.append("ChannelID:").append(getChannelID()).append(",");
        b.append("PeerMid:").append(getPeerMid()).append(",");
        b.append("PeerUid:").append(getPeerUid()).append(",");
        b.append("Version:").append(getVersion()).append(",");
        b.append("MyVersion:").append(getMyVersion()).append(",");
        b.append("Remark:").append(getRemark()).append(",");
        b.append("Avatar:").append(getAvatar()).append(",");
        b.append("Nickname:").append(getNickname()).append(",");
        b.append("Signature:").append(getSignature()).append(",");
        b.append("Description:").append(getDescription()).append(",");
        b.append("Muted:").append(getMuted()).append(",");
        b.append("Hidden:").append(getHidden()).append(",");
        b.append("Unread:").append(getUnread()).append(",");
        b.append("Status:").append(getStatus()).append(",");
        b.append("IsInitiator:").append(getIsInitiator()).append(",");
        b.append("IsSwitchFriend:").append(getIsSwitchFriend()).append(",");
        b.append("HistoryPeerUid:").append(getHistoryPeerUid()).append(",");
        b.append("IsSharedLocationWithFriend:").append(getIsSharedLocationWithFriend()).append(",");
        b.append("IsSharedLocationWithMe:").append(getIsSharedLocationWithMe()).append(",");
        return b.append("}").toString();
    }

    /**
     * Raises the Go-side reference count for refnum before returning it, so a reference handed
     * back to Go this way has its own count.
     */
    @Override public final int incRefnum() {
         Seq.incGoRef(this.refnum, this);
	return this.refnum;
    }
}
