// Stand-in for PictureSelector's choose modes in com.luck.picture.lib.config.PictureMimeType.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    /** All media: images and videos. */
    public static int ofAll() {
        return 0;
    }

    /** Images only. */
    public static int ofImage() {
        return 1;
    }

    /** Videos only. */
    public static int ofVideo() {
        return 2;
    }
}
