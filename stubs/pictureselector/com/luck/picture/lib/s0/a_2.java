// Stand-in for PictureSelector's com.luck.picture.lib.s0.a_2 (not served in this form): compile-only shape.
package com.luck.picture.lib.s0;
public interface a_2 {
  void a(android.content.Context context, String url, android.widget.ImageView imageView, com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView longImageView, com.luck.picture.lib.w0.a_2 callback);
  void a(android.content.Context context, String url, android.widget.ImageView imageView);
  void b(android.content.Context context, String url, android.widget.ImageView imageView);
  void c(android.content.Context context, String url, android.widget.ImageView imageView);
  void d(android.content.Context context, String url, android.widget.ImageView imageView);
}
