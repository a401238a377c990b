/*
 * Callback for Messenger.uploadFile that reports only success or failure and carries no further
 * data.
 */
package fenviren;

public interface UploadFileNotification {
    public void onSuccess();
    public void onFailed();
}
