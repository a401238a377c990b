/*
 * Java handle for a Go list of Friend objects. addFriend and get pass friends across the native
 * boundary, and the count is a native property. The only Java state is refnum.
 */
package fenviren;

import go.Seq;

// fenviren.FriendsList
public final class FriendsList implements Seq.Proxy {
    static {
        // Makes sure Fenviren's static initializer has run before any native call here.
        Fenviren.touch();
    }

    private final int refnum;

    /**
     * Wraps a list that already exists on the Go side.
     */
    FriendsList(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Creates a fresh Go-side list, as Fenviren.newFriendsList does.
     */
    public FriendsList() { refnum = __NewFriendsList();  Seq.trackGoRef(refnum, this); }
    private static native int __NewFriendsList();

    public native void addFriend(Friend _element);

    /**
     * Returns a Friend proxy for the element at index. What happens for an index outside 0 to
     * count-1 is decided on the native side.
     */
    public native Friend get(long index);

    public final native long getCount();
    public final native void setCount(long v);

    /**
     * Compares only the count, so two lists that hold different friends but the same count are
     * equal. hashCode and toString also use the count alone.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof FriendsList)) {
            return false;
        }
        final FriendsList that = (FriendsList)o;
        if (this.getCount() != that.getCount()) {
            return false;		}
        return true;
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
            getCount()        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("FriendsList").append("{");
        b.append("Count:").append(getCount()).append(",");
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
         Seq.incGoRef(this.refnum, this);
	return this.refnum;
    }
}
