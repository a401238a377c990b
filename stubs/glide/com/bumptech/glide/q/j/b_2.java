// Stand-in for Glide's com.bumptech.glide.q.j.b_2 (not served in this form): compile-only shape.
package com.bumptech.glide.q.j;
public class b_2 extends e_2<android.graphics.Bitmap> {
  public b_2(android.widget.ImageView view) { super(view); }
  protected void a(android.graphics.Bitmap resource) {}
}
