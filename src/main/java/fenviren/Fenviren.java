/*
 * Entry point of the Go binding. Its static block loads the Seq bridge and runs the native setup
 * once, and the proxy classes in the package call touch so that this block runs before their own
 * native methods. It holds file-type codes and static native factories, each of which creates a Go
 * object and returns its Java proxy. Its private proxy classes let Go implementations of the
 * callback interfaces travel through Java as ordinary interface objects. Each proxy holds only a
 * Go reference number and forwards every call to native code.
 */
package fenviren;

import go.Seq;

// fenviren.Fenviren
public abstract class Fenviren {
    /**
     * The constructor is private and the class is abstract, so there are never instances and only
     * the static members are used.
     */
    private Fenviren() {
    }

    static {
        // Seq.touch runs before _init, so the Seq class is initialised before this class makes its
        // first native call.
        Seq.touch();
        _init();
    }

    /**
     * Native setup for this package, run once from the static block when the class is first
     * initialised.
     */
    private static native void _init();

    // File type.
    public static final long InvalidFile = 0;

    /**
     * Codes 1 to 4 are consecutive, while OtherFile stands apart at 65535 and InvalidFile is 0.
     * Code that checks a file type should therefore not assume one contiguous range.
     */
    public static final long AvatarFile = 1;

    public static final long ImageFile = 2;

    public static final long VoiceFile = 3;

    public static final long VideoFile = 4;

    public static final long OtherFile = 65535;

    /**
     * An empty body is enough here: any static call triggers class initialisation, so the first
     * call runs the static block and every later call does nothing.
     */
    public static void touch() {}

    /**
     * Returns a proxy for a newly created Go-side FriendsList.
     */
    public static native FriendsList newFriendsList();

    public static native GroupMembersList newGroupMembersList();

    public static native GroupsList newGroupsList();

    public static native IdentitiesList newIdentitiesList();

    public static native InvitedGroupMembersList newInvitedGroupMembersList();

    public static native LocationsList newLocationsList();

    // Make a new `MessagePayloadsList`.
    public static native MessagePayloadsList newMessagePayloadsList();

    public static native MessagesList newMessagesList();

    /**
     * Passes the notification object and the dataview string to native code and returns a proxy
     * for the Messenger it creates.
     */
    public static native Messenger newMessenger(Notification notification, String dataview);

    public static native PhonesList newPhonesList();

    public static native UidsList newUidsList();

    public static native UsersList newUsersList();

    /**
     * Wraps a Go implementation of QueryUserByKeywordNotification so it can be used wherever Java
     * expects that interface. Each callback is a native call on the Go object that refnum names.
     */
    private static final class proxyQueryUserByKeywordNotification implements Seq.Proxy, QueryUserByKeywordNotification {
        private final int refnum;

        /**
         * Adds a Go-side reference before the refnum is handed back to Go, so Go holds its own
         * count on the object.
         */
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        /**
         * Takes a refnum from native code and registers this proxy with Seq under it. Every proxy
         * class below follows the same pattern.
         */
        proxyQueryUserByKeywordNotification(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onFailed();

        @Override
        public native void onNotfound();

        /**
         * Reports a matching user together with an index and a count, with the same signature as
         * QueryUserInfoNotification.onSuccess.
         */
        @Override
        public native void onSuccess(long index, long count, long mid, String phone, String avatar, String nickname, String signature);

        @Override
        public native void onTimeout();
    }

    /**
     * Go-backed DownloadFileNotification with three outcomes. Only onSuccess carries data, the
     * destination as a string.
     */
    private static final class proxyDownloadFileNotification implements Seq.Proxy, DownloadFileNotification {
        private final int refnum;

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyDownloadFileNotification(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onFailed();

        @Override
        public native void onSuccess(String dest);

        @Override
        public native void onTimeout();
    }

    /**
     * Go-backed IDCallback with only success and failure outcomes, and no timeout or not-found
     * case. onSuccess carries the channel ID as a long.
     */
    private static final class proxyIDCallback implements Seq.Proxy, IDCallback {
        private final int refnum;

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyIDCallback(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onFailed();

        @Override
        public native void onSuccess(long channelID);
    }

