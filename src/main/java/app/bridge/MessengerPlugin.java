/*
 * Bridges a Flutter method channel named "messenger" to a native fenviren Messenger.
 * onAttachedToEngine stores the application context and data directory and registers this object
 * as the channel's handler. The Dart side must call "create" first, because only that case assigns
 * the messenger field that the other named cases call into. onMethodCall turns each call's
 * arguments into messenger calls and maps returned lists to plain maps through DataMapper. Most
 * cases reply at once; query cases that take a notification object hand their Result to an inner
 * callback class, which replies later on the main thread through mainHandler.
 */
package app.bridge;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import fenviren.DownloadFileNotification;
import fenviren.Friend;
import fenviren.FriendsList;
import fenviren.Fenviren;
import fenviren.GroupMember;
import fenviren.GroupMembersList;
import fenviren.GroupsList;
import fenviren.IDCallback;
import fenviren.IdentitiesList;
import fenviren.InvitedGroupMember;
import fenviren.InvitedGroupMembersList;
import fenviren.Message;
import fenviren.MessagePayload;
import fenviren.MessagePayloadsList;
import fenviren.MessagesList;
import fenviren.Messenger;
import fenviren.Phone;
import fenviren.PhonesList;
import fenviren.QueryIdentityInfoNotification;
import fenviren.QueryLocationInfoNotification;
import fenviren.QueryUserByKeywordNotification;
import fenviren.QueryUserInfoNotification;
import fenviren.QueryUserPhoneNumberNotification;
import fenviren.UploadFileNotification;
import fenviren.User;
import fenviren.UsersList;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.util.PathUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the plugin, the channel's call handler and an activity observer all at once, so the
 * engine callbacks and onMethodCall share the fields below.
 */
public class MessengerPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin, ActivityAware {
    /**
     * Taken from PathUtils.getDataDirectory in setupChannel and passed to Fenviren.newMessenger,
     * so it is set before any "create" call can arrive.
     */
    private String dataDir;
    /**
     * Set and cleared by the ActivityAware callbacks and read only in "create", so the listener
     * gets whatever activity is attached at that moment, which may be null.
     */
    private Activity activity;
    /**
     * Application context from the engine binding, used for the package lookup in
     * getAppVersionCode and for the NotificationManager in createNotificationChannels.
     */
    private Context context;
    /**
     * Built in "create" with the channel, activity and context, then linked back to the messenger
     * through setMessenger.
     */
    private FlutterNotificationCallback messengerListener;
    /**
     * Created in setupChannel and unhooked in onDetachedFromEngine.
     */
    private MethodChannel channel;
    /**
     * Replies of the callback classes below are posted here, to the main thread, which is there
     * whether an activity is attached or not.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Null until "create" runs; onDetachedFromEngine checks for that before shutting it down.
     */
    private Messenger messenger;

