/*
 * Java handle for a native user record holding the ids Mid and Uid, the profile strings Avatar,
 * Nickname and Signature, and a Version number. Each field is read and written by native calls
 * keyed by refnum. Message.getSender returns these handles, and the Messenger friend calls take
 * them as arguments, so Message.equals relies on User.equals for its sender. equals, hashCode and
 * toString each re-read all six fields, so they reflect the native state at the moment of the
 * call.
 */
package fenviren;

import go.Seq;

public final class User implements Seq.Proxy {
    static { Fenviren.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    User(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public User() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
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
    
    /**
     * Checks the two long ids first, then the three strings null-aware, then Version. The first
     * mismatch returns false without reading the remaining fields.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof User)) {
            return false;
        }
        User that = (User)o;
        if (this.getMid() != that.getMid()) {
            return false;
        }
        if (this.getUid() != that.getUid()) {
            return false;
        }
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
        if (this.getVersion() != that.getVersion()) {
            return false;
        }
        return true;
    }
    
    /**
     * Hashes the six fields in the same order equals reads them. Null strings hash as zero inside
     * Arrays.hashCode, so users that are equal under equals always share a hash.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{
            Long.valueOf(this.getMid()),
            Long.valueOf(this.getUid()),
            this.getAvatar(),
            this.getNickname(),
            this.getSignature(),
            Long.valueOf(this.getVersion()),
        });
    }
    
    /**
     * Output has the form User{Mid:7,Uid:9,Avatar:...,Nickname:...,Signature:...,Version:1,}, with
     * a comma after the last field as well.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("User").append("{");
        b.append("Mid:").append(this.getMid()).append(",");
        b.append("Uid:").append(this.getUid()).append(",");
        b.append("Avatar:").append(this.getAvatar()).append(",");
        b.append("Nickname:").append(this.getNickname()).append(",");
        b.append("Signature:").append(this.getSignature()).append(",");
        b.append("Version:").append(this.getVersion()).append(",");
        return b.append("}").toString();
    }
}
