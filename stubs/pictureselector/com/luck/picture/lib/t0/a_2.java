// Stand-in for PictureSelector's picked media com.luck.picture.lib.t0.a_2 (not served in this form):
// one media item as the selector hands it back, made from a row of the device's media store, with
// the file cut from it when it was cropped.
package com.luck.picture.lib.t0;

public class a_2 {
    private final String path;
    private final String mimeType;
    private final int width;
    private final int height;
    private final long duration;
    private final String cutPath;

    public a_2(String path, String mimeType, int width, int height, long duration, String cutPath) {
        this.path = path;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.cutPath = cutPath;
    }

    /** The copy made for scoped storage; none is made, the file is read where it is. */
    public String a() {
        return null;
    }

    /** The cropped file; null when the media was not cropped. */
    public String c() {
        return cutPath;
    }

    public long d() {
        return duration;
    }

    public int e() {
        return height;
    }

    public String g() {
        return mimeType;
    }

    public String i() {
        return path;
    }

    public int l() {
        return width;
    }

    /** Whether the media was cropped. */
    public boolean o() {
        return cutPath != null;
    }
}
