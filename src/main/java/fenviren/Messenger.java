/*
 * Entry object for the native messaging client. The public constructor hands a Notification object
 * and a working directory to native code, and every other method is a native call on the same
 * refnum. Queries either return a wrapper such as FriendsList or MessagesList and are declared to
 * throw Exception, or report back through a notification object passed with the call. The many
 * void methods return nothing to the caller. Identity, channel and type values are plain longs
 * throughout, so argument order alone ties each value to its meaning.
 */
package fenviren;

import go.Seq;

public final class Messenger implements Seq.Proxy {
    static { Fenviren.touch(); }
    
    /**
     * Handle of the native client; every method below acts on the record it names.
     */
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    Messenger(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Passes the Notification and the working directory to __NewMessenger. In the code here this
     * is the only place a Notification reaches native code.
     */
    public Messenger(Notification param_nfy, String param_workDir) { this.refnum = __NewMessenger(param_nfy, param_workDir); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewMessenger(Notification param_nfy, String param_workDir);
    
    public native void setGWAddr(String addr);
    
    public native void getSMSCode(String countryCode, String phoneNumber);
    
    /**
     * Takes the same country code and phone number as getSMSCode, plus the code the user received.
     * Neither call returns anything, so success is not visible from the call itself.
     */
    public native void userSigninBySmsCode(String countryCode, String phoneNumber, String smsCode);
    
    /**
     * Declared to throw Exception, so callers must handle a failed native query. The same holds
     * for every query below that returns a wrapper.
     */
    public native UserInfo queryUserInfo() throws Exception;
    
    public native void changeUserInfo(String avatar, String nickname, String signature);
    
    public native void deleteAccount();
    
    public native void setDeviceAlias(String alias);
    
    public native DeviceInfo queryDevice() throws Exception;
    
    public native void muteDevice(boolean mute);
    
    public native void setDeviceInfo(String deviceName, String deviceType, String deviceBrand, String systemVersion, long appVersionCode);
    
    public native void setToken(String token);
    
    public native void setPushToken(String token);
    
    /**
     * The three friend queries share one signature and each returns a FriendsList handle for the
     * given identityID.
     */
    public native FriendsList queryFriends(long identityID) throws Exception;
    
    public native FriendsList queryNormalFriends(long identityID) throws Exception;
    
    public native FriendsList queryInvitedFriends(long identityID) throws Exception;
    
    public native Friend queryFriend(long identityID, long channelID) throws Exception;
    
    public native void setFriendHiddenFlag(long identityID, long channelID, boolean hidden);
    
    public native void muteFriend(long identityID, long channelID, boolean mute);
    
    public native void ignoreTheFriendRecommend(long identityID, long ignoredID);
    
    public native void requestFriendRecommendations();
    
    /**
     * addFriend through switchIdentityForFriend name the other party with a User wrapper. Those
     * that also take a channelID get both values, and nothing in Java checks that the two agree.
     */
    public native void addFriend(long identityID, String remark, String description, User to);
    
    public native void acceptFriend(long identityID, User to, long channelID, String remark);
    
    public native void rejectFriend(long identityID, User to, long channelID);
    
    public native void deleteFriend(long identityID, User to, long channelID);
    
    public native void blackFriend(long identityID, User to, long channelID);
    
    public native void switchIdentityForFriend(long oldIdentityID, long newIdentityID, User to, long channelID);
    
    public native GroupsList queryGroups(long identityID) throws Exception;
    
    public native GroupMembersList queryGroupMembers(long identityID, long channelID) throws Exception;
    
    public native void acceptGroup(long identityID, long channelID, String nickname);
    
    /**
     * createGroup is the only group call here that reports back through a callback, an IDCallback.
     * The other group changes are void.
     */
    public native void createGroup(long identityID, String name, String avatar, InvitedGroupMembersList members, boolean mute, IDCallback callback);
    
    public native void addGroupMembers(long identityID, long channelID, InvitedGroupMembersList members, boolean mute);
    
    public native void setGroupHiddenFlag(long identityID, long groupID, boolean hidden);
    
    public native void modifyGroupNickname(long identityID, long channelID, String groupnickname);
    
    public native void modifyGroupNameAndAvatar(long identityID, long channelID, String name, String avatar);
    
    public native void modifyGroupRemark(long identityID, long channelID, String remark);
    
    public native void muteGroup(long identityID, long channelID, boolean mute);
    
    /**
     * Kicking out a member, setting a manager and unsetting one all take the member as a
     * GroupMember wrapper, plus identityID and channelID.
     */
    public native void kickoutGroupMember(long identityID, long channelID, GroupMember member);
    
    public native void setGroupManager(long identityID, long channelID, GroupMember member);
    
    public native void unsetGroupManager(long identityID, long channelID, GroupMember member);
    
    public native void leaveGroup(long identityID, long channelID);
    
    /**
     * startTime and endTime bound the friend's shared locations, which come back one by one
     * through the notification.
     */
    public native void queryLocation(long identityID, long channelID, long startTime, long endTime, QueryLocationInfoNotification notification);
    
    /**
     * Unlike queryLocation, updateLocation takes no identity or channel; the two doubles and the
     * timestamp pass straight through.
     */
    public native void updateLocation(double latitude, double longitude, long timestamp);
    
    public native void queryUserByKeyword(String keyword, QueryUserByKeywordNotification notification);
    
    public native void queryUserPhoneNumber(long uid, long peerMid, long peerUid, long channelID, QueryUserPhoneNumberNotification notification);
    
    public native void queryUserInfoByPhone(PhonesList phones, QueryUserInfoNotification notification);
    
    /**
     * uploadFile and downloadFile report only through their notification objects.
     * UploadFileNotification has just onSuccess and onFailed, with no timeout or not-found case.
     */
    public native void uploadFile(long type, long size, String name, String path, UploadFileNotification notification);
    
    public native void downloadFile(String fileID, DownloadFileNotification notification);
    
    /**
     * The first argument is named uid here, where most calls in this class use identityID.
     */
    public native void setMessageRead(long uid, long channelID, long channelType, long start, long end);
    
    /**
     * Nine positional arguments, seven of them long. The compiler cannot catch swapped identityID,
     * channelID, friendChannelID or channelType values.
     */
    public native MessagesList queryMessage(long identityID, long channelID, long friendChannelID, long channelType, long start, long end, long limit, boolean withCancelledMessage, boolean onlyUnreadMessage) throws Exception;
    
    /**
     * Returns a MessagesList handle like queryMessage does, and each entry's getters are native
     * calls.
     */
    public native MessagesList queryUnreadMomentCommentMessage(long identityID) throws Exception;
    
    public native Message queryMomentMessage(long identityID, long channelID) throws Exception;
    
    /**
     * cancelMessage names a message by subID and subTimeline, while deleteMessage below uses
     * subTimeline alone. The Notification callbacks onMessageCancelled and onMessageDeleted both
     * carry subTimeline.
     */
    public native void cancelMessage(long identityID, long channelID, long subID, long subTimeline, long channelType);
    
    /**
     * Passes the parts a Message exposes (content, at-targets, payloads, privateAt and atAll) as
     * separate arguments rather than as a Message object.
     */
    public native void sendMessage(long identityID, long channelID, long subID, long channelType, long messageType, String content, UsersList atTargets, MessagePayloadsList payloads, boolean privateAt, boolean atAll);
    
    public native void finishVideoCompress(long requestID, long size);
    
    public native void deleteMessage(long uid, long channelID, long subTimeline, long channelType);
    
    public native void clearMessage(long identityID, long channelID, long channelType);
    
    public native void queryIdentityInfoByID(long identityID, long queryIdentityID, QueryIdentityInfoNotification notification);
    
    public native IdentitiesList queryIdentities() throws Exception;
    
    public native Identity queryIdentity(long identityID) throws Exception;
    
    public native void addIdentity(String avatar, String nickname, String remark);
    
    public native void changeIdentityRemark(long identityID, String remark);
    
    public native void changeIdentityInfo(long identityID, String avatar, String nickname, String signature);
    
    public native void changeIdentityAvatar(long identityID, String avatar);
    
    public native void modifyFriendRemark(long identityID, long channelID, String friendRemark);
    
    public native void lockIdentity(long identityID);
    
    /**
     * Takes only a pin and no identityID, unlike lockIdentity above.
     */
    public native void unlockIdentity(String pin);
    
    public native void changeIdentityTypeToNormal(long identityID, String pin);
    
    public native void changeIdentityTypeToPrivate(long identityID, String pin);
    
    /**
     * The identity argument is named id here instead of identityID.
     */
    public native void changeIdentityMutedFlag(long id, boolean muted);
    
    public native void logout();
    
    public native void shutdown();
    
    public native void setDebug(boolean v);
    
    public native void setBackgroundState(boolean state);
    
    public native void setHeartbeatPeriod(long second);
    
    public native void setMID(long mid);
    
    public native void start();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Messenger)) {
            return false;
        }
        Messenger that = (Messenger)o;
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{
        });
    }
    
    /**
     * Prints no fields, only Messenger{}.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Messenger").append("{");
        return b.append("}").toString();
    }
}
