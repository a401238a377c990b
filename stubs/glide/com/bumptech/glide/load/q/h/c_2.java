// Stand-in for Glide's GIF drawable com.bumptech.glide.load.q.h.c_2 (not served in this form): shows
// the GIF's first frame.
package com.bumptech.glide.load.q.h;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class c_2 extends BitmapDrawable {
    public c_2(Resources res, Bitmap firstFrame) {
        super(res, firstFrame);
    }
}
