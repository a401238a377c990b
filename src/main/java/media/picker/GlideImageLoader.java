/*
 * Serves images for the picture selector library through Glide, with each loading method starting
 * a Glide request from the given context into a view. The detail loader reports the start and end
 * of loading to an optional callback. It then shows the bitmap in either a subsampling long-image
 * view or a plain ImageView, depending on the bitmap's proportions. The grid and folder loaders
 * make fixed-size, center-cropped requests with a placeholder, and only the grid loader rounds the
 * corners. One shared instance comes from getInstance, because the constructor is private.
 */
package media.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public class GlideImageLoader implements ImageEngine {
    /**
     * Shared loader returned by getInstance; null until the first call creates it.
     */
    private static GlideImageLoader instance;

    /**
     * Private, so getInstance is the only way to obtain a loader.
     */
    private GlideImageLoader() {}

    /**
     * 加载图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    @Override
    public void loadImage(@NonNull Context context,
                                 @NonNull String url,
                                 @NonNull ImageView imageView,
                                 final SubsamplingScaleImageView longImageView,
                                 final OnImageCompleteCallback listener) {
        // Overriding setResource stops the target from putting the bitmap into imageView itself,
        // so the override below decides which of the two views receives it.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // The super call keeps the target's default failure handling (showing the error
                // drawable) before the optional listener is told to hide its loading state.
                super.onLoadFailed(errorDrawable);
                if (listener != null) {
                    listener.onHideLoading();
                }
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // The listener is optional, so each callback checks it for null before signalling
                // that loading has begun.
                super.onLoadStarted(placeholder);
                if (listener != null) {
                    listener.onShowLoading();
                }
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // The loading state is ended before the null check, so even a null resource still
                // hides the indicator.
                if (listener != null) {
                    listener.onHideLoading();
                }
                if (resource == null) {
                    return;
                }
                // 是否是长图
                boolean eqLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                // Exactly one of the two views ends up visible, chosen by how MediaUtils
                // classifies the width and height. longImageView is used without a null check, so
                // callers must pass a non-null one.
                longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                // 加载长图
                if (eqLongImage) {
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    longImageView.setPanEnabled(true);
                    longImageView.setDoubleTapZoomDuration(100);
                    // Center-crop as the minimum scale fills the view's width with the long image
                    // rather than shrinking it to fit entirely.
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    longImageView.setDoubleTapZoomDpi(2);
                    longImageView.setImage(ImageSource.bitmap(resource),
                            new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    // 普通图片
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    /**
     * 加载图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    @Override
    public void loadGridImage(@NonNull Context context,
                                 @NonNull String url,
                                 @NonNull ImageView imageView) {
        // Grid thumbnails target 180x180, but sizeMultiplier 0.5 makes Glide load at half of that,
        // 90x90 pixels, which are then center-cropped; the placeholder shows until the bitmap
        // arrives.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.picture_image_placeholder))
                .into(new BitmapImageViewTarget(imageView) {
                    // Replaces the plain bitmap with a rounded drawable built from the context's
                    // resources; a corner radius of 8 is in bitmap pixels.
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                        circularBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void loadImage(@NonNull Context context,
                                 @NonNull String url,
                                 @NonNull ImageView imageView) {
        // Plain load with Glide defaults: no size override, no placeholder and no listener.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载相册目录图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    @Override
    public void loadFolderImage(@NonNull Context context,
                                 @NonNull String url,
                                 @NonNull ImageView imageView) {
        // Folder covers are 200x200 and center-cropped with the placeholder. Unlike the grid
        // loader, there is no size multiplier or corner rounding, and Glide sets the drawable
        // directly.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder))
                .into(imageView);
    }

    @Override
    public void loadAsGifImage(@NonNull Context context,
                                 @NonNull String url,
                                 @NonNull ImageView imageView) {
        // asGif makes Glide decode an animated GIF drawable instead of a static bitmap.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    /**
     * Lazy creation on first call. The second null check, inside the class lock, keeps two threads
     * that both passed the first check from each creating a loader.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }
}
