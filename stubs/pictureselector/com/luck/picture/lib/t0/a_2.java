// Stand-in for PictureSelector's com.luck.picture.lib.t0.a_2 (not served in this form): compile-only shape.
package com.luck.picture.lib.t0;
public class a_2 {
  public String a() { return null; }
  public String c() { return null; }
  public long d() { return 0; }
  public int e() { return 0; }
  public String g() { return null; }
  public String i() { return null; }
  public int l() { return 0; }
  public boolean o() { return false; }
}
