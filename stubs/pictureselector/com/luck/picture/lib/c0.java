// Stand-in for PictureSelector's entry point com.luck.picture.lib.c0 (not served in this form): it
// opens a selection model on an activity for a choose mode of q0.a_2.
package com.luck.picture.lib;

import android.app.Activity;

public final class c0 {
    private final Activity activity;

    private c0(Activity activity) {
        this.activity = activity;
    }

    public static c0 a(Activity activity) {
        return new c0(activity);
    }

    /** The selection model for chooseMode: q0.a_2.a() all media, c() images, d() videos. */
    public b0 a(int chooseMode) {
        return new b0(activity, chooseMode);
    }
}
