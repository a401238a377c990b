/*
 * Java handle for a native record holding one phone number string, read and set through native
 * calls keyed by refnum. PhonesList collects these for Messenger.queryUserInfoByPhone. Equality
 * and hashing depend only on the phone string, and two null values count as equal.
 */
package fenviren;

import go.Seq;

public final class Phone implements Seq.Proxy {
    static { Fenviren.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    Phone(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public Phone() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native String getPhone();
    public final native void setPhone(String v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Phone)) {
            return false;
        }
        Phone that = (Phone)o;
        String phone1 = this.getPhone();
        String phone2 = that.getPhone();
        if (phone1 == null) {
            if (phone2 != null) {
                return false;
            }
        } else if (!phone1.equals(phone2)) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{
            this.getPhone(),
        });
    }
    
    /**
     * Prints as Phone{Phone:<number>,}, or Phone{Phone:null,} when the value is null.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Phone").append("{");
        b.append("Phone:").append(this.getPhone()).append(",");
        return b.append("}").toString();
    }
}
