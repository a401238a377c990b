// Stand-in for the native messenger core behind fenviren.Messenger (the Go library libgojni.so
// carries on a device): a Robolectric shadow of Messenger's native methods. It keeps this
// session (gateway address, device, tokens, the signed-in account) and keeps the rest on the
// gateway stand-in (Gateway), so a second Messenger in the process is a second user.
//
// Arguments are read as app.bridge.MessengerPlugin passes them (by its Dart keys), and the
// Notification and the query callbacks are filled as FlutterNotificationCallback and
// MessengerPlugin's callback classes read them, whatever the parameter names in fenviren say.
//
// Which call fires which event (on this session; "peer" means the other user's live sessions):
//   start                          onDeviceRegister(device id), onInitCompleted, onEnableLocationUpdate
//   shutdown                       onDisableLocationUpdate
//   getSMSCode                     onSMS; the code is logged under tag "SMS" (the phone's inbox)
//   userSigninBySmsCode            onSignin(mid, token, first sign-in), or onFailToSigninWithError
//   deleteAccount                  onDeleteAccount
//   changeUserInfo                 onUpdateUserInfo
//   muteDevice                     onDeviceInfoUpdate(name, type, brand, system version, push token)
//   addIdentity                    onNewIdentity
//   changeIdentityInfo/Avatar/Remark/MutedFlag, lockIdentity, unlockIdentity,
//   changeIdentityTypeToNormal/ToPrivate                                onUpdateIdentity
//   addFriend                      peer: onFriendInvitation
//   acceptFriend                   onNewFriend; peer: onNewFriend
//   rejectFriend, deleteFriend     onUpdateFriendInfo; peer: onUpdateFriendInfo
//   blackFriend, modifyFriendRemark, muteFriend, setFriendHiddenFlag    onUpdateFriendInfo
//   switchIdentityForFriend        onSwitchFriend(old uid, new uid, channel); peer: onUpdateFriendInfo
//   requestFriendRecommendations   onFriendRecommend for each account neither friend nor ignored
//   createGroup                    the callback's id, onNewGroup; each invitee: onGroupInvitation
//   addGroupMembers                each invitee: onGroupInvitation
//   acceptGroup                    onNewGroup
//   sendMessage                    onMessagePrepared, onMessageSent; peer: onMessageReceived
//   setMessageRead                 onUnreadMessagesCountChanged
//   cancelMessage                  onMessageCancelled; peer: onMessageCancelled
//   deleteMessage, clearMessage    onMessageDeleted, onMessageCleared
//   uploadFile                     a video first: onStartVideoFileCompress, then it waits for
//                                  finishVideoCompress; then the callback, onUploadFileCompleted,
//                                  onDeleteTempFile (the app's file is uploaded: it may go)
//
// Friend status: 1 invited, 2 friends, 3 rejected, 4 deleted, 5 blacklisted. Group member status:
// 1 invited, 2 member, 3 manager, 4 owner. A message's subTimeline is its server id (growing in
// each channel); a message whose subID names another one is a comment on that one (a moment).
// Queries throw when no account is signed in or an id is not the user's own.
package go.shadows;

import android.util.Log;

import fenviren.DownloadFileNotification;
import fenviren.Fenviren;
import fenviren.Friend;
import fenviren.FriendsList;
import fenviren.Group;
import fenviren.GroupMember;
import fenviren.GroupMembersList;
import fenviren.GroupsList;
import fenviren.IDCallback;
import fenviren.IdentitiesList;
import fenviren.Identity;
import fenviren.InvitedGroupMember;
import fenviren.InvitedGroupMembersList;
import fenviren.Message;
import fenviren.MessagePayload;
import fenviren.MessagePayloadsList;
import fenviren.MessagesList;
import fenviren.Messenger;
import fenviren.Notification;
import fenviren.PhonesList;
import fenviren.QueryIdentityInfoNotification;
import fenviren.QueryLocationInfoNotification;
import fenviren.QueryUserByKeywordNotification;
import fenviren.QueryUserInfoNotification;
import fenviren.QueryUserPhoneNumberNotification;
import fenviren.Uid;
import fenviren.UidsList;
import fenviren.UploadFileNotification;
import fenviren.User;
import fenviren.UserInfo;
import fenviren.UsersList;

import go.shadows.Gateway.Account;
import go.shadows.Gateway.FriendSide;
import go.shadows.Gateway.GroupData;
import go.shadows.Gateway.IdentityData;
import go.shadows.Gateway.MemberData;
import go.shadows.Gateway.MessageData;
import go.shadows.Gateway.Point;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Predicate;

@Implements(Messenger.class)
public class ShadowMessenger {
    static final long INVITED = 1;
    static final long FRIENDS = 2;
    static final long REJECTED = 3;
    static final long DELETED = 4;
    static final long BLACKLISTED = 5;
    static final long MEMBER = 2;
    static final long MANAGER = 3;
    static final long OWNER = 4;
    /** onFriendRecommend's reason: the account is registered under a phone number, given as arg. */
    static final long BY_PHONE = 1;
    private static final String TAG = "Fenviren";
    private static final SecureRandom random = new SecureRandom();

    @RealObject
    private Messenger real;
    private Notification notification;
    private String dataDir;
    private String gatewayAddress;
    private String deviceName = "";
    private String deviceType = "";
    private String deviceBrand = "";
    private String systemVersion = "";
    private long appVersion;
    private String pushToken = "";
    private String token = "";
    private long mid;
    private long deviceId;
    private boolean debug;
    private boolean background;
    private long sequence;
    /** Uploads waiting for their video's compression, by request id. */
    private final Map<Long, Runnable> compressions = new ConcurrentHashMap<>();

