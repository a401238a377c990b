// Stand-in for PictureSelector's image engine com.luck.picture.lib.s0.a_2 (not served in this form):
// what the picker's screens load images with (the app hands it GlideImageLoader).
package com.luck.picture.lib.s0;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public interface a_2 {
    /** A preview: into imageView, or into longImageView for a long image; callback hears how it goes. */
    void a(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
            com.luck.picture.lib.w0.a_2 callback);

    /** A GIF. */
    void a(Context context, String url, ImageView imageView);

    /** A cell of the grid of candidates. */
    void b(Context context, String url, ImageView imageView);

    /** A preview of an image that is not long. */
    void c(Context context, String url, ImageView imageView);

    /** An album's cover. */
    void d(Context context, String url, ImageView imageView);
}
