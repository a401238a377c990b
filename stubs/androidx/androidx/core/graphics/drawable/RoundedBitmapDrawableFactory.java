// Stand-in for AndroidX core's androidx.core.graphics.drawable.RoundedBitmapDrawableFactory (not
// served here).
package androidx.core.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * Wraps the bitmap in a plain RoundedBitmapDrawable, unlike AndroidX, whose factory returns a
 * subclass chosen by API level.
 */
public final class RoundedBitmapDrawableFactory {
    private RoundedBitmapDrawableFactory() {
    }

    public static RoundedBitmapDrawable create(Resources res, Bitmap bitmap) {
        return new RoundedBitmapDrawable(res, bitmap);
    }
}
