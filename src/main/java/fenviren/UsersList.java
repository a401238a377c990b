/*
 * Wraps a list of User held on the native side: the Java object keeps only the integer reference
 * it registers with Seq. getCount, get and addUser are native calls on that list. Equality,
 * hashing and printing all rest on the count alone, and each fetches it across the native
 * boundary.
 */
package fenviren;

import go.Seq;

/**
 * Native-held list of User. Append entries with addUser and read them by long index with get.
 */
public final class UsersList implements Seq.Proxy {
    static { Fenviren.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    UsersList(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public UsersList() { this.refnum = __NewUsersList(); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewUsersList();
    
    public final native long getCount();
    
    public native User get(long n);
    
    public native void addUser(User e);
    
    /**
     * Compares Count only, so a list holding two users equals any other list of two.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof UsersList)) {
            return false;
        }
        UsersList that = (UsersList)o;
        return this.getCount() == that.getCount();
    }
    
    /**
     * Hashes only the count, so lists that equals calls equal, having the same count, also share a
     * hash code.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{
            Long.valueOf(this.getCount()),
        });
    }
    
    /**
     * Prints the count alone, for example UsersList{Count:2,}.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("UsersList").append("{");
        b.append("Count:").append(this.getCount()).append(",");
        return b.append("}").toString();
    }
}
