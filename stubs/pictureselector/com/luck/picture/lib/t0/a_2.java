// Stand-in for PictureSelector's picked media com.luck.picture.lib.t0.a_2 (not served in this form):
// one media item as the selector hands it back, made from a row of the device's media store.
package com.luck.picture.lib.t0;

public class a_2 {
    private final String path;
    private final String mimeType;
    private final int width;
    private final int height;
    private final long duration;

    public a_2(String path, String mimeType, int width, int height, long duration) {
        this.path = path;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.duration = duration;
    }

    /** The copy made for scoped storage; none is made, the file is read where it is. */
    public String a() {
        return null;
    }

    /** The cropped file; nothing is cropped. */
    public String c() {
        return null;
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

    /** Whether the media was cropped; nothing is cropped. */
    public boolean o() {
        return false;
    }
}
