// Stand-in for PictureSelector's image engine com.luck.picture.lib.engine.ImageEngine: what the
// picker's screens load images with (the app hands it GlideImageLoader).
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public interface ImageEngine {
    /** A preview: into imageView, or into longImageView for a long image; callback hears how it goes. */
    void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
            OnImageCompleteCallback callback);

    /** A GIF. */
    void loadAsGifImage(Context context, String url, ImageView imageView);

    /** A cell of the grid of candidates. */
    void loadGridImage(Context context, String url, ImageView imageView);

    /** A preview of an image that is not long. */
    void loadImage(Context context, String url, ImageView imageView);

    /** An album's cover. */
    void loadFolderImage(Context context, String url, ImageView imageView);
}
