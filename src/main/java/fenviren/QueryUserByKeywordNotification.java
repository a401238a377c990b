/*
 * Callback for Messenger.queryUserByKeyword. onSuccess delivers one user along with an index and a
 * total count, and the other three methods report failure, not found or timeout.
 */
package fenviren;

public interface QueryUserByKeywordNotification {
    public void onSuccess(long index, long count, long mid, String phone, String avatar, String nickname, String signature);
    public void onFailed();
    public void onNotfound();
    public void onTimeout();
}
