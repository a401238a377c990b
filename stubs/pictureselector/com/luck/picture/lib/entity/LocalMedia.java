// Stand-in for PictureSelector's picked media com.luck.picture.lib.entity.LocalMedia: one media item
// as the selector hands it back, made from a row of the device's media store, with the file cut from
// it when it was cropped.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String mimeType;
    private final int width;
    private final int height;
    private final long duration;
    private final String cutPath;

    public LocalMedia(String path, String mimeType, int width, int height, long duration, String cutPath) {
        this.path = path;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.cutPath = cutPath;
    }

    /** The copy made for scoped storage; none is made, the file is read where it is. */
    public String getAndroidQToPath() {
        return null;
    }

    /** The cropped file; null when the media was not cropped. */
    public String getCutPath() {
        return cutPath;
    }

    public long getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    /** Whether the media was cropped. */
    public boolean isCut() {
        // Derived from cutPath here; the library keeps this as a separate flag that its crop step
        // sets.
        return cutPath != null;
    }
}
