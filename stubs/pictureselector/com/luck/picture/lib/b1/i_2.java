// Stand-in for PictureSelector's media helpers com.luck.picture.lib.b1.i_2 (not served in this form).
package com.luck.picture.lib.b1;

public final class i_2 {
    private i_2() {
    }

    /** Whether an image of this size is a long image: more than three times as tall as wide. */
    public static boolean a(int width, int height) {
        return width > 0 && height > 3 * width;
    }
}
