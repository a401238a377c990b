// Stand-in for the AMap SDK's com.amap.api.mapcore.util.f1 (not served in this form): compile-only shape.
package com.amap.api.mapcore.util;
public abstract class f1 {
  protected a0 b;
  public f1(int mode, a0 api) { this.b = api; }
  public void a() {}
  public void f() {}
  public void h() {}
  public void a(int i) {}
  protected void b(int v) {}
}