    @Implementation
    protected void __constructor__(Notification notification, String workDir) {
        this.notification = notification;
        this.dataDir = workDir;
        Shadow.invokeConstructor(Messenger.class, real,
                ClassParameter.from(Notification.class, notification), ClassParameter.from(String.class, workDir));
    }

    @Implementation
    protected static int __NewMessenger(Notification notification, String workDir) {
        // In the gomobile binding this native call creates the Go messenger and returns the
        // reference number the Java object is tracked by; here no Go object is made and both
        // arguments are ignored.
        return Structs.refnum();
    }

    Notification notification() {
        return notification;
    }

    /** The signed-in account, or null. */
    Account account() {
        Account account = server().accounts.get(mid);
        return account != null && account.token != null && account.token.equals(token) ? account : null;
    }

    private static Gateway server() {
        return Gateway.get();
    }

    /** A string as Go receives it: null becomes "". */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    // Session.

    @Implementation
    protected void setGWAddr(String addr) {
        gatewayAddress = addr;
    }

    @Implementation
    protected void setDebug(boolean v) {
        debug = v;
    }

    /** Called with ("", deviceType, deviceBrand, systemVersion, app version code). */
    @Implementation
    protected void setDeviceInfo(String name, String type, String brand, String system, long version) {
        deviceName = name;
        deviceType = type;
        deviceBrand = brand;
        systemVersion = system;
        appVersion = version;
    }

    @Implementation
    protected void setPushToken(String token) {
        pushToken = token;
    }

    @Implementation
    protected void setToken(String token) {
        this.token = token;
    }

    @Implementation
    protected void setMID(long mid) {
        this.mid = mid;
    }

    @Implementation
    protected void setBackgroundState(boolean state) {
        background = state;
    }

    @Implementation
    protected void start() {
        if (deviceId == 0) {
            deviceId = server().nextId();
        }
        Log.i(TAG, "start, gateway " + gatewayAddress + ", device " + deviceId + ": " + deviceType + " " + deviceBrand
                + " " + systemVersion + ", app " + appVersion + ", debug " + debug + ", background " + background);
        if (!server().sessions.contains(this)) {
            server().sessions.add(this);
        }
        notification.onDeviceRegister(deviceId);
        notification.onInitCompleted();
        notification.onEnableLocationUpdate();
    }

    @Implementation
    protected void shutdown() {
        if (server().sessions.remove(this)) {
            notification.onDisableLocationUpdate();
        }
    }

    // Sign-in, user and device.

