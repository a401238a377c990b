// Stand-in for Glide's com.bumptech.glide.k (not served in this form): compile-only shape.
package com.bumptech.glide;
public class k {
  public j_2<android.graphics.Bitmap> b() { return null; }
  public j_2<com.bumptech.glide.load.q.h.c_2> d() { return null; }
  public j_2<android.graphics.drawable.Drawable> a(String string) { return null; }
}
