// Stand-in for PictureSelector's settings constants com.luck.picture.lib.config.PictureConfig: the
// selection modes.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** A single item. */
    public static final int SINGLE = 1;
    /** Several items. */
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
