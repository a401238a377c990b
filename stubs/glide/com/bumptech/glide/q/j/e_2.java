// Stand-in for Glide's image-view target com.bumptech.glide.q.j.e_2 (not served in this form): shows
// the placeholder when the load starts (a(Drawable)) and when it fails (b(Drawable)), and hands the
// resource to a(Z).
package com.bumptech.glide.q.j;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class e_2<Z> implements Target<Z> {
    final ImageView view;

    public e_2(ImageView view) {
        this.view = view;
    }

    public void b(Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
    }

    public void a(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    protected abstract void a(Z resource);

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        a(placeholder);
    }

    @Override
    public final void onResourceReady(Z resource) {
        a(resource);
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        b(errorDrawable);
    }
}
