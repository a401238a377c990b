// Stand-in for PictureSelector's com.luck.picture.lib.widget.longimage.e_2 (not served in this form): compile-only shape.
package com.luck.picture.lib.widget.longimage;
public final class e_2 {
  public static e_2 a(android.graphics.Bitmap bitmap) { return null; }
}
