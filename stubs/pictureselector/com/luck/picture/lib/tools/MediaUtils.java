// Stand-in for PictureSelector's media helpers com.luck.picture.lib.tools.MediaUtils.
package com.luck.picture.lib.tools;

public final class MediaUtils {
    private MediaUtils() {
    }

    /** Whether an image of this size is a long image: more than three times as tall as wide. */
    public static boolean isLongImg(int width, int height) {
        return width > 0 && height > 3 * width;
    }
}
