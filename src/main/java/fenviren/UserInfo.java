/*
 * Wraps a user profile held on the native side: the Java object keeps only an integer reference,
 * and every getter and setter is a native call on that object. Both constructors register the
 * reference with Seq's tracking.
 */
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
    
    /**
     * Package-private. Used when native code hands over an object that already exists, instead of
     * making a new one through __New.
     */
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
}
