// Stand-in for Glide's request manager com.bumptech.glide.RequestManager: starts requests for a
// bitmap, a GIF drawable or a drawable.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context, "bitmap", bitmap -> bitmap);
    }

    public RequestBuilder<GifDrawable> asGif() {
        return new RequestBuilder<>(context, "GIF", bitmap -> new GifDrawable(context.getResources(), bitmap));
    }

    public RequestBuilder<Drawable> load(String model) {
        // Glide's load gives a GifDrawable for GIF data; here every drawable load yields a
        // BitmapDrawable.
        return new RequestBuilder<Drawable>(context, "drawable", bitmap -> new BitmapDrawable(context.getResources(), bitmap)).load(model);
    }
}
