package fenviren;

/**
 * Callbacks that are passed to the Messenger constructor. Every method is abstract, so an
 * implementation must define each one, even the ones it ignores.
 */
public interface Notification {
    public void onDeviceRegister(long deviceID);
    public void onFailToSigninWithError(String err);
    public void onSMS();
    public void onSignin(long deviceID, String phone, boolean ok);
    public void onUpdateUserInfo(UserInfo v);
    public void onDeleteAccount();
    public void onDeviceInfoUpdate(String deviceID, String deviceAlias, String os, String os2, String model);
    public void onNewIdentity(Identity i);
    public void onUpdateIdentity(Identity i);
    public void onNewFriend(long identityID, Friend fr);
    public void onUpdateFriendInfo(long identityID, Friend fr);
    public void onFriendInvitation(long identityID, Friend fr);
    public void onSwitchFriend(long identityId, long friendID, long newidentity);
    public void onFriendRecommend(long user, String name, String avatar, String signature, long identityID, String userdata);
    public void onGroupInvitation(long identityID, long groupID);
    public void onNewGroup(long identityID, long groupID);
    /**
     * onMessagePrepared and onMessageSent share a signature: ids, a timestamp and the Message.
     * onMessageReceived has a boolean flag where these two have the timestamp.
     */
    public void onMessagePrepared(long uid, long mid, long channelID, long ts, Message msg);
    public void onMessageSent(long uid, long mid, long channelID, long ts, Message msg);
    public void onMessageReceived(long uid, long mid, long channelID, boolean flag, Message msg);
    public void onMessageDeleted(long uid, long mid, long channelID, long ts);
    public void onUnreadMessagesCountChanged(long uid, long mid, long channelID, long count);
    public void onMessageCancelled(long uid, long mid, long channelID, long ts, boolean atAll, boolean private1);
    public void onMessageCleared(long uid, long mid, long channelID);
    public void onStartVideoFileCompress(String src, long timeInSeconds);
    public void onUploadFileCompleted(String src, String op);
    public void onDeleteTempFile(String src, String file);
    public void onInitCompleted();
    public void onEnableLocationUpdate();
    public void onDisableLocationUpdate();
}
