// Stand-in for PictureSelector's com.luck.picture.lib.b0 (not served in this form): compile-only shape.
package com.luck.picture.lib;
public class b0 {
  public b0 a(com.luck.picture.lib.s0.a_2 engine) { return this; }
  public b0 a(com.luck.picture.lib.a1.b_2 style) { return this; }
  public b0 a(int v) { return this; }
  public b0 a(int x, int y) { return this; }
  public b0 a(boolean v) { return this; }
  public void a(com.luck.picture.lib.w0.b_2 listener) {}
  public b0 b(boolean v) { return this; }
  public b0 b(int v) { return this; }
  public b0 c(int v) { return this; }
  public b0 c(boolean v) { return this; }
  public b0 d(int v) { return this; }
  public b0 d(boolean v) { return this; }
  public b0 e(int v) { return this; }
  public b0 e(boolean v) { return this; }
  public b0 f(boolean v) { return this; }
  public b0 f(int v) { return this; }
  public b0 g(int v) { return this; }
  public b0 g(boolean v) { return this; }
  public b0 h(boolean v) { return this; }
  public b0 h(int v) { return this; }
  public b0 i(boolean v) { return this; }
  public b0 j(boolean v) { return this; }
  public b0 k(boolean v) { return this; }
  public b0 l(boolean v) { return this; }
  public b0 m(boolean v) { return this; }
  public b0 n(boolean v) { return this; }
  public b0 o(boolean v) { return this; }
  public b0 p(boolean v) { return this; }
  public b0 q(boolean v) { return this; }
  public b0 r(boolean v) { return this; }
  public b0 s(boolean v) { return this; }
}
