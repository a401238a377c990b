/*
 * Wraps a native list of groups behind a tracked reference number. addGroup appends, get reads the
 * entry at a long index, and Count is a settable native field. equals, hashCode and toString look
 * only at Count, so two lists with the same count but different groups are equal.
 */
package fenviren;

import go.Seq;

public final class GroupsList implements Seq.Proxy {
    static { Fenviren.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
    	Seq.incGoRef(refnum, this);
    	return refnum;
    }
    
            public GroupsList() {
                this.refnum = __NewGroupsList();
                Seq.trackGoRef(refnum, this);
            }
            
            private static native int __NewGroupsList();
/**
 * Adopts an existing native list reference instead of creating a new list, and tracks it.
 */
GroupsList(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    // fields
    public final native long getCount();
    public final native void setCount(long v);
    
    
    // methods
    public native void addGroup(Group obj);
    
    /**
     * Returns a group handle for the entry at index; behaviour for an index outside the list is
     * left to native code.
     */
    public native Group get(long index);
    
    /**
     * Equality ignores the groups themselves, so lists with the same Count match whatever they
     * hold.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof GroupsList)) {
            return false;
        }
        GroupsList that = (GroupsList)o;
        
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
     * For a list with two groups this gives "GroupsList{Count:2,}".
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("GroupsList{");
        b.append("Count:").append(getCount()).append(",");
        return b.append("}").toString();
    }
}
