package fenviren;

/**
 * Callback interface that a Java caller implements and passes to the Messenger constructor. Its
 * methods cover sign-in, account and device changes, identities, friends, groups, message events,
 * file work and switching location updates on or off. Every method returns void, so a handler
 * cannot send a value back through a return. Each message event is keyed by uid, channelID and
 * channelType.
 */
public interface Notification {
    public void onDeviceRegister(long deviceID);
    public void onFailToSigninWithError(String err);
    public void onSMS();
    public void onSignin(long mid, String token, boolean isFirstLogin);
    public void onUpdateUserInfo(UserInfo v);
    public void onDeleteAccount();
    public void onDeviceInfoUpdate(String deviceName, String deviceType, String deviceBrand, String systemVersion, String token);
    public void onNewIdentity(Identity i);
    public void onUpdateIdentity(Identity i);
    public void onNewFriend(long identityID, Friend fr);
    public void onUpdateFriendInfo(long identityID, Friend fr);
    public void onFriendInvitation(long identityID, Friend fr);
    /**
     * Carries old and new ids with a channel, the same argument pattern as
     * Messenger.switchIdentityForFriend.
     */
    public void onSwitchFriend(long oldUid, long newUid, long channelID);
    public void onFriendRecommend(long mid, String avatar, String nickname, String signature, long rtype, String arg);
    public void onGroupInvitation(long identityID, long groupID);
    public void onNewGroup(long identityID, long groupID);
    /**
     * onMessagePrepared and onMessageSent share a signature: ids, a sequence number and the Message.
     * onMessageReceived has a boolean flag where these two have the sequence number.
     */
    public void onMessagePrepared(long uid, long channelID, long channelType, long seq, Message message);
    public void onMessageSent(long uid, long channelID, long channelType, long seq, Message message);
    public void onMessageReceived(long uid, long channelID, long channelType, boolean isDirectForward, Message message);
    /**
     * onMessageDeleted and onMessageCancelled identify the message by subTimeline rather than by a
     * Message object.
     */
    public void onMessageDeleted(long uid, long channelID, long channelType, long subTimeline);
    public void onUnreadMessagesCountChanged(long uid, long channelID, long channelType, long value);
    public void onMessageCancelled(long uid, long channelID, long channelType, long subTimeline, boolean isSender, boolean read);
    public void onMessageCleared(long uid, long channelID, long channelType);
    /**
     * Carries a requestID of the same long type that Messenger.finishVideoCompress accepts,
     * together with the file path.
     */
    public void onStartVideoFileCompress(String path, long requestID);
    public void onUploadFileCompleted(String path, String fileID);
    public void onDeleteTempFile(String path, String fileID);
    public void onInitCompleted();
    public void onEnableLocationUpdate();
    public void onDisableLocationUpdate();
}
