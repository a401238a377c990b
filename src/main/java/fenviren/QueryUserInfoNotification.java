/*
 * Callback for Messenger.queryUserInfoByPhone. It has the same onSuccess signature as the keyword
 * search: one user per call, with an index and a total count.
 */
package fenviren;

public interface QueryUserInfoNotification {
    public void onSuccess(long index, long count, long mid, String phone, String avatar, String nickname, String signature);
    public void onFailed();
    public void onNotfound();
    public void onTimeout();
}
