// Stand-in for Glide's image-view target com.bumptech.glide.request.target.ImageViewTarget: shows
// the placeholder when the load starts (onLoadStarted) and when it fails (onLoadFailed), and hands
// the resource to setResource.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class ImageViewTarget<Z> implements Target<Z> {
    final ImageView view;

    public ImageViewTarget(ImageView view) {
        this.view = view;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    protected abstract void setResource(Z resource);

    /**
     * Glide's onResourceReady also takes a Transition and may animate the resource in; here
     * setResource runs directly.
     */
    @Override
    public final void onResourceReady(Z resource) {
        setResource(resource);
    }
}
