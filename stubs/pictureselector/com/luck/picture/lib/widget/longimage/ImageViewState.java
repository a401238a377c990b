// Stand-in for PictureSelector's long-image view state com.luck.picture.lib.widget.longimage.ImageViewState:
// the scale a SubsamplingScaleImageView starts at (0: the view's width); this plain view starts at
// the image's top, so the centre and orientation are not kept.
package com.luck.picture.lib.widget.longimage;

import android.graphics.PointF;

public class ImageViewState implements java.io.Serializable {
    final float scale;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
    }
}
