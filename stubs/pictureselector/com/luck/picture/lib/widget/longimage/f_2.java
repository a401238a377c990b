// Stand-in for PictureSelector's com.luck.picture.lib.widget.longimage.f_2 (not served in this form): compile-only shape.
package com.luck.picture.lib.widget.longimage;
public class f_2 implements java.io.Serializable {
  public f_2(float scale, android.graphics.PointF center, int orientation) {}
}
