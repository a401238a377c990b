// Stand-in for the AMap SDK's com.amap.api.maps.model.BitmapDescriptorFactory: makes a marker's
// image from a bitmap (none from no bitmap).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }
}
