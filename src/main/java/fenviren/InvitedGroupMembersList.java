/*
 * Wraps a native list of invited group members behind a tracked reference number.
 * addInvitedGroupMember appends an entry, get fetches one by long index, and Count is exposed as a
 * native field with a setter. equals, hashCode and toString depend only on Count, so two lists are
 * equal whenever their counts match, regardless of the invitations they hold.
 */
package fenviren;

import go.Seq;

public final class InvitedGroupMembersList implements Seq.Proxy {
    static { Fenviren.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
    	Seq.incGoRef(refnum, this);
    	return refnum;
    }
    
            public InvitedGroupMembersList() {
                this.refnum = __NewInvitedGroupMembersList();
                Seq.trackGoRef(refnum, this);
            }
            
            private static native int __NewInvitedGroupMembersList();
/**
 * Wraps a list reference that already exists in native code and tracks it so the list outlives
 * neither more nor less than its handles.
 */
InvitedGroupMembersList(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    // fields
    public final native long getCount();
    public final native void setCount(long v);
    
    
    // methods
    public native void addInvitedGroupMember(InvitedGroupMember obj);
    
    /**
     * Returns the invitation handle at index; what an index outside the list produces is up to
     * native code.
     */
    public native InvitedGroupMember get(long index);
    
    /**
     * Compares Count alone, so a list of three invitations equals any other list of three.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof InvitedGroupMembersList)) {
            return false;
        }
        InvitedGroupMembersList that = (InvitedGroupMembersList)o;
        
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
     * For example "InvitedGroupMembersList{Count:0,}" for an empty list.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("InvitedGroupMembersList{");
        b.append("Count:").append(getCount()).append(",");
        return b.append("}").toString();
    }
}
