// Stand-in for Glide's com.bumptech.glide.q.j.b_2 (not served in this form): an image-view target
// that shows the loaded bitmap.
package com.bumptech.glide.q.j;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class b_2 extends e_2<Bitmap> {
    public b_2(ImageView view) {
        super(view);
    }

    @Override
    protected void a(Bitmap resource) {
        view.setImageBitmap(resource);
    }
}
