// Stand-in for PictureSelector's long-image source com.luck.picture.lib.widget.longimage.e_2 (not
// served in this form): the image a SubsamplingScaleImageView shows.
package com.luck.picture.lib.widget.longimage;

import android.graphics.Bitmap;

public final class e_2 {
    final Bitmap bitmap;

    private e_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static e_2 a(Bitmap bitmap) {
        return new e_2(bitmap);
    }
}