    /**
     * Each case reads its arguments, calls the messenger and replies through result. Cases wrapped
     * in try log any exception and still reply, with null or 0, while unwrapped cases let an
     * exception leave this method before their result.success line runs. Cases that pass result to
     * a callback object do not reply here at all; the callback does it later.
     */
    @Override
    public void onMethodCall(MethodCall call, @NonNull MethodChannel.Result result) {
        Log.i("MessengerPlugin", "onMethodCall, method: " + call.method);
        switch (call.method) {
            // The listener must exist before the messenger, since newMessenger takes it, and
            // setMessenger closes the loop afterwards. Calling "create" again replaces both fields
            // with new objects.
            case "create":
                Log.i("MessengerPlugin", "new Fenviren, dir: " + this.dataDir);
                // Used only by createNotificationChannels, which unboxes it in a ternary, so
                // "debug" has to be sent as a bool.
                Boolean debug = call.argument("debug");
                messengerListener = new FlutterNotificationCallback(channel, activity, context);
                messenger = Fenviren.newMessenger(messengerListener, this.dataDir);
                messengerListener.setMessenger(messenger);
                messenger.setDebug(false);
                // Runs after the messenger is built and needs only the context, so notification
                // channels are registered on every "create".
                createNotificationChannels(debug);
                result.success(null);
                break;
            case "setGWAddr":
                String addr = call.argument("addr");
                messenger.setGWAddr(addr);
                result.success(null);
                break;
            case "setDeviceInfo":
                String deviceType = call.argument("deviceType");
                String deviceBrand = call.argument("deviceBrand");
                String systemVersion = call.argument("systemVersion");
                // The version code is looked up from the package manager on each call and is 0 if
                // the lookup fails.
                messenger.setDeviceInfo("", deviceType, deviceBrand, systemVersion, getAppVersionCode());
                result.success(null);
                break;
            case "setPushToken":
                String pushToken = call.argument("token");
                messenger.setPushToken(pushToken);
                result.success(null);
                break;
            case "setMID":
                // getLongArgument turns a missing or non-integer "mid" into 0 rather than failing.
                Long mid = getLongArgument(call, "mid");
                messenger.setMID(mid);
                result.success(null);
                break;
            case "setToken":
                String userToken = call.argument("token");
                messenger.setToken(userToken);
                result.success(null);
                break;
            case "start":
                messenger.start();
                result.success(null);
                break;
            case "shutdown":
                messenger.shutdown();
                result.success(null);
                break;
            case "logout":
                messenger.logout();
                result.success(null);
                break;
            case "deleteAccount":
                messenger.deleteAccount();
                result.success(null);
                break;
            case "setBackgroundState":
                // Read from the key "enabled", not "background".
                Boolean isBackground = call.argument("enabled");
                messenger.setBackgroundState(isBackground);
                result.success(null);
                break;
            case "getSmsCode":
                String countryCode = call.argument("countryCode");
                String phoneNumber = call.argument("phoneNumber");
                messenger.getSMSCode(countryCode, phoneNumber);
                result.success(null);
                break;
            case "signinBySmsCode":
                String countyCode2 = call.argument("countryCode");
                String phoneNumber2 = call.argument("phoneNumber");
                String smsCode = call.argument("smsCode");
                messenger.userSigninBySmsCode(countyCode2, phoneNumber2, smsCode);
                result.success(null);
                break;
            // Any exception from the mute call is logged and the caller still gets success(null),
            // so Dart cannot tell a failed mute from a done one.
            case "muteDevice":
                try {
                    Boolean flag = call.argument("muted");
                    messenger.muteDevice(flag);
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                }
                result.success(null);
                break;

            // Replies with an empty list when the messenger returns no list, and with null when
            // anything throws, so Dart can tell "none" from "failed".
            case "getAllIdentities":
                try {
                    IdentitiesList identities = messenger.queryIdentities();
                    List<Map> list = new ArrayList();
                    if (identities != null) {
                        for (int i = 0; i < identities.getCount(); i++) {
                            Map identityMap = DataMapper.identityToMap(identities.get(i));
                            list.add(identityMap);
                        }
                    }
                    result.success(list);
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                    result.success(null);
                }
                break;
            case "getIdentity":
                try {
                    // A missing "uid" becomes 0 through getLongArgument and is passed on as such.
                    Long uid = getLongArgument(call, "uid");
                    Map identityMap = DataMapper.identityToMap(messenger.queryIdentity(uid));
                    result.success(identityMap);
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                    result.success(null);
                }
                break;
            case "addIdentity":
                String identityAvatar = call.argument("avatar");
                String identityNickname = call.argument("nickname");
                String identityRemark = call.argument("remark");
                messenger.addIdentity(identityAvatar, identityNickname, identityRemark);
                result.success(null);
                break;
            // Builds the peer User from flat arguments; "uid" here is the caller's own identity,
            // and the peer's ids come from "peerMid" and "peerUid".
            case "addFriend":
                String peerRemark = call.argument("remark");
                String description = call.argument("desc");
                Long uid2 = getLongArgument(call, "uid");
                Long peerPid = getLongArgument(call, "peerMid");
                Long peerUid = getLongArgument(call, "peerUid");
                String peerNickname = call.argument("nickname");
                String peerAvatar = call.argument("avatar");
                String peerSignature = call.argument("signature");
                User user = new User();
                user.setMid(peerPid);
                user.setUid(peerUid);
                user.setNickname(peerNickname);
                user.setSignature(peerSignature);
                user.setAvatar(peerAvatar);
                // The standard Flutter codec sends ints that fit in 32 bits as Integer and larger
                // ones as Long, so both are accepted; any other type or a missing "version" leaves
                // the User's default version.
                if (call.argument("version") instanceof Integer) {
                    user.setVersion((int) call.argument("version"));
                } else if (call.argument("version") instanceof Long) {
                    user.setVersion((Long) call.argument("version"));
                }
                messenger.addFriend(uid2, peerRemark, description, user);
                result.success(null);
                break;
            // Only the peer's mid and uid are set on the User; the other peer fields keep their
            // defaults.
            case "acceptFriend":
                Long identityUid = getLongArgument(call, "uid");
                Long channelID = getLongArgument(call, "channelID");
                String friendRemark = call.argument("remark");
                Long peerPid2 = getLongArgument(call, "peerMid");
                Long peerUid2 = getLongArgument(call, "peerUid");
                User user2 = new User();
                user2.setMid(peerPid2);
                user2.setUid(peerUid2);
                // Argument order differs from the keys: identity, peer, channel, then remark.
                messenger.acceptFriend(identityUid, user2, channelID, friendRemark);
                result.success(null);
                break;
            // Same peer shape as "acceptFriend", without a remark.
            case "deleteFriend":
                Long identityUid2 = getLongArgument(call, "uid");
                Long channelID2 = getLongArgument(call, "channelID");
                Long peerPid3 = getLongArgument(call, "peerMid");
                Long peerUid3 = getLongArgument(call, "peerUid");
                User user3 = new User();
                user3.setMid(peerPid3);
                user3.setUid(peerUid3);
                messenger.deleteFriend(identityUid2, user3, channelID2);
                result.success(null);
                break;
            // Builds the same identity, channel and peer triple as "deleteFriend" and
            // "rejectFriend".
            case "blackFriend":
                Long identityUid3 = getLongArgument(call, "uid");
                Long channelID3 = getLongArgument(call, "channelID");
                Long peerPid4 = getLongArgument(call, "peerMid");
                Long peerUid4 = getLongArgument(call, "peerUid");
                User user4 = new User();
                user4.setMid(peerPid4);
                user4.setUid(peerUid4);
                messenger.blackFriend(identityUid3, user4, channelID3);
                result.success(null);
                break;
            case "rejectFriend":
                Long identityUid4 = getLongArgument(call, "uid");
                Long channelID4 = getLongArgument(call, "channelID");
                Long peerPid5 = getLongArgument(call, "peerMid");
                Long peerUid5 = getLongArgument(call, "peerUid");
                User user5 = new User();
                user5.setMid(peerPid5);
                user5.setUid(peerUid5);
                messenger.rejectFriend(identityUid4, user5, channelID4);
                result.success(null);
                break;
            // Unlike most cases, the identity comes from the key "mid" and the recommended user
            // from "uid".
            case "ignoreFriendRecommend":
                Long identityUid5 = getLongArgument(call, "mid");
                Long recommendUserId = getLongArgument(call, "uid");
                messenger.ignoreTheFriendRecommend(identityUid5, recommendUserId);
                result.success(null);
                break;
            // Moves the friendship on channel "channelID" from "oldUid" to "newUid"; the peer is
            // rebuilt from "peerMid" and "peerUid" as in the friend cases above.
            case "switchIdentityForFriend":
                Long oldIdentityUID = getLongArgument(call, "oldUid");
                Long newIdentityUID = getLongArgument(call, "newUid");
                Long channelId = getLongArgument(call, "channelID");
                Long peerMid = getLongArgument(call, "peerMid");
                Long peerUid7 = getLongArgument(call, "peerUid");
                User peer = new User();
                peer.setMid(peerMid);
                peer.setUid(peerUid7);
                messenger.switchIdentityForFriend(oldIdentityUID, newIdentityUID, peer, channelId);
                result.success(null);
                break;
            case "modifyFriendRemark":
                String remark = call.argument("remark");
                Long identityID = getLongArgument(call, "uid");
                Long friendChannelID = getLongArgument(call, "channelID");
                // Argument order is identity, channel, then remark, while the keys are read in
                // another order.
                messenger.modifyFriendRemark(identityID, friendChannelID, remark);
                result.success(null);
                break;
            // The three friend-list cases differ only in the messenger query they call:
            // queryFriends here, queryNormalFriends and queryInvitedFriends below.
            case "getAllFriends":
                try {
                    Long identityID2 = getLongArgument(call, "uid");
                    FriendsList allFriends = messenger.queryFriends(identityID2);
                    List<Map> list = new ArrayList();
                    if (allFriends != null) {
                        for (int i = 0; i < allFriends.getCount(); i++) {
                            Friend friend = allFriends.get(i);
                            // The identity id is passed to DataMapper.friendToMap along with each
                            // friend.
                            Map friendMap = DataMapper.friendToMap(identityID2, friend);
                            list.add(friendMap);
                        }
                    }
                    result.success(list);
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                    result.success(null);
                }
                break;
            // Looks up one friend by identity and channel and maps it the same way as the list
            // cases.
            case "getFriend":
                try {
                    Long identityID3 = getLongArgument(call, "uid");
                    Long channelID5 = getLongArgument(call, "channelID");
                    Friend friend = messenger.queryFriend(identityID3, channelID5);
                    Map friendMap = DataMapper.friendToMap(identityID3, friend);
                    result.success(friendMap);
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                    result.success(null);
                }
                break;
            case "getFriends":
                try {
                    Long identityID4 = getLongArgument(call, "uid");
                    FriendsList allFriends = messenger.queryNormalFriends(identityID4);
                    List<Map> list = new ArrayList();
                    if (allFriends != null) {
                        for (int i = 0; i < allFriends.getCount(); i++) {
                            Friend friend = allFriends.get(i);
                            Map friendMap = DataMapper.friendToMap(identityID4, friend);
                            list.add(friendMap);
                        }
                    }
                    result.success(list);
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                    result.success(null);
                }
                break;
            case "getInvitedFriends":
                try {
                    Long identityID5 = getLongArgument(call, "uid");
                    FriendsList allFriends = messenger.queryInvitedFriends(identityID5);
                    List<Map> list = new ArrayList();
                    if (allFriends != null) {
                        for (int i = 0; i < allFriends.getCount(); i++) {
                            Friend friend = allFriends.get(i);
                            Map friendMap = DataMapper.friendToMap(identityID5, friend);
                            list.add(friendMap);
                        }
                    }
                    result.success(list);
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                    result.success(null);
                }
                break;
            // Replies null whether or not the request throws; nothing from the request itself is
            // returned through this Result.
            case "requestFriendRecommendations":
                try {
                    messenger.requestFriendRecommendations();
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                }
                result.success(null);
                break;
            // Muted flag comes from "muted"; failures are logged and answered with success(null).
            case "muteFriend":
                try {
                    Long identityID6 = getLongArgument(call, "uid");
                    Long friendID = getLongArgument(call, "channelID");
                    Boolean isMute = call.argument("muted");
                    messenger.muteFriend(identityID6, friendID, isMute);
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                }
                result.success(null);
                break;
            case "createGroup":
                try {
                    Long identityID7 = getLongArgument(call, "uid");
                    String groupName = call.argument("name");
                    String groupAvatar = call.argument("avatar");
                    // Each member map needs all eight keys, and a missing one makes toString
                    // throw, which the catch below logs and answers with 0, the id IdCallback
                    // replies on failure. Numbers go through toString and
                    // parseLong, so Integer, Long and numeric strings such as "123" are all
                    // accepted. A null list is passed to the messenger as null, not as an empty
                    // list.
                    List<HashMap> member = call.argument("members");
                    InvitedGroupMembersList invitedGroupMembersList = null;
                    if (member != null) {
                        invitedGroupMembersList = new InvitedGroupMembersList();
                        for (HashMap map : member) {
                            InvitedGroupMember invitedGroupMember = new InvitedGroupMember();
                            invitedGroupMember.setPeerMid(Long.parseLong(map.get("peerMid").toString()));
                            invitedGroupMember.setPeerUid(Long.parseLong(map.get("peerUid").toString()));
                            invitedGroupMember.setMyUid(Long.parseLong(map.get("myUid").toString()));
                            invitedGroupMember.setChannelID(Long.parseLong(map.get("channelID").toString()));
                            invitedGroupMember.setAvatar(map.get("avatar").toString());
                            invitedGroupMember.setNickname(map.get("nickname").toString());
                            invitedGroupMember.setSignature(map.get("signature").toString());
                            invitedGroupMember.setVersion(Long.parseLong(map.get("version").toString()));
                            invitedGroupMembersList.addInvitedGroupMember(invitedGroupMember);
                        }
                    }
                    // The callback is made only after the member list is parsed, so a parsing
                    // failure is answered once by the catch and never by a callback.
                    IdCallback idCallback = new IdCallback(result);
                    // No reply follows this call; IdCallback answers with the new id, or 0 on
                    // failure.
                    messenger.createGroup(identityID7, groupName, groupAvatar, invitedGroupMembersList, false, idCallback);
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                    result.success(0);
                }
                break;
            // Members use the same eight-key map format as "createGroup", but the reply is
            // success(null) right away, whether parsing or the call failed or not.
            case "addGroupMembers":
                try {
                    Long identityID8 = getLongArgument(call, "uid");
                    Long groupID = getLongArgument(call, "channelID");
                    List<HashMap> member = call.argument("members");
                    InvitedGroupMembersList invitedGroupMembersList = null;
                    if (member != null) {
                        invitedGroupMembersList = new InvitedGroupMembersList();
                        for (HashMap map : member) {
                            InvitedGroupMember invitedGroupMember = new InvitedGroupMember();
                            invitedGroupMember.setPeerMid(Long.parseLong(map.get("peerMid").toString()));
                            invitedGroupMember.setPeerUid(Long.parseLong(map.get("peerUid").toString()));
                            invitedGroupMember.setMyUid(Long.parseLong(map.get("myUid").toString()));
                            invitedGroupMember.setChannelID(Long.parseLong(map.get("channelID").toString()));
                            invitedGroupMember.setAvatar(map.get("avatar").toString());
                            invitedGroupMember.setNickname(map.get("nickname").toString());
                            invitedGroupMember.setSignature(map.get("signature").toString());
                            invitedGroupMember.setVersion(Long.parseLong(map.get("version").toString()));
                            invitedGroupMembersList.addInvitedGroupMember(invitedGroupMember);
                        }
                    }
                    messenger.addGroupMembers(identityID8, groupID, invitedGroupMembersList, false);
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                }
                result.success(null);
                break;
            // Joins the group on "channelID" under the given nickname; failures are logged and
            // still answered with success(null).
            case "acceptGroup":
                try {
                    Long identityID9 = getLongArgument(call, "uid");
                    Long groupID = getLongArgument(call, "channelID");
                    String invitedNickname = call.argument("nickname");
                    messenger.acceptGroup(identityID9, groupID, invitedNickname);
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                }
                result.success(null);
                break;
            // This and the group cases after it follow one pattern: identity from "uid", group
            // from "channelID", the messenger call inside try, and success(null) whatever happens.
            case "modifyGroupInfo":
                try {
                    Long identityID10 = getLongArgument(call, "uid");
                    Long groupId = getLongArgument(call, "channelID");
                    String groupName = call.argument("name");
                    String groupAvatar = call.argument("avatar");
                    messenger.modifyGroupNameAndAvatar(identityID10, groupId, groupName, groupAvatar);
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                }
                result.success(null);
                break;
            case "modifyGroupNickname":
                try {
                    Long identityID11 = getLongArgument(call, "uid");
                    Long groupId = getLongArgument(call, "channelID");
                    String groupNickname = call.argument("nickname");
                    messenger.modifyGroupNickname(identityID11, groupId, groupNickname);
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                }
                result.success(null);
                break;
            case "modifyGroupRemark":
                try {
                    Long identityID12 = getLongArgument(call, "uid");
                    Long groupId = getLongArgument(call, "channelID");
                    String groupRemark = call.argument("remark");
                    messenger.modifyGroupRemark(identityID12, groupId, groupRemark);
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                }
                result.success(null);
                break;
            case "leaveGroup":
                try {
                    Long identityID13 = getLongArgument(call, "uid");
                    Long groupId = getLongArgument(call, "channelID");
                    messenger.leaveGroup(identityID13, groupId);
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                }
                result.success(null);
                break;
            case "muteGroup":
                try {
                    Long identityID14 = getLongArgument(call, "uid");
                    Long groupId = getLongArgument(call, "channelID");
                    Boolean isMute = call.argument("muted");
                    messenger.muteGroup(identityID14, groupId, isMute);
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                }
                result.success(null);
                break;
            // "member" must be a map with "mid" and "uid"; a null map or a missing key throws
            // inside the try. Values go through toString and parseLong, so Integer, Long and
            // numeric strings all work.
            case "kickoutGroupMember":
                try {
                    Long identityID15 = getLongArgument(call, "uid");
                    Long groupId = getLongArgument(call, "channelID");
                    HashMap member = call.argument("member");
                    GroupMember groupMember = new GroupMember();
                    groupMember.setMid(Long.parseLong(member.get("mid").toString()));
                    groupMember.setUid(Long.parseLong(member.get("uid").toString()));
                    messenger.kickoutGroupMember(identityID15, groupId, groupMember);
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                }
                result.success(null);
                break;
            // Same member map rules as "kickoutGroupMember".
            case "setGroupManager":
                try {
                    Long identityID16 = getLongArgument(call, "uid");
                    Long groupId = getLongArgument(call, "channelID");
                    HashMap member = call.argument("member");
                    GroupMember groupMember = new GroupMember();
                    groupMember.setMid(Long.parseLong(member.get("mid").toString()));
                    groupMember.setUid(Long.parseLong(member.get("uid").toString()));
                    messenger.setGroupManager(identityID16, groupId, groupMember);
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                }
                result.success(null);
                break;
            // Same member map rules as "kickoutGroupMember".
            case "unsetGroupManager":
                try {
                    Long identityID17 = getLongArgument(call, "uid");
                    Long groupId = getLongArgument(call, "channelID");
                    HashMap member = call.argument("member");
                    GroupMember groupMember = new GroupMember();
                    groupMember.setMid(Long.parseLong(member.get("mid").toString()));
                    groupMember.setUid(Long.parseLong(member.get("uid").toString()));
                    messenger.unsetGroupManager(identityID17, groupId, groupMember);
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                }
                result.success(null);
                break;
            // Same empty-list and null replies as "getAllIdentities".
            case "getAllGroups":
                try {
                    Long identityID18 = getLongArgument(call, "uid");
                    GroupsList groups = messenger.queryGroups(identityID18);
                    List<Map> list = new ArrayList();
                    if (groups != null) {
                        for (int i = 0; i < groups.getCount(); i++) {
                            Map groupMap = DataMapper.groupToMap(groups.get(i));
                            list.add(groupMap);
                        }
                    }
                    result.success(list);
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                    result.success(null);
                }
                break;
            // Returns one map per member of group "channelID", as seen from identity "uid".
            case "getGroupMembers":
                try {
                    Long identityID19 = getLongArgument(call, "uid");
                    Long cid = getLongArgument(call, "channelID");
                    GroupMembersList groupMembers = messenger.queryGroupMembers(identityID19, cid);
                    List<Map> list = new ArrayList();
                    if (groupMembers != null) {
                        for (int i = 0; i < groupMembers.getCount(); i++) {
                            GroupMember groupMember = groupMembers.get(i);
                            Map groupMemberMap = DataMapper.groupMemberToMap(groupMember);
                            list.add(groupMemberMap);
                        }
                    }
                    result.success(list);
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                    result.success(null);
                }
                break;
            // "start" and "end" go through getLongArgument and default to 0, while "channelType"
            // and "limit" are cast straight to Integer, so they must fit in 32 bits; a Long there
            // throws inside the try and the reply is null.
            case "getLastMessages":
                try {
                    Long identityID20 = getLongArgument(call, "uid");
                    Long channelID6 = getLongArgument(call, "channelID");
                    Long friendChannel = getLongArgument(call, "friendChannelID");
                    Integer channelType = call.argument("channelType");
                    Long start = getLongArgument(call, "start");
                    Long end = getLongArgument(call, "end");
                    Integer limit = call.argument("limit");
                    Boolean withCancelledMessage = call.argument("withCancelledMessage");
                    Boolean isOnlyUnread = call.argument("onlyUnreadMessage");
                    // Argument order is identity, channel, friend channel, channel type, start,
                    // end, limit, then the two flags.
                    MessagesList messages = messenger.queryMessage(identityID20, channelID6, friendChannel, channelType, start, end, limit, withCancelledMessage, isOnlyUnread);
                    List<Map> list = new ArrayList();
                    if (messages != null) {
                        for (int i = 0; i < messages.getCount(); i++) {
                            Message message = messages.get(i);
                            Map messageMap = DataMapper.messageToMap(message);
                            list.add(messageMap);
                        }
                    }
                    result.success(list);

                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                    result.success(null);
                }
                break;
            // Messages are mapped the same way as in "getLastMessages", for the given identity
            // only.
            case "getUnreadMomentCommentMessage":
                try {
                    Long identityID21 = getLongArgument(call, "uid");
                    MessagesList messages = messenger.queryUnreadMomentCommentMessage(identityID21);
                    List<Map> list = new ArrayList();
                    if (messages != null) {
                        for (int i = 0; i < messages.getCount(); i++) {
                            Message message = messages.get(i);
                            Map messageMap = DataMapper.messageToMap(message);
                            list.add(messageMap);
                        }
                    }
                    result.success(list);
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                    result.success(null);
                }
                break;
            case "getMomentMessage":
                try {
                    Long identityID22 = getLongArgument(call, "uid");
                    Long subID = getLongArgument(call, "subID");
                    Message message = messenger.queryMomentMessage(identityID22, subID);
                    // The null message is checked here, so a missing moment answers null without
                    // calling the mapper.
                    if (message != null) {
                        Map messageMap = DataMapper.messageToMap(message);
                        result.success(messageMap);
                    } else {
                        result.success(null);
                    }
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                    result.success(null);
                }
                break;
            // Not wrapped in try: a malformed "at" entry or a bad cast throws out of onMethodCall
            // with no reply from this case.
            case "sendMessage":
                Long identityID44 = getLongArgument(call, "uid");
                Long cid = getLongArgument(call, "channelID");
                Long subID = getLongArgument(call, "subID");
                Integer channelType = call.argument("channelType");
                Integer messageType = call.argument("messageType");
                String content = call.argument("content");
                Boolean privateAt = call.argument("privateAt");
                Boolean atAll = call.argument("atAll");
                // Each string becomes one MessagePayload with that string as its data; a missing
                // list is passed on as null, not as an empty list.
                List<String> payload = call.argument("payload");
                MessagePayloadsList payloads = null;
                if (payload != null) {
                    payloads = new MessagePayloadsList();
                    for (String data : payload) {
                        MessagePayload messagePayload = new MessagePayload();
                        messagePayload.setData(data);
                        payloads.addMessagePayload(messagePayload);
                    }
                }
                // Each mention map needs "mid" and "uid", parsed through toString and parseLong;
                // for example {"mid": 7, "uid": "12"} gives a User with mid 7 and uid 12.
                List<HashMap> at = call.argument("at");
                UsersList atUsers = null;
                if (at != null) {
                    atUsers = new UsersList();
                    for (HashMap map : at) {
                        User atUser = new User();
                        atUser.setMid(Long.parseLong(map.get("mid").toString()));
                        atUser.setUid(Long.parseLong(map.get("uid").toString()));
                        atUsers.addUser(atUser);
                    }
                }
                // A missing "subID" arrives here as 0 through getLongArgument.
                messenger.sendMessage(identityID44, cid, subID, channelType, messageType, content, atUsers, payloads, privateAt, atAll);
                result.success(null);
                break;
            case "deleteMessage":
                Long identityID23 = getLongArgument(call, "uid");
                Long cid2 = getLongArgument(call, "channelID");
                // "subTimeline" is read as an Integer here, while "cancelMessage" reads "subID" as
                // a long and "subTimeline" as an Integer.
                Integer timeline = call.argument("subTimeline");
                Integer type2 = call.argument("channelType");
                messenger.deleteMessage(identityID23, cid2, timeline, type2);
                result.success(null);
                break;
            case "cancelMessage":
                Long identityID24 = getLongArgument(call, "uid");
                Long cid3 = getLongArgument(call, "channelID");
                Long timeline2 = getLongArgument(call, "subID");
                Integer timelineOffset = call.argument("subTimeline");
                Integer type3 = call.argument("channelType");
                // The message is named by channel, "subID" (as a long) and "subTimeline" (as an
                // Integer offset).
                messenger.cancelMessage(identityID24, cid3, timeline2, timelineOffset, type3);
                result.success(null);
                break;
            // Clears by identity, channel and channel type only.
            case "clearMessage":
                Long identityID25 = getLongArgument(call, "uid");
                Long cid4 = getLongArgument(call, "channelID");
                Integer type4 = call.argument("channelType");
                messenger.clearMessage(identityID25, cid4, type4);
                result.success(null);
                break;
            case "setMessageRead":
                Long identityID26 = getLongArgument(call, "uid");
                Long cid5 = getLongArgument(call, "channelID");
                Integer type5 = call.argument("channelType");
                // Unlike "getLastMessages", "start" and "end" are cast to Integer here, so values
                // beyond 32 bits arrive as Long and fail the cast.
                Integer start = call.argument("start");
                Integer end = call.argument("end");
                messenger.setMessageRead(identityID26, cid5, type5, start, end);
                result.success(null);
                break;
            case "setFriendHiddenFlag":
                Long identityID27 = getLongArgument(call, "uid");
                // Assigned to a primitive boolean, so "hidden" must be present; a null value fails
                // on unboxing before the messenger is called.
                boolean hide = call.argument("hidden");
                Long channelID7 = getLongArgument(call, "channelID");
                messenger.setFriendHiddenFlag(identityID27, channelID7, hide);
                result.success(null);
                break;
            case "setGroupHiddenFlag":
                Long identityID28 = getLongArgument(call, "uid");
                // Same unboxing rule as "setFriendHiddenFlag".
                boolean hide2 = call.argument("hidden");
                Long channelID8 = getLongArgument(call, "channelID");
                messenger.setGroupHiddenFlag(identityID28, channelID8, hide2);
                result.success(null);
                break;
            case "getUserInfo":
                try {
                    // Any exception from the query or the mapping gives a null reply.
                    Map userMap = DataMapper.userInfoToMap(messenger.queryUserInfo());
                    result.success(userMap);
                } catch (Exception e) {
                    Log.e("MessengerPlugin", "onMethodCall: ", e);
                    result.success(null);
                }
                break;
            case "changeUserInfo":
                String avatar = call.argument("avatar");
                String nickname2 = call.argument("nickname");
                String signature2 = call.argument("signature");
                // Takes no identity id, unlike "changeIdentityInfo" below.
                messenger.changeUserInfo(avatar, nickname2, signature2);
                result.success(null);
                break;
            case "lockIdentity":
                Long identityID29 = getLongArgument(call, "uid");
                messenger.lockIdentity(identityID29);
                result.success(null);
                break;
            // Takes only a password, with no identity id, unlike "lockIdentity".
            case "unlockIdentity":
                String password = call.argument("password");
                messenger.unlockIdentity(password);
                result.success(null);
                break;
            // This and "changeIdentityTypeToPrivate" take the identity from "uid" and the password
            // from "password".
            case "changeIdentityTypeToNormal":
                Long identityID30 = getLongArgument(call, "uid");
                String password2 = call.argument("password");
                messenger.changeIdentityTypeToNormal(identityID30, password2);
                result.success(null);
                break;
            case "changeIdentityTypeToPrivate":
                Long identityID31 = getLongArgument(call, "uid");
                String password3 = call.argument("password");
                messenger.changeIdentityTypeToPrivate(identityID31, password3);
                result.success(null);
                break;
            // Same field set as "changeUserInfo", but scoped to identity "uid".
            case "changeIdentityInfo":
                Long identityID32 = getLongArgument(call, "uid");
                String avatar2 = call.argument("avatar");
                String nickname3 = call.argument("nickname");
                String signature3 = call.argument("signature");
                messenger.changeIdentityInfo(identityID32, avatar2, nickname3, signature3);
                result.success(null);
                break;
            case "changeIdentityAvatar":
                Long identityID33 = getLongArgument(call, "uid");
                String avatar3 = call.argument("avatar");
                messenger.changeIdentityAvatar(identityID33, avatar3);
                result.success(null);
                break;
            case "changeIdentityRemark":
                Long identityID34 = getLongArgument(call, "uid");
                String remark2 = call.argument("remark");
                messenger.changeIdentityRemark(identityID34, remark2);
                result.success(null);
                break;
            // Muted flag from "muted", passed through without a try.
            case "changeIdentityMutedFlag":
                Long identityID35 = getLongArgument(call, "uid");
                Boolean isMute = call.argument("muted");
                messenger.changeIdentityMutedFlag(identityID35, isMute);
                result.success(null);
                break;
            // Replies later through UserInfoCallback with a list of user maps, null when not
            // found, or an error.
            case "queryUserByPhone":
                UserInfoCallback searchMidCallback = new UserInfoCallback(result);
                List<String> phones = call.argument("phone");
                PhonesList phonesList = null;
                if (phones != null) {
                    phonesList = new PhonesList();
                    // Each phone string is wrapped in one Phone; a missing "phone" list is passed
                    // on as null.
                    for (String phone : phones) {
                        Phone phone2 = new Phone();
                        phone2.setPhone(phone);
                        phonesList.addPhone(phone2);
                    }
                }
                messenger.queryUserInfoByPhone(phonesList, searchMidCallback);
                break;
            // Replies later through IdentityInfoCallback with a map of avatar, nickname and
            // signature.
            case "queryIdentityByID":
                IdentityInfoCallback queryIdentityInfoCallback = new IdentityInfoCallback(result);
                Long mid2 = getLongArgument(call, "mid");
                Long uid = getLongArgument(call, "uid");
                messenger.queryIdentityInfoByID(mid2, uid, queryIdentityInfoCallback);
                break;
            // Replies later through PhoneNumberCallback with a single-key map.
            case "queryUserPhoneNumber":
                PhoneNumberCallback queryUserPhoneNumberNotification = new PhoneNumberCallback(result);
                Long identityUid6 = getLongArgument(call, "uid");
                Long peerMid2 = getLongArgument(call, "peerMid");
                Long peerUid6 = getLongArgument(call, "peerUid");
                Long channelID9 = getLongArgument(call, "channelID");
                messenger.queryUserPhoneNumber(identityUid6, peerMid2, peerUid6, channelID9, queryUserPhoneNumberNotification);
                break;
            // Replies later through UserByKeywordCallback, in the same list format as
            // "queryUserByPhone".
            case "queryUserByKeyword":
                UserByKeywordCallback queryUserByKeywordNotification = new UserByKeywordCallback(result);
                String keywords = call.argument("keywords");
                messenger.queryUserByKeyword(keywords, queryUserByKeywordNotification);
                break;
            // Replies later through FileUploadCallback; "size" is cast to Integer, so it must fit
            // in 32 bits, since larger values arrive as Long and fail the cast outside any try.
            case "uploadFile":
                FileUploadCallback uploadFileNotification = new FileUploadCallback(result);
                Integer fileType = call.argument("type");
                Integer fileSize = call.argument("size");
                String fileName = call.argument("name");
                String filePath = call.argument("path");
                messenger.uploadFile(fileType, fileSize, fileName, filePath, uploadFileNotification);
                break;
            // Replies later through FileDownloadCallback with a map holding "url".
            case "downloadFile":
                FileDownloadCallback downloadFileNotification = new FileDownloadCallback(result);
                String fileId = call.argument("id");
                messenger.downloadFile(fileId, downloadFileNotification);
                break;
            case "updateLocation":
                // Coordinates must arrive as Double; the standard codec sends Dart doubles that
                // way.
                Double latitude = call.argument("latitude");
                Double longitude = call.argument("longitude");
                Long timestamp = getLongArgument(call, "timestamp");
                messenger.updateLocation(latitude, longitude, timestamp);
                result.success(null);
                break;
            // Replies later through LocationCallback; the time range comes from "startTime" and
            // "endTime", each 0 when missing.
            case "queryLocation":
                LocationCallback queryLocationInfoNotification = new LocationCallback(result);
                Long identityId = getLongArgument(call, "uid");
                Long friendId = getLongArgument(call, "channelID");
                Long beginTimeStamp = getLongArgument(call, "startTime");
                Long endTimeStamp = getLongArgument(call, "endTime");
                messenger.queryLocation(identityId, friendId, beginTimeStamp, endTimeStamp, queryLocationInfoNotification);
                break;
            default:
                // Unknown method names get the standard not-implemented reply.
                result.notImplemented();
                break;
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // Runs before any method call can arrive, so context, dataDir and channel are set by the
        // time "create" is handled.
        this.setupChannel(binding.getApplicationContext(), binding.getBinaryMessenger());
    }

    /**
     * "create" hands this activity to the notification listener.
     */
    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // The shown code passes no later activity to a listener that already exists; it keeps the
        // one it got at "create".
        activity = binding.getActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        // Restores the activity after a configuration change, for any "create" that runs later.
        this.activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Cleared so a "create" during the config change builds its listener with a null activity.
        activity = null;
    }

