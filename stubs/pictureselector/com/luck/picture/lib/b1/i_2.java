// Stand-in for PictureSelector's com.luck.picture.lib.b1.i_2 (not served in this form): compile-only shape.
package com.luck.picture.lib.b1;
public final class i_2 {
  public static boolean a(int width, int height) { return false; }
}
