// Stand-in for Glide's request manager com.bumptech.glide.k (not served in this form): starts
// requests for a bitmap, a GIF drawable or a drawable.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.q.h.c_2;

public class k {
    private final Context context;

    k(Context context) {
        this.context = context;
    }

    public j_2<Bitmap> b() {
        return new j_2<>(context, "bitmap", bitmap -> bitmap);
    }

    public j_2<c_2> d() {
        return new j_2<>(context, "GIF", bitmap -> new c_2(context.getResources(), bitmap));
    }

    public j_2<Drawable> a(String model) {
        return new j_2<Drawable>(context, "drawable", bitmap -> new BitmapDrawable(context.getResources(), bitmap)).a(model);
    }
}
