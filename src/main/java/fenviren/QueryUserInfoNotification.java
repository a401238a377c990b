package fenviren;

/**
 * Used by queryUserInfoByPhone. onSuccess carries one user's fields per call, not a list.
 */
public interface QueryUserInfoNotification {
    public void onSuccess(long mid, long uid, long version, String nickname, String avatar, String signature, String phone);
    public void onFailed();
    public void onNotfound();
    public void onTimeout();
}
