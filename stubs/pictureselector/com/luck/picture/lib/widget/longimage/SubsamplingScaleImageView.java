// Stand-in for PictureSelector's long-image view
// com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView (not served in this form): a plain
// view that draws its image from the top, scaled to its width or to the state's scale.
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SubsamplingScaleImageView extends View {
    /** Minimum scale types: the image fills the view, cropped. */
    public static final int SCALE_TYPE_CENTER_CROP = 2;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private ImageSource source;
    private ImageViewState state;

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    // Gesture settings: this plain view takes no gestures.
    public final void setQuickScaleEnabled(boolean enabled) { }
    /**
     * Zoom, pan, double-tap and minimum scale settings are ignored in this stub, which only draws
     * a still image; the library's view zooms and pans by gesture.
     */
    public final void setZoomEnabled(boolean enabled) { }
    public final void setPanEnabled(boolean enabled) { }
    public final void setDoubleTapZoomDuration(int durationMs) { }
    public final void setMinimumScaleType(int scaleType) { }
    public final void setDoubleTapZoomDpi(int dpi) { }

    /** Shows source, starting from state. */
    public final void setImage(ImageSource source, ImageViewState state) {
        this.source = source;
        this.state = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (source == null || getWidth() == 0) {
            return;
        }
        float scale = state != null && state.scale > 0 ? state.scale : (float) getWidth() / source.bitmap.getWidth();
        canvas.save();
        canvas.scale(scale, scale);
        canvas.drawBitmap(source.bitmap, 0, 0, paint);
        canvas.restore();
    }
}