    /** Called with (countryCode, phoneNumber). */
    @Implementation
    protected void getSMSCode(String countryCode, String phoneNumber) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        server().smsCodes.put(countryCode + phoneNumber, code);
        Log.i("SMS", "To " + countryCode + phoneNumber + ": your sign-in code is " + code);
        notification.onSMS();
    }

    /** Called with (countryCode, phoneNumber, smsCode). */
    @Implementation
    protected void userSigninBySmsCode(String countryCode, String phoneNumber, String code) {
        String phone = countryCode + phoneNumber;
        String sent = server().smsCodes.get(phone);
        if (code == null || code.isEmpty() || !code.equals(sent)) {
            notification.onFailToSigninWithError("the SMS code for " + phone + " does not match");
            return;
        }
        server().smsCodes.remove(phone);
        Account account = server().accountsByPhone.get(phone);
        boolean first = account == null;
        if (first) {
            account = new Account(server().nextId(), countryCode, phoneNumber);
            server().accountsByPhone.put(phone, account);
            server().accounts.put(account.mid, account);
        }
        account.token = UUID.randomUUID().toString();
        mid = account.mid;
        token = account.token;
        notification.onSignin(mid, token, first);
    }

    @Implementation
    protected void logout() {
        Account account = account();
        if (account != null) {
            account.token = null;
        }
        mid = 0;
        token = "";
    }

    @Implementation
    protected void deleteAccount() {
        Account account = account();
        if (account == null) {
            return;
        }
        server().accounts.remove(account.mid);
        server().accountsByPhone.remove(account.phone);
        mid = 0;
        token = "";
        notification.onDeleteAccount();
    }

    @Implementation
    protected UserInfo queryUserInfo() throws Exception {
        return userInfo(signedIn());
    }

    /** Called with (avatar, nickname, signature). */
    @Implementation
    protected void changeUserInfo(String avatar, String nickname, String signature) {
        Account account = account();
        if (account == null) {
            return;
        }
        account.avatar = text(avatar);
        account.nickname = text(nickname);
        account.signature = text(signature);
        notification.onUpdateUserInfo(userInfo(account));
    }

    @Implementation
    protected void muteDevice(boolean mute) {
        Log.i(TAG, "device " + deviceId + (mute ? " muted" : " not muted"));
        notification.onDeviceInfoUpdate(deviceName, deviceType, deviceBrand, systemVersion, pushToken);
    }

    // Identities.

    @Implementation
    protected IdentitiesList queryIdentities() throws Exception {
        IdentitiesList list = new IdentitiesList();
        for (IdentityData identity : signedIn().identities.values()) {
            list.addIdentity(identity(identity));
        }
        return list;
    }

    @Implementation
    protected Identity queryIdentity(long uid) throws Exception {
        return identity(own(uid));
    }

    /** Called with (avatar, nickname, remark). */
    @Implementation
    protected void addIdentity(String avatar, String nickname, String remark) {
        Account account = account();
        if (account == null) {
            return;
        }
        IdentityData identity = new IdentityData(server().nextId(), account.mid);
        identity.avatar = text(avatar);
        identity.nickname = text(nickname);
        identity.remark = text(remark);
        account.identities.put(identity.uid, identity);
        server().identities.put(identity.uid, identity);
        notification.onNewIdentity(identity(identity));
    }

    /** Called with (uid, avatar, nickname, signature). */
    @Implementation
    protected void changeIdentityInfo(long uid, String avatar, String nickname, String signature) {
        updateIdentity(uid, identity -> {
            identity.avatar = text(avatar);
            identity.nickname = text(nickname);
            identity.signature = text(signature);
        });
    }

    @Implementation
    protected void changeIdentityAvatar(long uid, String avatar) {
        updateIdentity(uid, identity -> identity.avatar = text(avatar));
    }

    @Implementation
    protected void changeIdentityRemark(long uid, String remark) {
        updateIdentity(uid, identity -> identity.remark = text(remark));
    }

    @Implementation
    protected void changeIdentityMutedFlag(long uid, boolean muted) {
        updateIdentity(uid, identity -> identity.muted = muted);
    }

    /** Only a private identity (one with a pin) locks. */
    @Implementation
    protected void lockIdentity(long uid) {
        IdentityData identity = ownOrNull(uid);
        if (identity != null && identity.isPrivate) {
            updateIdentity(uid, it -> it.isLocking = true);
        }
    }

    /** Unlocks every locked identity of the user whose pin this is. */
    @Implementation
    protected void unlockIdentity(String pin) {
        Account account = account();
        if (account == null) {
            return;
        }
        for (IdentityData identity : account.identities.values()) {
            if (identity.isLocking && identity.pin.equals(pin)) {
                updateIdentity(identity.uid, it -> it.isLocking = false);
            }
        }
    }

    @Implementation
    protected void changeIdentityTypeToPrivate(long uid, String pin) {
        IdentityData identity = ownOrNull(uid);
        if (identity != null && !identity.isPrivate && pin != null && !pin.isEmpty()) {
            updateIdentity(uid, it -> {
                it.isPrivate = true;
                it.pin = pin;
            });
        }
    }

    @Implementation
    protected void changeIdentityTypeToNormal(long uid, String pin) {
        IdentityData identity = ownOrNull(uid);
        if (identity != null && identity.isPrivate && identity.pin.equals(pin)) {
            updateIdentity(uid, it -> {
                it.isPrivate = false;
                it.isLocking = false;
                it.pin = null;
            });
        }
    }

    private void updateIdentity(long uid, Consumer<IdentityData> change) {
        IdentityData identity = ownOrNull(uid);
        if (identity == null) {
            return;
        }
        change.accept(identity);
        identity.version++;
        notification.onUpdateIdentity(identity(identity));
    }

    // Friends.

    @Implementation
    protected FriendsList queryFriends(long uid) throws Exception {
        return friends(uid, side -> side.status != DELETED);
    }

    @Implementation
    protected FriendsList queryNormalFriends(long uid) throws Exception {
        return friends(uid, side -> side.status == FRIENDS);
    }

    /** The invitations this identity received and has not answered. */
    @Implementation
    protected FriendsList queryInvitedFriends(long uid) throws Exception {
        return friends(uid, side -> side.status == INVITED && !side.initiator);
    }

    @Implementation
    protected Friend queryFriend(long uid, long channelID) throws Exception {
        FriendSide side = side(uid, channelID);
        if (side == null) {
            throw new Exception("no friend on channel " + channelID + " for identity " + uid);
        }
        return friend(side);
    }

    /** Called with (uid, remark, desc, the peer). */
    @Implementation
    protected void addFriend(long uid, String remark, String description, User to) {
        IdentityData peer = server().identities.get(to.getUid());
        if (ownOrNull(uid) == null || peer == null || peer.mid != to.getMid() || !server().accounts.containsKey(peer.mid)) {
            return;
        }
        long channelID = server().nextId();
        FriendSide mine = new FriendSide(channelID, mid, uid);
        FriendSide theirs = new FriendSide(channelID, peer.mid, peer.uid);
        mine.peer = theirs;
        theirs.peer = mine;
        mine.status = INVITED;
        theirs.status = INVITED;
        mine.initiator = true;
        mine.remark = text(remark);
        mine.description = text(description);
        theirs.description = mine.description;
        server().friendships.put(channelID, new FriendSide[] {mine, theirs});
        server().notify(peer.mid, n -> n.onFriendInvitation(theirs.uid, friend(theirs)));
    }

    /** Called with (uid, the peer, channelID, remark). */
    @Implementation
    protected void acceptFriend(long uid, User to, long channelID, String remark) {
        FriendSide side = side(uid, channelID);
        if (side == null || side.status != INVITED || side.initiator || side.peer.uid != to.getUid()) {
            return;
        }
        side.status = FRIENDS;
        side.peer.status = FRIENDS;
        side.remark = text(remark);
        notification.onNewFriend(uid, friend(side));
        server().notify(side.peer.mid, n -> n.onNewFriend(side.peer.uid, friend(side.peer)));
    }

    @Implementation
    protected void rejectFriend(long uid, User to, long channelID) {
        FriendSide side = side(uid, channelID);
        if (side != null && side.status == INVITED && !side.initiator) {
            endFriendship(side, REJECTED);
        }
    }

    @Implementation
    protected void deleteFriend(long uid, User to, long channelID) {
        FriendSide side = side(uid, channelID);
        if (side != null && side.status != DELETED) {
            endFriendship(side, DELETED);
        }
    }

    private void endFriendship(FriendSide side, long status) {
        side.status = status;
        side.peer.status = status;
        notification.onUpdateFriendInfo(side.uid, friend(side));
        server().notify(side.peer.mid, n -> n.onUpdateFriendInfo(side.peer.uid, friend(side.peer)));
    }

    /** Messages of the blacklisted peer are no longer delivered to this side. */
    @Implementation
    protected void blackFriend(long uid, User to, long channelID) {
        updateFriend(uid, channelID, side -> side.status = BLACKLISTED);
    }

    @Implementation
    protected void modifyFriendRemark(long uid, long channelID, String remark) {
        updateFriend(uid, channelID, side -> side.remark = text(remark));
    }

    @Implementation
    protected void muteFriend(long uid, long channelID, boolean mute) {
        updateFriend(uid, channelID, side -> side.muted = mute);
    }

    @Implementation
    protected void setFriendHiddenFlag(long uid, long channelID, boolean hidden) {
        updateFriend(uid, channelID, side -> side.hidden = hidden);
    }

    private void updateFriend(long uid, long channelID, Consumer<FriendSide> change) {
        FriendSide side = side(uid, channelID);
        if (side != null) {
            change.accept(side);
            notification.onUpdateFriendInfo(uid, friend(side));
        }
    }

    /** Called with (oldUid, newUid, the peer, channelID): the user's side moves to identity newUid. */
    @Implementation
    protected void switchIdentityForFriend(long oldUid, long newUid, User to, long channelID) {
        FriendSide side = side(oldUid, channelID);
        if (side == null || ownOrNull(newUid) == null || oldUid == newUid) {
            return;
        }
        side.uid = newUid;
        side.peer.history.add(oldUid);
        side.peer.switched = true;
        notification.onSwitchFriend(oldUid, newUid, channelID);
        server().notify(side.peer.mid, n -> n.onUpdateFriendInfo(side.peer.uid, friend(side.peer)));
    }

    @Implementation
    protected void requestFriendRecommendations() {
        Account me = account();
        if (me == null) {
            return;
        }
        for (Account account : new ArrayList<>(server().accounts.values())) {
            if (account != me && !me.ignored.contains(account.mid) && !knows(account.mid)) {
                notification.onFriendRecommend(account.mid, account.avatar, account.nickname, account.signature, BY_PHONE, account.phone);
            }
        }
    }

    private boolean knows(long peerMid) {
        for (FriendSide[] sides : server().friendships.values()) {
            for (FriendSide side : sides) {
                if (side.mid == mid && side.peer.mid == peerMid && (side.status == INVITED || side.status == FRIENDS)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Called with (the recommended account's mid, uid). */
    @Implementation
    protected void ignoreTheFriendRecommend(long recommendedMid, long uid) {
        Account account = account();
        if (account != null) {
            account.ignored.add(recommendedMid);
        }
    }

    // Groups.

    @Implementation
    protected void createGroup(long uid, String name, String avatar, InvitedGroupMembersList members, boolean mute, IDCallback callback) {
        if (ownOrNull(uid) == null) {
            callback.onFailed();
            return;
        }
        GroupData group = new GroupData(server().nextId());
        group.name = text(name);
        group.avatar = text(avatar);
        MemberData owner = new MemberData(mid, uid, OWNER);
        owner.muted = mute;
        group.members.put(uid, owner);
        server().groups.put(group.channelID, group);
        callback.onSuccess(group.channelID);
        notification.onNewGroup(uid, group.channelID);
        invite(group, members);
    }

    @Implementation
    protected void addGroupMembers(long uid, long channelID, InvitedGroupMembersList members, boolean mute) {
        MemberData me = member(uid, channelID);
        if (me != null && me.status >= MEMBER) {
            invite(server().groups.get(channelID), members);
        }
    }

    private void invite(GroupData group, InvitedGroupMembersList members) {
        for (long i = 0; members != null && i < members.getCount(); i++) {
            InvitedGroupMember invited = members.get(i);
            IdentityData peer = server().identities.get(invited.getPeerUid());
            if (peer == null || peer.mid != invited.getPeerMid() || group.members.containsKey(peer.uid)) {
                continue;
            }
            group.members.put(peer.uid, new MemberData(peer.mid, peer.uid, INVITED));
            server().notify(peer.mid, n -> n.onGroupInvitation(peer.uid, group.channelID));
        }
    }

    /** Called with (uid, channelID, the nickname in the group). */
    @Implementation
    protected void acceptGroup(long uid, long channelID, String nickname) {
        MemberData me = member(uid, channelID);
        if (me != null && me.status == INVITED) {
            me.status = MEMBER;
            me.nickname = text(nickname);
            notification.onNewGroup(uid, channelID);
        }
    }

    @Implementation
    protected void modifyGroupNameAndAvatar(long uid, long channelID, String name, String avatar) {
        MemberData me = member(uid, channelID);
        if (me != null && me.status >= MANAGER) {
            GroupData group = server().groups.get(channelID);
            group.name = text(name);
            group.avatar = text(avatar);
        }
    }

    @Implementation
    protected void modifyGroupNickname(long uid, long channelID, String nickname) {
        updateMember(uid, channelID, me -> me.nickname = text(nickname));
    }

    @Implementation
    protected void modifyGroupRemark(long uid, long channelID, String remark) {
        updateMember(uid, channelID, me -> me.remark = text(remark));
    }

    @Implementation
    protected void muteGroup(long uid, long channelID, boolean mute) {
        updateMember(uid, channelID, me -> me.muted = mute);
    }

    @Implementation
    protected void setGroupHiddenFlag(long uid, long channelID, boolean hidden) {
        updateMember(uid, channelID, me -> me.hidden = hidden);
    }

    private void updateMember(long uid, long channelID, Consumer<MemberData> change) {
        MemberData me = member(uid, channelID);
        if (me != null) {
            change.accept(me);
        }
    }

    /** An owner or manager removes a member of lower rank. */
    @Implementation
    protected void kickoutGroupMember(long uid, long channelID, GroupMember member) {
        MemberData me = member(uid, channelID);
        MemberData other = member == null ? null : memberOf(channelID, member.getUid());
        if (me != null && other != null && me.status >= MANAGER && other.status < me.status) {
            server().groups.get(channelID).members.remove(other.uid);
        }
    }

    @Implementation
    protected void setGroupManager(long uid, long channelID, GroupMember member) {
        rank(uid, channelID, member, MEMBER, MANAGER);
    }

    @Implementation
    protected void unsetGroupManager(long uid, long channelID, GroupMember member) {
        rank(uid, channelID, member, MANAGER, MEMBER);
    }

    /** The owner moves a member from one rank to another. */
    private void rank(long uid, long channelID, GroupMember member, long from, long to) {
        MemberData me = member(uid, channelID);
        MemberData other = member == null ? null : memberOf(channelID, member.getUid());
        if (me != null && other != null && me.status == OWNER && other.status == from) {
            other.status = to;
        }
    }

    @Implementation
    protected void leaveGroup(long uid, long channelID) {
        MemberData me = member(uid, channelID);
        if (me != null) {
            server().groups.get(channelID).members.remove(uid);
        }
    }

    @Implementation
    protected GroupsList queryGroups(long uid) throws Exception {
        own(uid);
        GroupsList list = new GroupsList();
        for (GroupData group : server().groups.values()) {
            MemberData me = group.members.get(uid);
            if (me != null) {
                list.addGroup(group(group, me));
            }
        }
        return list;
    }

    @Implementation
    protected GroupMembersList queryGroupMembers(long uid, long channelID) throws Exception {
        if (member(uid, channelID) == null) {
            throw new Exception("identity " + uid + " is not in group " + channelID);
        }
        GroupMembersList list = new GroupMembersList();
        for (MemberData member : server().groups.get(channelID).members.values()) {
            IdentityData identity = server().identities.get(member.uid);
            GroupMember item = new GroupMember();
            item.setMid(member.mid);
            item.setUid(member.uid);
            item.setAvatar(identity.avatar);
            item.setNickname(member.nickname.isEmpty() ? identity.nickname : member.nickname);
            item.setVersion(identity.version);
            item.setStatus(member.status);
            list.addGroupMember(item);
        }
        return list;
    }

    // Messages.

    /** Called with (uid, channelID, subID, channelType, messageType, content, at, payload, privateAt, atAll). */
    @Implementation
    protected void sendMessage(long uid, long channelID, long subID, long channelType, long messageType, String content,
            UsersList at, MessagePayloadsList payload, boolean privateAt, boolean atAll) {
        List<long[]> recipients = recipients(uid, channelID);
        if (recipients == null) {
            return;
        }
        MessageData message = new MessageData();
        message.channelID = channelID;
        message.channelType = channelType;
        message.subID = subID;
        message.friendChannelID = server().friendships.containsKey(channelID) ? channelID : 0;
        message.timestamp = System.currentTimeMillis();
        message.type = messageType;
        message.senderMid = mid;
        message.senderUid = uid;
        message.content = text(content);
        message.privateAt = privateAt;
        message.atAll = atAll;
        if (at != null) {
            message.at = new ArrayList<>();
            for (long i = 0; i < at.getCount(); i++) {
                message.at.add(new long[] {at.get(i).getMid(), at.get(i).getUid()});
            }
        }
        if (payload != null) {
            message.payload = new ArrayList<>();
            for (long i = 0; i < payload.getCount(); i++) {
                message.payload.add(payload.get(i).getData());
            }
        }
        long seq = ++sequence;
        notification.onMessagePrepared(uid, channelID, channelType, seq, message(message, uid));
        message.subTimeline = server().nextId();
        server().messages(channelID).add(message);
        notification.onMessageSent(uid, channelID, channelType, seq, message(message, uid));
        for (long[] recipient : recipients) {
            server().notify(recipient[0], n -> n.onMessageReceived(recipient[1], channelID, channelType, true, message(message, recipient[1])));
        }
    }

    /** The (mid, uid) a message from uid on channelID reaches, or null when uid may not send there. */
    private List<long[]> recipients(long uid, long channelID) {
        List<long[]> recipients = new ArrayList<>();
        FriendSide side = side(uid, channelID);
        MemberData me = member(uid, channelID);
        if (side != null && side.status == FRIENDS) {
            if (side.peer.status == FRIENDS) {
                recipients.add(new long[] {side.peer.mid, side.peer.uid});
            }
            return recipients;
        }
        if (me == null || me.status < MEMBER) {
            return null;
        }
        for (MemberData member : server().groups.get(channelID).members.values()) {
            if (member.uid != uid && member.status >= MEMBER) {
                recipients.add(new long[] {member.mid, member.uid});
            }
        }
        return recipients;
    }

    /**
     * Called with (uid, channelID, friendChannelID, channelType, start, end, limit,
     * withCancelledMessage, onlyUnreadMessage): the last limit messages with subTimeline from
     * start to end (0: no bound).
     */
    @Implementation
    protected MessagesList queryMessage(long uid, long channelID, long friendChannelID, long channelType, long start, long end,
            long limit, boolean withCancelled, boolean onlyUnread) throws Exception {
        if (side(uid, channelID) == null && member(uid, channelID) == null) {
            throw new Exception("identity " + uid + " has no channel " + channelID);
        }
        List<MessageData> found = new ArrayList<>();
        for (MessageData message : server().messages(channelID)) {
            if (visible(message, uid) && inRange(message.subTimeline, start, end)
                    && (friendChannelID == 0 || message.friendChannelID == friendChannelID)
                    && (withCancelled || !message.cancelled) && (!onlyUnread || unread(message, uid))) {
                found.add(message);
            }
        }
        MessagesList list = new MessagesList();
        for (MessageData message : found.subList(limit > 0 ? Math.max(0, found.size() - (int) limit) : 0, found.size())) {
            list.addMessage(message(message, uid));
        }
        return list;
    }

    /** Called with (uid, channelID, channelType, start, end). */
    @Implementation
    protected void setMessageRead(long uid, long channelID, long channelType, long start, long end) {
        if (side(uid, channelID) == null && member(uid, channelID) == null) {
            return;
        }
        for (MessageData message : server().messages(channelID)) {
            if (message.senderUid != uid && inRange(message.subTimeline, start, end)) {
                message.readBy.add(uid);
            }
        }
        notification.onUnreadMessagesCountChanged(uid, channelID, channelType, unread(uid, channelID));
    }

    /** Called with (uid, channelID, subID, subTimeline, channelType); only the sender cancels. */
    @Implementation
    protected void cancelMessage(long uid, long channelID, long subID, long subTimeline, long channelType) {
        MessageData message = find(uid, channelID, subTimeline);
        if (message == null || message.senderUid != uid || message.cancelled) {
            return;
        }
        message.cancelled = true;
        notification.onMessageCancelled(uid, channelID, channelType, subTimeline, true, true);
        List<long[]> recipients = recipients(uid, channelID);
        for (long[] recipient : recipients == null ? new ArrayList<long[]>() : recipients) {
            boolean read = message.readBy.contains(recipient[1]);
            server().notify(recipient[0], n -> n.onMessageCancelled(recipient[1], channelID, message.channelType, subTimeline, false, read));
        }
    }

    /** Called with (uid, channelID, subTimeline, channelType): gone for this identity only. */
    @Implementation
    protected void deleteMessage(long uid, long channelID, long subTimeline, long channelType) {
        MessageData message = find(uid, channelID, subTimeline);
        if (message != null) {
            message.deletedFor.add(uid);
            notification.onMessageDeleted(uid, channelID, channelType, subTimeline);
        }
    }

    /** Called with (uid, channelID, channelType). */
    @Implementation
    protected void clearMessage(long uid, long channelID, long channelType) {
        if (side(uid, channelID) == null && member(uid, channelID) == null) {
            return;
        }
        for (MessageData message : server().messages(channelID)) {
            message.deletedFor.add(uid);
        }
        notification.onMessageCleared(uid, channelID, channelType);
    }

    /** The unread comments on this identity's messages. */
    @Implementation
    protected MessagesList queryUnreadMomentCommentMessage(long uid) throws Exception {
        own(uid);
        MessagesList list = new MessagesList();
        for (long channelID : channels(uid)) {
            for (MessageData message : server().messages(channelID)) {
                MessageData parent = message.subID == 0 ? null : find(uid, channelID, message.subID);
                if (parent != null && parent.senderUid == uid && unread(message, uid)) {
                    list.addMessage(message(message, uid));
                }
            }
        }
        return list;
    }

    /** Called with (uid, subID): the message that subID names, or null. */
    @Implementation
    protected Message queryMomentMessage(long uid, long subID) throws Exception {
        own(uid);
        for (long channelID : channels(uid)) {
            MessageData message = find(uid, channelID, subID);
            if (message != null) {
                return message(message, uid);
            }
        }
        return null;
    }

    private MessageData find(long uid, long channelID, long subTimeline) {
        for (MessageData message : server().messages(channelID)) {
            if (message.subTimeline == subTimeline && visible(message, uid)) {
                return message;
            }
        }
        return null;
    }

    private static boolean visible(MessageData message, long uid) {
        return !message.deletedFor.contains(uid);
    }

    private static boolean unread(MessageData message, long uid) {
        return message.senderUid != uid && !message.readBy.contains(uid) && visible(message, uid) && !message.cancelled;
    }

    private static boolean inRange(long value, long start, long end) {
        return value >= start && (end <= 0 || value <= end);
    }

    private long unread(long uid, long channelID) {
        long count = 0;
        for (MessageData message : server().messages(channelID)) {
            count += unread(message, uid) ? 1 : 0;
        }
        return count;
    }

    /** The friend and group channels of one of the user's identities. */
    private List<Long> channels(long uid) {
        List<Long> channels = new ArrayList<>();
        for (long channelID : server().friendships.keySet()) {
            if (side(uid, channelID) != null) {
                channels.add(channelID);
            }
        }
        for (GroupData group : server().groups.values()) {
            if (group.members.containsKey(uid)) {
                channels.add(group.channelID);
            }
        }
        return channels;
    }

    // Look-ups.

    /** Answers each account under one of the phones, as (index, count, mid, phone, avatar, nickname, signature). */
    @Implementation
    protected void queryUserInfoByPhone(PhonesList phones, QueryUserInfoNotification callback) {
        if (account() == null) {
            callback.onFailed();
            return;
        }
        List<Account> found = new ArrayList<>();
        for (long i = 0; phones != null && i < phones.getCount(); i++) {
            String phone = phones.get(i).getPhone();
            for (Account account : server().accounts.values()) {
                if ((account.phone.equals(phone) || account.phoneNumber.equals(phone)) && !found.contains(account)) {
                    found.add(account);
                }
            }
        }
        if (found.isEmpty()) {
            callback.onNotfound();
        }
        for (int i = 0; i < found.size(); i++) {
            Account account = found.get(i);
            callback.onSuccess(i, found.size(), account.mid, account.phone, account.avatar, account.nickname, account.signature);
        }
    }

    /** Answers each account whose nickname holds the keyword or whose phone it is, as queryUserInfoByPhone does. */
    @Implementation
    protected void queryUserByKeyword(String keyword, QueryUserByKeywordNotification callback) {
        if (account() == null) {
            callback.onFailed();
            return;
        }
        List<Account> found = new ArrayList<>();
        for (Account account : server().accounts.values()) {
            if (keyword != null && !keyword.isEmpty() && (account.nickname.toLowerCase().contains(keyword.toLowerCase())
                    || account.phone.equals(keyword) || account.phoneNumber.equals(keyword))) {
                found.add(account);
            }
        }
        if (found.isEmpty()) {
            callback.onNotfound();
        }
        for (int i = 0; i < found.size(); i++) {
            Account account = found.get(i);
            callback.onSuccess(i, found.size(), account.mid, account.phone, account.avatar, account.nickname, account.signature);
        }
    }

    /** Called with (mid, uid); answers (avatar, nickname, signature). */
    @Implementation
    protected void queryIdentityInfoByID(long identityMid, long uid, QueryIdentityInfoNotification callback) {
        if (account() == null) {
            callback.onFailed();
            return;
        }
        Account account = server().accounts.get(identityMid);
        IdentityData identity = account == null ? null : account.identities.get(uid);
        if (identity == null) {
            callback.onNotfound();
        } else {
            callback.onSuccess(identity.avatar, identity.nickname, identity.signature);
        }
    }

    /** Called with (uid, peerMid, peerUid, channelID): the phone of the account behind that identity. */
    @Implementation
    protected void queryUserPhoneNumber(long uid, long peerMid, long peerUid, long channelID, QueryUserPhoneNumberNotification callback) {
        if (account() == null) {
            callback.onFailed();
            return;
        }
        Account account = server().accounts.get(peerMid);
        if (account == null || !account.identities.containsKey(peerUid)) {
            callback.onNotfound();
        } else {
            callback.onSuccess(account.phone);
        }
    }

    // Files.

    /**
     * Called with (type, size, name, path). The server keeps a copy under a new file id; a video
     * is first compressed in place by the app, its path given relative to the data directory.
     */
    @Implementation
    protected void uploadFile(long type, long size, String name, String path, UploadFileNotification callback) {
        File file = path == null ? null : new File(path).isAbsolute() ? new File(path) : new File(dataDir, path);
        if (account() == null || file == null || !file.isFile()) {
            callback.onFailed();
            return;
        }
        String fileId = String.valueOf(server().nextId());
        String fileName = name != null && !name.isEmpty() ? name : file.getName();
        Log.i(TAG, "upload " + path + " (" + size + " bytes, type " + type + ") as " + fileId);
        Runnable upload = () -> {
            try {
                server().files.put(fileId, new Gateway.StoredFile(fileName, Files.readAllBytes(file.toPath())));
            } catch (IOException e) {
                Log.e(TAG, "uploadFile: ", e);
                callback.onFailed();
                return;
            }
            callback.onSuccess();
            notification.onUploadFileCompleted(path, fileId);
            notification.onDeleteTempFile(path, fileId);
        };
        if (type == Fenviren.VideoFile) {
            long request = server().nextId();
            compressions.put(request, upload);
            notification.onStartVideoFileCompress(new File(dataDir).toPath().relativize(file.toPath()).toString(), request);
        } else {
            upload.run();
        }
    }

    /** The app's answer to onStartVideoFileCompress: the video of request is ready, size bytes. */
    @Implementation
    protected void finishVideoCompress(long request, long size) {
        Runnable upload = compressions.remove(request);
        if (upload != null) {
            Log.i(TAG, "video of request " + request + " compressed to " + size + " bytes");
            upload.run();
        }
    }

    /** Called with the file id; copies the file into the data directory under download/. */
    @Implementation
    protected void downloadFile(String fileId, DownloadFileNotification callback) {
        Gateway.StoredFile stored = fileId == null ? null : server().files.get(fileId);
        if (account() == null || stored == null) {
            callback.onFailed();
            return;
        }
        File file = new File(dataDir, "download/" + fileId + "/" + stored.name);
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), stored.data);
        } catch (IOException e) {
            Log.e(TAG, "downloadFile: ", e);
            callback.onFailed();
            return;
        }
        callback.onSuccess(file.getPath());
    }

    // Location.

    /** Called with (latitude, longitude, timestamp). */
    @Implementation
    protected void updateLocation(double latitude, double longitude, long timestamp) {
        Account account = account();
        if (account != null) {
            account.track.add(new Point(latitude, longitude, timestamp));
        }
    }

    /** Called with (uid, channelID, startTime, endTime): the friend's track in that time (end 0: no bound). */
    @Implementation
    protected void queryLocation(long uid, long channelID, long startTime, long endTime, QueryLocationInfoNotification callback) {
        if (account() == null) {
            callback.onFailed();
            return;
        }
        FriendSide side = side(uid, channelID);
        Account peer = side == null || side.status != FRIENDS ? null : server().accounts.get(side.peer.mid);
        List<Point> found = new ArrayList<>();
        for (Point point : peer == null ? new ArrayList<Point>() : peer.track) {
            if (inRange(point.timestamp, startTime, endTime)) {
                found.add(point);
            }
        }
        if (found.isEmpty()) {
            callback.onNotfound();
        }
        for (int i = 0; i < found.size(); i++) {
            callback.onSuccess(i, found.size(), found.get(i).latitude, found.get(i).longitude, found.get(i).timestamp);
        }
    }

    // The user's records and their proxies.

    private Account signedIn() throws Exception {
        Account account = account();
        if (account == null) {
            throw new Exception("not signed in");
        }
        return account;
    }

    private IdentityData own(long uid) throws Exception {
        IdentityData identity = signedIn().identities.get(uid);
        if (identity == null) {
            throw new Exception("no identity " + uid);
        }
        return identity;
    }

    private IdentityData ownOrNull(long uid) {
        Account account = account();
        return account == null ? null : account.identities.get(uid);
    }

    /** The user's side of friendship channelID as identity uid, or null. */
    private FriendSide side(long uid, long channelID) {
        FriendSide[] sides = account() == null ? null : server().friendships.get(channelID);
        for (FriendSide side : sides == null ? new FriendSide[0] : sides) {
            if (side.mid == mid && side.uid == uid) {
                return side;
            }
        }
        return null;
    }

    /** The user's membership of group channelID as identity uid, or null. */
    private MemberData member(long uid, long channelID) {
        MemberData member = account() == null ? null : memberOf(channelID, uid);
        return member != null && member.mid == mid ? member : null;
    }

    private static MemberData memberOf(long channelID, long uid) {
        GroupData group = server().groups.get(channelID);
        return group == null ? null : group.members.get(uid);
    }

    private FriendsList friends(long uid, Predicate<FriendSide> filter) throws Exception {
        own(uid);
        FriendsList list = new FriendsList();
        for (long channelID : server().friendships.keySet()) {
            FriendSide side = side(uid, channelID);
            if (side != null && filter.test(side)) {
                list.addFriend(friend(side));
            }
        }
        return list;
    }

    private UserInfo userInfo(Account account) {
        UserInfo info = new UserInfo();
        info.setAvatar(account.avatar);
        info.setNickname(account.nickname);
        info.setSignature(account.signature);
        long unread = 0;
        for (long uid : account.identities.keySet()) {
            for (long channelID : channels(uid)) {
                unread += unread(uid, channelID);
            }
        }
        info.setUnread(unread);
        long sharing = 0;
        for (FriendSide[] sides : server().friendships.values()) {
            sharing += sides[0].mid == account.mid && sides[0].status == FRIENDS || sides[1].mid == account.mid && sides[1].status == FRIENDS ? 1 : 0;
        }
        info.setLocationPublicNumber(sharing);
        return info;
    }

    private Identity identity(IdentityData data) {
        Identity identity = new Identity();
        identity.setUid(data.uid);
        identity.setVersion(data.version);
        identity.setAvatar(data.avatar);
        identity.setNickname(data.nickname);
        identity.setRemark(data.remark);
        identity.setSignature(data.signature);
        identity.setIsPrivate(data.isPrivate);
        identity.setIsLocking(data.isLocking);
        identity.setMuted(data.muted);
        long unread = 0;
        for (long channelID : channels(data.uid)) {
            unread += unread(data.uid, channelID);
        }
        identity.setUnread(unread);
        return identity;
    }

    /** A side of a friendship as its own identity sees it. */
    private static Friend friend(FriendSide side) {
        IdentityData peer = server().identities.get(side.peer.uid);
        Friend friend = new Friend();
        friend.setChannelID(side.channelID);
        friend.setPeerMid(side.peer.mid);
        friend.setPeerUid(side.peer.uid);
        friend.setVersion(peer.version);
        friend.setRemark(side.remark);
        friend.setAvatar(peer.avatar);
        friend.setNickname(peer.nickname);
        friend.setSignature(peer.signature);
        friend.setDescription(side.description);
        friend.setMuted(side.muted);
        friend.setHidden(side.hidden);
        long unread = 0;
        for (MessageData message : server().messages(side.channelID)) {
            unread += unread(message, side.uid) ? 1 : 0;
        }
        friend.setUnread(unread);
        friend.setStatus(side.status);
        friend.setIsInitiator(side.initiator);
        friend.setIsSwitchFriend(side.switched);
        UidsList history = new UidsList();
        for (long uid : side.history) {
            Uid item = new Uid();
            item.setUid(uid);
            history.addUid(item);
        }
        friend.setHistoryPeerUid(history);
        friend.setIsSharedLocationWithFriend(side.status == FRIENDS);
        friend.setIsSharedLocationWithMe(side.peer.status == FRIENDS);
        return friend;
    }

    private Group group(GroupData data, MemberData me) {
        Group group = new Group();
        group.setChannelID(data.channelID);
        group.setName(data.name);
        group.setAvatar(data.avatar);
        group.setRemark(me.remark);
        group.setNickname(me.nickname);
        group.setMuted(me.muted);
        group.setHidden(me.hidden);
        group.setUnread(unread(me.uid, data.channelID));
        group.setStatus(me.status);
        return group;
    }

    /** A message as identity reader sees it. */
    private static Message message(MessageData data, long reader) {
        Message message = new Message();
        message.setChannelID(data.channelID);
        message.setSubTimeline(data.subTimeline);
        message.setSubID(data.subID);
        message.setFriendChannelID(data.friendChannelID);
        message.setTimestamp(data.timestamp);
        message.setIsSender(data.senderUid == reader);
        message.setRead(data.senderUid == reader || data.readBy.contains(reader));
        message.setPrivateAt(data.privateAt);
        message.setAtAll(data.atAll);
        message.setMType(data.type);
        message.setContent(data.content);
        message.setSender(user(data.senderMid, data.senderUid));
        if (data.at != null) {
            UsersList at = new UsersList();
            for (long[] user : data.at) {
                at.addUser(user(user[0], user[1]));
            }
            message.setAt(at);
        }
        if (data.payload != null) {
            MessagePayloadsList payload = new MessagePayloadsList();
            for (String item : data.payload) {
                MessagePayload entry = new MessagePayload();
                entry.setData(item);
                payload.addMessagePayload(entry);
            }
            message.setPayload(payload);
        }
        return message;
    }

    private static User user(long mid, long uid) {
        User user = new User();
        user.setMid(mid);
        user.setUid(uid);
        IdentityData identity = server().identities.get(uid);
        if (identity != null) {
            user.setAvatar(identity.avatar);
            user.setNickname(identity.nickname);
            user.setSignature(identity.signature);
            user.setVersion(identity.version);
        }
        return user;
    }
}
