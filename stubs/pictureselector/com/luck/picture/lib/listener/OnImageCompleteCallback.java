// Stand-in for PictureSelector's image-load callback com.luck.picture.lib.listener.OnImageCompleteCallback:
// onShowLoading() when the image's loading started, onHideLoading() when it ended, loaded or failed.
package com.luck.picture.lib.listener;

public interface OnImageCompleteCallback {
    void onHideLoading();

    void onShowLoading();
}