    @Override
    public void onDetachedFromActivity() {
        // Cleared when the activity leaves, for the same reason.
        activity = null;
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // Unhooked first so no further calls reach a messenger that is being shut down; the
        // messenger and listener fields themselves are not cleared.
        channel.setMethodCallHandler(null);
        if (messenger != null) {
            messenger.shutdown();
        }
    }

    /**
     * The parameter named messenger is the engine's BinaryMessenger and hides the Messenger field
     * only inside this method.
     */
    private void setupChannel(Context context, BinaryMessenger messenger) {
        this.context = context;
        this.dataDir = PathUtils.getDataDirectory(context);
        // The channel name must match the one used on the Dart side.
        channel = new MethodChannel(messenger, "messenger");
        channel.setMethodCallHandler(this);

        Log.i("MessengerPlugin", "New MessengerPlugin, dataDir: " + this.dataDir);
    }


    /**
     * Reads a numeric argument as a Long, since the codec sends small ints as Integer and larger
     * ones as Long. Examples: {"uid": 5} gives 5L, {"uid": 5000000000} gives 5000000000L, {"uid":
     * "5"} or a null value gives 0L, and a missing key gives 0L.
     */
    private Long getLongArgument(MethodCall call, String key) {
        if (!call.hasArgument(key)) {
            return 0L;
        }
        if (call.argument(key) instanceof Integer) {
            return Long.valueOf((int) call.argument(key));
        } else if (call.argument(key) instanceof Long) {
            return call.argument(key);
        }
        return 0L;
    }

