// Stand-in for PictureSelector's entry point com.luck.picture.lib.PictureSelector: it opens a
// selection model on an activity for a choose mode of PictureMimeType.
package com.luck.picture.lib;

import android.app.Activity;

public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only the activity form exists here; the library also offers one that takes a fragment.
     */
    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The selection model for chooseMode: PictureMimeType.ofAll() all media, ofImage() images, ofVideo() videos. */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode);
    }
}
