/*
 * Java handle for a Go object that holds a muted flag and an unread count. The only Java state is
 * refnum, and every getter and setter is a native call on the Go object.
 */
package fenviren;

import go.Seq;

// fenviren.DeviceInfo
public final class DeviceInfo implements Seq.Proxy {
    static {
        // Forces Fenviren's static initializer to run Seq.touch() and _init() before any native
        // method here is called.
        Fenviren.touch();
    }

    private final int refnum;

    /**
     * Wraps a Go object whose reference number came from native code and registers this proxy with
     * Seq under it.
     */
    DeviceInfo(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public DeviceInfo() { refnum = __New();  Seq.trackGoRef(refnum, this); }
    private static native int __New();

    public final native boolean getMuted();
    public final native void setMuted(boolean v);

    public final native long getUnread();
    public final native void setUnread(long v);

    /**
     * Compares current values, not refnums, so two distinct Go objects with equal fields count as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof DeviceInfo)) {
            return false;
        }
        final DeviceInfo that = (DeviceInfo)o;
        if (this.getMuted() != that.getMuted()) {
            return false;		}
        if (this.getUnread() != that.getUnread()) {
            return false;		}
        return true;
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
            getMuted(),             getUnread()        });
    }

    /**
     * A muted value of false and an unread count of 3 print as DeviceInfo{Muted:false,Unread:3,},
     * with a comma before the closing brace.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DeviceInfo").append("{");
        b.append("Muted:").append(getMuted()).append(",");
        b.append("Unread:").append(getUnread()).append(",");
        return b.append("}").toString();
    }

    /**
     * Raises the Go-side reference count for refnum and returns it, for handing this object back
     * to Go.
     */
    @Override public final int incRefnum() {
         Seq.incGoRef(this.refnum, this);
	return this.refnum;
    }
}