    /**
     * Reads this app's own version code for setDeviceInfo and returns 0 if the package lookup
     * fails.
     */
    private long getAppVersionCode() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // 从Android 9.0（API 28）开始，需要使用getLongVersionCode()
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
                    packageInfo.getLongVersionCode() : (long) packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("MessengerPlugin", "getLongVersionCode: ", e);
            return 0;
        }
    }

    /**
     * Registers four channels, two at high and two at low importance; with debug true each id and
     * name gets "_dev" appended, so "p2p_message" becomes "p2p_message_dev" and the two sets are
     * separate channels.
     */
    private void createNotificationChannels(Boolean debug) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Notification channels exist only from API 26, so older systems need no setup.
            return;
        }
        // The early return above keeps this class-based lookup on API levels where channels exist.
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

        // 好友消息频道（高优先级）
        NotificationChannel personalChannel = new NotificationChannel(
                "p2p_message" + (debug ? "_dev" : ""),
                "好友消息" + (debug ? "_dev" : ""),
                NotificationManager.IMPORTANCE_HIGH
        );
        personalChannel.setDescription("好友发来的消息通知");
        // Creating a channel whose id already exists does not add a second one, so this can run on
        // every "create".
        notificationManager.createNotificationChannel(personalChannel);

        // 群消息频道（高优先级）
        NotificationChannel groupChannel = new NotificationChannel(
                "group_message" + (debug ? "_dev" : ""),
                "群消息" + (debug ? "_dev" : ""),
                NotificationManager.IMPORTANCE_HIGH
        );
        groupChannel.setDescription("群里的消息通知");
        notificationManager.createNotificationChannel(groupChannel);

        // 动态消息频道（低优先级）
        NotificationChannel momentChannel = new NotificationChannel(
                "moment_message" + (debug ? "_dev" : ""),
                "动态消息" + (debug ? "_dev" : ""),
                NotificationManager.IMPORTANCE_LOW
        );
        momentChannel.setDescription("好友发来的动态通知");
        notificationManager.createNotificationChannel(momentChannel);

        // 评论通知频道（低优先级）
        NotificationChannel momentCommentChannel = new NotificationChannel(
                "moment_comment_message" + (debug ? "_dev" : ""),
                "评论消息" + (debug ? "_dev" : ""),
                NotificationManager.IMPORTANCE_LOW
        );
        momentCommentChannel.setDescription("好友发来的评论通知");
        notificationManager.createNotificationChannel(momentCommentChannel);
    }

    /**
     * Answers "createGroup" with the new group id; it replies 0 on failure, the same value the
     * catch in "createGroup" sends, so Dart sees 0 for both.
     */
    private class IdCallback implements IDCallback {
        private final MethodChannel.Result result;

        IdCallback(MethodChannel.Result result) {
            this.result = result;
        }

        @Override
        public void onSuccess(long id) {
            // MethodChannel.Result must be answered on the platform main thread, and this callback
            // can be invoked off it, so the reply is posted to the main thread through mainHandler.
            // The other callbacks below follow the same rule.
            mainHandler.post(() -> {
                        result.success(id);
                    }
            );
        }

        @Override
        public void onFailed() {
            // Replies with success(0), not an error, so Dart checks the value to detect failure.
            mainHandler.post(() -> {
                        result.success(0);
                    }
            );
        }
    }

    /**
     * Collects one map per user the messenger reports and replies with the whole list once the
     * last index arrives; a new instance is made for each call, so the list belongs to one
     * request.
     */
    private class UserInfoCallback implements QueryUserInfoNotification {
        private final MethodChannel.Result result;
        /**
         * Filled on the callback's thread and handed to result.success after the final entry; no
         * entries are added after that.
         */
        List<HashMap<String, Object>> hashMapList = new ArrayList<HashMap<String, Object>>();

        UserInfoCallback(MethodChannel.Result result) {
            this.result = result;
        }

        @Override
        public void onTimeout() {
            mainHandler.post(() -> {
                        // A timeout answers with error code "timeout", a failure with "error", and
                        // not-found with success(null), so Dart can tell the three apart.
                        result.error("timeout", null, null);
                    }
            );
        }

        @Override
        public void onFailed() {
            mainHandler.post(() -> {
                        result.error("error", null, null);
                    }
            );
        }

        @Override
        public void onNotfound() {
            mainHandler.post(() -> {
                        result.success(null);
                    }
            );
        }


        @Override
        public void onSuccess(long index, long count, long mid, String phone, String avatar, String nickname, String signature) {
            HashMap<String, Object> userInfoMap = new HashMap<>();
            userInfoMap.put("mid", mid);
            userInfoMap.put("phone", phone);
            userInfoMap.put("avatar", avatar);
            userInfoMap.put("nickname", nickname);
            userInfoMap.put("signature", signature);
            hashMapList.add(userInfoMap);
            if ((index + 1) == count) {
                mainHandler.post(() -> {
                            result.success(hashMapList);
                        }
                );
            }
        }
    }

    /**
     * Same collecting scheme and map keys as UserInfoCallback, used for "queryUserByKeyword".
     */
    private class UserByKeywordCallback implements QueryUserByKeywordNotification {
        private final MethodChannel.Result result;
        List<HashMap<String, Object>> hashMapList = new ArrayList<>();

        UserByKeywordCallback(MethodChannel.Result result) {
            this.result = result;
        }

        @Override
        public void onTimeout() {
            mainHandler.post(() -> {
                        result.error("timeout", null, null);
                    }
            );
        }

        @Override
        public void onFailed() {
            mainHandler.post(() -> {
                        result.error("error", null, null);
                    }
            );
        }

        @Override
        public void onNotfound() {
            mainHandler.post(() -> {
                        result.success(null);
                    }
            );
        }


        @Override
        public void onSuccess(long index, long count, long mid, String phone, String avatar, String nickname, String signature) {
            HashMap<String, Object> userInfoMap = new HashMap<>();
            userInfoMap.put("mid", mid);
            userInfoMap.put("phone", phone);
            userInfoMap.put("avatar", avatar);
            userInfoMap.put("nickname", nickname);
            userInfoMap.put("signature", signature);
            hashMapList.add(userInfoMap);
            if ((index + 1) == count) {
                mainHandler.post(() -> {
                            result.success(hashMapList);
                        }
                );
            }
        }
    }

    /**
     * Answers "queryIdentityByID" with one result, so there is no list or index to track.
     */
    private class IdentityInfoCallback implements QueryIdentityInfoNotification {
        private final MethodChannel.Result result;

        IdentityInfoCallback(MethodChannel.Result result) {
            this.result = result;
        }

        @Override
        public void onTimeout() {
            mainHandler.post(() -> {
                        result.error("timeout", null, null);
                    }
            );
        }

        @Override
        public void onFailed() {
            mainHandler.post(() -> {
                        result.error("error", null, null);
                    }
            );
        }

        @Override
        public void onNotfound() {
            mainHandler.post(() -> {
                        result.success(null);
                    }
            );
        }


        @Override
        public void onSuccess(String avatar, String nickname, String signature) {
            HashMap<String, Object> userInfoMap = new HashMap<>();
            userInfoMap.put("avatar", avatar);
            userInfoMap.put("nickname", nickname);
            userInfoMap.put("signature", signature);
            mainHandler.post(() -> {
                        result.success(userInfoMap);
                    }
            );
        }
    }

    /**
     * Answers "queryUserPhoneNumber" with a map holding just "phone".
     */
    private class PhoneNumberCallback implements QueryUserPhoneNumberNotification {
        private final MethodChannel.Result result;

        PhoneNumberCallback(MethodChannel.Result result) {
            this.result = result;
        }

        @Override
        public void onTimeout() {
            mainHandler.post(() -> {
                        result.error("timeout", null, null);
                    }
            );
        }

        @Override
        public void onFailed() {
            mainHandler.post(() -> {
                        result.error("error", null, null);
                    }
            );
        }

        @Override
        public void onNotfound() {
            mainHandler.post(() -> {
                        result.success(null);
                    }
            );
        }


        @Override
        public void onSuccess(String phone) {
            HashMap<String, Object> userInfoMap = new HashMap<>();
            userInfoMap.put("phone", phone);
            mainHandler.post(() -> {
                        result.success(userInfoMap);
                    }
            );
        }
    }

    /**
     * Answers "uploadFile"; it has no timeout or not-found path, only success, which carries null,
     * and failure with code "error".
     */
    private class FileUploadCallback implements UploadFileNotification {
        private final MethodChannel.Result result;

        FileUploadCallback(MethodChannel.Result result) {
            this.result = result;
        }

        @Override
        public void onFailed() {
            mainHandler.post(() -> {
                        result.error("error", null, null);
                    }
            );
        }

        @Override
        public void onSuccess() {
            mainHandler.post(() -> {
                        result.success(null);
                    }
            );
        }
    }

    /**
     * Answers "downloadFile"; a timeout gives error "timeout" and a failure gives error "error".
     */
    private class FileDownloadCallback implements DownloadFileNotification {
        private final MethodChannel.Result result;

        FileDownloadCallback(MethodChannel.Result result) {
            this.result = result;
        }

        @Override
        public void onTimeout() {
            mainHandler.post(() -> {
                        result.error("timeout", null, null);
                    }
            );
        }

        @Override
        public void onFailed() {
            mainHandler.post(() -> {
                        result.error("error", null, null);
                    }
            );
        }

        @Override
        public void onSuccess(String url) {
            HashMap<String, Object> userInfoMap = new HashMap<>();
            userInfoMap.put("url", url);
            mainHandler.post(() -> {
                        result.success(userInfoMap);
                    }
            );
        }
    }

    /**
     * Answers "queryLocation" with a list of points, collected the same way as the user lists
     * above.
     */
    private class LocationCallback implements QueryLocationInfoNotification {
        private final MethodChannel.Result result;
        List<HashMap<String, Object>> hashMapList = new ArrayList<HashMap<String, Object>>();

        LocationCallback(MethodChannel.Result result) {
            this.result = result;
        }

        @Override
        public void onTimeout() {
            mainHandler.post(() -> {
                        result.error("timeout", null, null);
                    }
            );
        }

        @Override
        public void onFailed() {
            mainHandler.post(() -> {
                        result.error("error", null, null);
                    }
            );
        }

        @Override
        public void onNotfound() {
            mainHandler.post(() -> {
                        result.success(null);
                    }
            );
        }


        @Override
        public void onSuccess(long index, long count, double latitude, double longitude, long timestamp) {
            HashMap<String, Object> locationInfoMap = new HashMap<>();
            locationInfoMap.put("latitude", latitude);
            locationInfoMap.put("longitude", longitude);
            locationInfoMap.put("timestamp", timestamp);
            hashMapList.add(locationInfoMap);
            if ((index + 1) == count) {
                mainHandler.post(() -> {
                            result.success(hashMapList);
                        }
                );
            }
        }
    }
}
