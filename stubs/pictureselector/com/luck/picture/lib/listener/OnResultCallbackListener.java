// Stand-in for PictureSelector's result listener com.luck.picture.lib.listener.OnResultCallbackListener.
package com.luck.picture.lib.listener;

/**
 * This stub has no onCancel, unlike PictureSelector's listener, which is also told when selection
 * is cancelled.
 */
public interface OnResultCallbackListener<T> {
    void onResult(java.util.List<T> result);
}
