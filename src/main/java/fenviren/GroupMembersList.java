/*
 * Wraps a native list of group members through a tracked reference number. addGroupMember appends
 * a member handle, get returns the member at a long index, and Count is a native field that can be
 * read or set directly. Equality, hashing and text use Count alone, so two lists with different
 * members but the same count compare equal.
 */
package fenviren;

import go.Seq;

public final class GroupMembersList implements Seq.Proxy {
    static { Fenviren.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
    	Seq.incGoRef(refnum, this);
    	return refnum;
    }
    
            public GroupMembersList() {
                this.refnum = __NewGroupMembersList();
                Seq.trackGoRef(refnum, this);
            }
            
            private static native int __NewGroupMembersList();
/**
 * Wraps a list reference that already exists, such as one returned from native code, and tracks it
 * so the list is not released while this handle lives.
 */
GroupMembersList(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    // fields
    public final native long getCount();
    public final native void setCount(long v);
    
    
    // methods
    public native void addGroupMember(GroupMember obj);
    
    /**
     * Returns a member handle for the entry at index; what happens for an index outside the list
     * is decided by native code.
     */
    public native GroupMember get(long index);
    
    /**
     * Only Count is compared, so a list holding members A and B equals one holding C and D.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof GroupMembersList)) {
            return false;
        }
        GroupMembersList that = (GroupMembersList)o;
        
        if (this.getCount() != that.getCount()) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
             this.getCount()
        });
    }
    
    /**
     * Yields, for example, "GroupMembersList{Count:3,}", with no member data.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("GroupMembersList{");
        b.append("Count:").append(getCount()).append(",");
        return b.append("}").toString();
    }
}
