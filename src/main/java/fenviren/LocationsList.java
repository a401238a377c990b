/*
 * Wraps a native list of locations through a tracked reference number. addLocation appends a
 * point, get returns one by long index, and Count is a native field with a setter. equals,
 * hashCode and toString use Count alone, so two lists with the same count compare equal even when
 * their points differ.
 */
package fenviren;

import go.Seq;

public final class LocationsList implements Seq.Proxy {
    static { Fenviren.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
    	Seq.incGoRef(refnum, this);
    	return refnum;
    }
    
            public LocationsList() {
                this.refnum = __NewLocationsList();
                Seq.trackGoRef(refnum, this);
            }
            
            private static native int __NewLocationsList();
/**
 * Wraps an existing native list reference, such as one returned from native code, and tracks it.
 */
LocationsList(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    // fields
    public final native long getCount();
    public final native void setCount(long v);
    
    
    // methods
    public native void addLocation(Location obj);
    
    /**
     * Returns the location handle at index; an index outside the list is handled by native code.
     */
    public native Location get(long index);
    
    /**
     * Two lists of equal Count are equal however different their locations are.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof LocationsList)) {
            return false;
        }
        LocationsList that = (LocationsList)o;
        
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
     * A list of four points gives "LocationsList{Count:4,}".
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("LocationsList{");
        b.append("Count:").append(getCount()).append(",");
        return b.append("}").toString();
    }
}
