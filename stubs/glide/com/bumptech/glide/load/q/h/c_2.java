// Stand-in for Glide's com.bumptech.glide.load.q.h.c_2 (not served in this form): compile-only shape.
package com.bumptech.glide.load.q.h;
public class c_2 extends android.graphics.drawable.Drawable {
  public void draw(android.graphics.Canvas c) {}
  public void setAlpha(int a) {}
  public void setColorFilter(android.graphics.ColorFilter f) {}
  public int getOpacity() { return 0; }
}
