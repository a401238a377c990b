// Stand-in for Glide's com.bumptech.glide.request.target.Target: what a request loads into; each
// call comes on the main thread.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

public interface Target<R> {
    void onLoadStarted(Drawable placeholder);

    /**
     * Glide's onResourceReady also takes a Transition.
     */
    void onResourceReady(R resource);

    void onLoadFailed(Drawable errorDrawable);
}
