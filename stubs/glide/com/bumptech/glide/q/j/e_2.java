// Stand-in for Glide's com.bumptech.glide.q.j.e_2 (not served in this form): compile-only shape.
package com.bumptech.glide.q.j;
public abstract class e_2<Z> implements Target<Z> {
  public e_2(android.widget.ImageView view) {}
  public void b(android.graphics.drawable.Drawable errorDrawable) {}
  public void a(android.graphics.drawable.Drawable placeholder) {}
  protected abstract void a(Z resource);
}
