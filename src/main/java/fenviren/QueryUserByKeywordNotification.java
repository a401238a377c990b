package fenviren;

/**
 * Same four outcomes and onSuccess fields as QueryUserInfoNotification, but the two types are
 * unrelated.
 */
public interface QueryUserByKeywordNotification {
    public void onSuccess(long mid, long uid, long version, String nickname, String avatar, String signature, String phone);
    public void onFailed();
    public void onNotfound();
    public void onTimeout();
}
