// Stand-in for PictureSelector's image engine com.luck.picture.lib.s0.a_2 (not served in this form):
// what the picker's screens load images with (the app hands it GlideImageLoader).
package com.luck.picture.lib.s0;
public interface a_2 {
  void a(android.content.Context context, String url, android.widget.ImageView imageView, com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView longImageView, com.luck.picture.lib.w0.a_2 callback);
  void a(android.content.Context context, String url, android.widget.ImageView imageView);
  void b(android.content.Context context, String url, android.widget.ImageView imageView);
  void c(android.content.Context context, String url, android.widget.ImageView imageView);
  void d(android.content.Context context, String url, android.widget.ImageView imageView);
}
