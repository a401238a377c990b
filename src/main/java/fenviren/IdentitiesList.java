/*
 * Wraps a native list of identities behind a tracked reference number. addIdentity appends, get
 * fetches the entry at a long index, and Count is read and written through native calls. equals,
 * hashCode and toString consider only Count, so lists with the same count compare equal even when
 * their identities differ.
 */
package fenviren;

import go.Seq;

public final class IdentitiesList implements Seq.Proxy {
    static { Fenviren.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
    	Seq.incGoRef(refnum, this);
    	return refnum;
    }
    
            public IdentitiesList() {
                this.refnum = __NewIdentitiesList();
                Seq.trackGoRef(refnum, this);
            }
            
            private static native int __NewIdentitiesList();
/**
 * Wraps an existing native list reference, such as one handed back from native code, and begins
 * tracking it.
 */
IdentitiesList(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    // fields
    public final native long getCount();
    public final native void setCount(long v);
    
    
    // methods
    public native void addIdentity(Identity obj);
    
    /**
     * Returns an identity handle at index; out-of-range handling lives in native code.
     */
    public native Identity get(long index);
    
    /**
     * Only Count decides equality, so lists holding different identities but equal counts are
     * equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof IdentitiesList)) {
            return false;
        }
        IdentitiesList that = (IdentitiesList)o;
        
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
     * A list of five gives "IdentitiesList{Count:5,}".
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("IdentitiesList{");
        b.append("Count:").append(getCount()).append(",");
        return b.append("}").toString();
    }
}
