/*
 * Wraps a native point of latitude, longitude and timestamp behind a Seq-tracked reference number.
 * Each access is a native call, and equals, hashCode and toString re-read the three values every
 * time they run.
 */
package fenviren;

import go.Seq;

public final class Location implements Seq.Proxy {
    static { Fenviren.touch(); }
    
    /**
     * Reference number of the native location record; it does not change after construction.
     */
    private final int refnum;
    
    /**
     * Returns this record's number after adding a Seq reference, so the receiver holds the record
     * independently.
     */
    @Override public final int incRefnum() {
    	Seq.incGoRef(refnum, this);
    	return refnum;
    }
    
    /**
     * Adopts an existing reference, for example from a LocationsList get, without allocating.
     */
    Location(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public Location() {
      this.refnum = __New();
      Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    // fields
    public final native double getLatitude();
    public final native void setLatitude(double v);
    
    public final native double getLongitude();
    public final native void setLongitude(double v);
    
    public final native long getTimestamp();
    public final native void setTimestamp(long v);
    
    
    /**
     * Coordinates are compared with != on doubles, so they must match exactly; 51.5 and
     * 51.50000001 count as different points.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Location)) {
            return false;
        }
        Location that = (Location)o;
        
        if (this.getLatitude() != that.getLatitude()) {
            return false;
        }
        if (this.getLongitude() != that.getLongitude()) {
            return false;
        }
        if (this.getTimestamp() != that.getTimestamp()) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
             this.getLatitude(),
             this.getLongitude(),
             this.getTimestamp()
        });
    }
    
    /**
     * Doubles print in Java's default form, for example
     * "Location{Latitude:51.5,Longitude:-0.12,Timestamp:0,}".
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Location{");
        b.append("Latitude:").append(getLatitude()).append(",");
        b.append("Longitude:").append(getLongitude()).append(",");
        b.append("Timestamp:").append(getTimestamp()).append(",");
        return b.append("}").toString();
    }
}
