// Stand-in for PictureSelector's com.luck.picture.lib.q0.a_2 (not served in this form): compile-only shape.
package com.luck.picture.lib.q0;
public final class a_2 {
  public static int a() { return 0; }
  public static int c() { return 1; }
  public static int d() { return 2; }
}
