/*
 * Callback for Messenger.queryIdentityInfoByID, with one success case carrying profile strings and
 * three failure outcomes.
 */
package fenviren;

public interface QueryIdentityInfoNotification {
    public void onSuccess(String avatar, String nickname, String signature);
    public void onFailed();
    public void onNotfound();
    public void onTimeout();
}
