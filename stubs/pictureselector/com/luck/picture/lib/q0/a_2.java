// Stand-in for PictureSelector's choose modes com.luck.picture.lib.q0.a_2 (not served in this form).
package com.luck.picture.lib.q0;

public final class a_2 {
    private a_2() {
    }

    /** All media: images and videos. */
    public static int a() {
        return 0;
    }

    /** Images only. */
    public static int c() {
        return 1;
    }

    /** Videos only. */
    public static int d() {
        return 2;
    }
}
