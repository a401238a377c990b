// Stand-in for Glide's com.bumptech.glide.j_2 (not served in this form): compile-only shape.
package com.bumptech.glide;
public class j_2<TranscodeType> {
  public j_2<TranscodeType> a(String string) { return this; }
  public j_2<TranscodeType> a(int width, int height) { return this; }
  public j_2<TranscodeType> b() { return this; }
  public j_2<TranscodeType> a(float sizeMultiplier) { return this; }
  public j_2<TranscodeType> a(com.bumptech.glide.q.f_2 options) { return this; }
  public <Y extends com.bumptech.glide.q.j.Target<TranscodeType>> Y a(Y target) { return target; }
  public com.bumptech.glide.q.j.Target<TranscodeType> a(android.widget.ImageView view) { return null; }
}
