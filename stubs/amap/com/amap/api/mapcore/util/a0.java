// Stand-in for the AMap SDK's com.amap.api.mapcore.util.a0 (not served in this form): compile-only shape.
package com.amap.api.mapcore.util;
public class a0 {
  public int i;
  public int j;
  public void m() {}
  public void a(int v) {}
  public int b(int index) { return 0; }
  public Lx l() { return null; }
  public static class Lx { public void a() {} }
}
