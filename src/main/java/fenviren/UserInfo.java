package fenviren;

import go.Seq;

/**
 * Native-held profile of the signed-in user. Messenger.queryUserInfo returns one, and
 * Notification.onUpdateUserInfo delivers one when it changes.
 */
public final class UserInfo implements Seq.Proxy {
    static { Fenviren.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    UserInfo(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public UserInfo() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native String getAvatar();
    public final native void setAvatar(String v);
    
    public final native String getNickname();
    public final native void setNickname(String v);
    
    public final native String getSignature();
    public final native void setSignature(String v);
    
    public final native long getUnread();
    public final native void setUnread(long v);
    
    public final native long getLocationPublicNumber();
    public final native void setLocationPublicNumber(long v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof UserInfo)) {
            return false;
        }
        UserInfo that = (UserInfo)o;
        String avatar1 = this.getAvatar();
        String avatar2 = that.getAvatar();
        if (avatar1 == null) {
            if (avatar2 != null) {
                return false;
            }
        } else if (!avatar1.equals(avatar2)) {
            return false;
        }
        String nickname1 = this.getNickname();
        String nickname2 = that.getNickname();
        if (nickname1 == null) {
            if (nickname2 != null) {
                return false;
            }
        } else if (!nickname1.equals(nickname2)) {
            return false;
        }
        String signature1 = this.getSignature();
        String signature2 = that.getSignature();
        if (signature1 == null) {
            if (signature2 != null) {
                return false;
            }
        } else if (!signature1.equals(signature2)) {
            return false;
        }
        if (this.getUnread() != that.getUnread()) {
            return false;
        }
        if (this.getLocationPublicNumber() != that.getLocationPublicNumber()) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{
            this.getAvatar(),
            this.getNickname(),
            this.getSignature(),
            Long.valueOf(this.getUnread()),
            Long.valueOf(this.getLocationPublicNumber()),
        });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("UserInfo").append("{");
        b.append("Avatar:").append(this.getAvatar()).append(",");
        b.append("Nickname:").append(this.getNickname()).append(",");
        b.append("Signature:").append(this.getSignature()).append(",");
        b.append("Unread:").append(this.getUnread()).append(",");
        b.append("LocationPublicNumber:").append(this.getLocationPublicNumber()).append(",");
        return b.append("}").toString();
    }
}
