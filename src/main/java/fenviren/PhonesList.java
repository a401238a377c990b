/*
 * Java handle for a native list of Phone entries, the type that Messenger.queryUserInfoByPhone
 * takes. addPhone appends in native code, and get reads entry n with no Java-side check. equals
 * and hashCode see only Count, so the contents never affect equality.
 */
package fenviren;

import go.Seq;

public final class PhonesList implements Seq.Proxy {
    static { Fenviren.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    PhonesList(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public PhonesList() { this.refnum = __NewPhonesList(); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewPhonesList();
    
    public final native long getCount();
    /**
     * Writes the native count directly; native code decides whether this also changes which
     * entries get can reach.
     */
    public final native void setCount(long v);
    
    public native Phone get(long n);
    
    public native void addPhone(Phone e);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PhonesList)) {
            return false;
        }
        PhonesList that = (PhonesList)o;
        return this.getCount() == that.getCount();
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{
            Long.valueOf(this.getCount()),
        });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PhonesList").append("{");
        b.append("Count:").append(this.getCount()).append(",");
        return b.append("}").toString();
    }
}
