/*
 * Callback for Messenger.queryUserPhoneNumber. The Override marks mean DownloadFileNotification
 * declares onSuccess(String), onFailed and onTimeout, so onNotfound is the only method added here.
 */
package fenviren;

public interface QueryUserPhoneNumberNotification extends DownloadFileNotification {
    @Override
    public void onSuccess(String phone);
    @Override
    public void onFailed();
    public void onNotfound();
    @Override
    public void onTimeout();
}