    /**
     * Go-backed Notification, the widest callback set in the file. Account, sign-in, device,
     * friend, group, identity, message and file events all arrive as native calls on the object
     * that refnum names.
     */
    private static final class proxyNotification implements Seq.Proxy, Notification {
        private final int refnum;

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyNotification(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onDeleteAccount();

        @Override
        public native void onDeleteTempFile(String path, String fileID);

        /**
         * All five device values arrive as strings, the push token among them.
         */
        @Override
        public native void onDeviceInfoUpdate(String deviceName, String deviceType, String deviceBrand, String systemVersion, String token);

        @Override
        public native void onDeviceRegister(long deviceID);

        @Override
        public native void onDisableLocationUpdate();

        @Override
        public native void onEnableLocationUpdate();

        @Override
        public native void onFailToSigninWithError(String error);

        /**
         * Friend arguments are proxies for Go objects, so their fields are read through further
         * native getters.
         */
        @Override
        public native void onFriendInvitation(long identityID, Friend fr);

        @Override
        public native void onFriendRecommend(long mid, String avatar, String nickname, String signature, long rtype, String arg);

        @Override
        public native void onGroupInvitation(long identityID, long groupID);

        @Override
        public native void onInitCompleted();

        /**
         * Message events name the conversation by uid, channelID and channelType. Some of them add
         * a seq or a subTimeline value.
         */
        @Override
        public native void onMessageCancelled(long uid, long channelID, long channelType, long subTimeline, boolean isSender, boolean read);

        @Override
        public native void onMessageCleared(long uid, long channelID, long channelType);

        @Override
        public native void onMessageDeleted(long uid, long channelID, long channelType, long subTimeline);

        @Override
        public native void onMessagePrepared(long uid, long channelID, long channelType, long seq, Message message);

        @Override
        public native void onMessageReceived(long uid, long channelID, long channelType, boolean isDirectForward, Message message);

        @Override
        public native void onMessageSent(long uid, long channelID, long channelType, long seq, Message message);

        @Override
        public native void onNewFriend(long identityID, Friend fr);

        @Override
        public native void onNewGroup(long identityID, long groupID);

        @Override
        public native void onNewIdentity(Identity i);

        @Override
        public native void onSMS();

        @Override
        public native void onSignin(long mid, String token, boolean isFirstLogin);

        @Override
        public native void onStartVideoFileCompress(String path, long requestID);

        @Override
        public native void onSwitchFriend(long oldUid, long newUid, long channelID);

        @Override
        public native void onUnreadMessagesCountChanged(long uid, long channelID, long channelType, long value);

        @Override
        public native void onUpdateFriendInfo(long identityID, Friend fr);

        @Override
        public native void onUpdateIdentity(Identity i);

        @Override
        public native void onUpdateUserInfo(UserInfo info);

        @Override
        public native void onUploadFileCompleted(String path, String fileID);
    }

    /**
     * Go-backed QueryIdentityInfoNotification. Unlike the user queries, its onSuccess has no
     * index, count or mid, only avatar, nickname and signature.
     */
    private static final class proxyQueryIdentityInfoNotification implements Seq.Proxy, QueryIdentityInfoNotification {
        private final int refnum;

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyQueryIdentityInfoNotification(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onFailed();

        @Override
        public native void onNotfound();

        @Override
        public native void onSuccess(String avatar, String nickname, String signature);

        @Override
        public native void onTimeout();
    }

    /**
     * Go-backed QueryLocationInfoNotification. Its onSuccess pairs an index and a count with
     * latitude and longitude as doubles and a long timestamp.
     */
    private static final class proxyQueryLocationInfoNotification implements Seq.Proxy, QueryLocationInfoNotification {
        private final int refnum;

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyQueryLocationInfoNotification(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onFailed();

        @Override
        public native void onNotfound();

        @Override
        public native void onSuccess(long index, long count, double latitude, double longitude, long timestamp);

        @Override
        public native void onTimeout();
    }

    /**
     * Go-backed QueryUserPhoneNumberNotification, whose success result is a single number string.
     */
    private static final class proxyQueryUserPhoneNumberNotification implements Seq.Proxy, QueryUserPhoneNumberNotification {
        private final int refnum;

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyQueryUserPhoneNumberNotification(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onFailed();

        @Override
        public native void onNotfound();

        @Override
        public native void onSuccess(String number);

        @Override
        public native void onTimeout();
    }

    /**
     * Has the same four callbacks and signatures as the keyword-query proxy, for
     * QueryUserInfoNotification.
     */
    private static final class proxyQueryUserInfoNotification implements Seq.Proxy, QueryUserInfoNotification {
        private final int refnum;

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyQueryUserInfoNotification(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onFailed();

        @Override
        public native void onNotfound();

        @Override
        public native void onSuccess(long index, long count, long mid, String phone, String avatar, String nickname, String signature);

        @Override
        public native void onTimeout();
    }

    /**
     * Go-backed UploadFileNotification. Its onSuccess takes no arguments, and it has no timeout or
     * not-found callback.
     */
    private static final class proxyUploadFileNotification implements Seq.Proxy, UploadFileNotification {
        private final int refnum;

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyUploadFileNotification(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onFailed();

        @Override
        public native void onSuccess();
    }
}
