/*
 * Drives the messenger method channel the way the Dart side would. Each test launches one or more
 * app instances, calls methods by name with argument maps, and checks both the replies and the
 * calls the plugin makes back on Dart. Those callbacks are read through event(), which waits for
 * the first one and answers the arguments of the last. Sign-in needs no phone, because smsCode()
 * reads the code from the log. Two-user tests hand each instance the other's mid and uid, so an
 * action on one appears as a callback on the other.
 */
package app.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import start.DartSide;

/**
 * Robolectric supplies the Android services used here, such as NotificationManager, the log shadow
 * and the media metadata shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class MessengerPluginTest {
    /**
     * Takes one account from create through sign-in, profile and device updates, resumes it on a
     * second instance, and logs out on the first. It uses DartSide.launch instead of the launch
     * helper, so every setup call before start is made by hand.
     */
    @Test
    public void sessionSignInUserAndDevice() {
        DartSide dart = DartSide.launch();
        // create must succeed first. The next three lines show it has already made four
        // notification channels, with p2p_message at high importance.
        assertTrue(dart.call("messenger", "create", map("debug", false)).isSuccess());
        NotificationManager notifications = dart.activity.getSystemService(NotificationManager.class);
        assertEquals(4, notifications.getNotificationChannels().size());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("p2p_message").getImportance());
        // Gateway, device and push token are set while the messenger is created but not yet
        // started. The device values come back unchanged in onUpdateDeviceInfo after muteDevice
        // below.
        dart.call("messenger", "setGWAddr", map("addr", "gateway.test:7000"));
        dart.call("messenger", "setDeviceInfo", map("deviceType", "phone", "deviceBrand", "Pixel", "systemVersion", "15"));
        dart.call("messenger", "setPushToken", map("token", "push-token-1"));
        dart.call("messenger", "start", null);
        // start leads to a device registration with a positive id, and onInitCompleted is awaited
        // before any account call.
        assertTrue((Long) event(dart, "onDeviceRegister").get("id") > 0);
        event(dart, "onInitCompleted");

        dart.call("messenger", "getSmsCode", map("countryCode", "+86", "phoneNumber", "13800000001"));
        event(dart, "onSMS");
        // smsCode() takes the newest entry in the SMS log, which is why onSMS is awaited just
        // before.
        dart.call("messenger", "signinBySmsCode", map("countryCode", "+86", "phoneNumber", "13800000001", "smsCode", smsCode()));
        Map<String, Object> signin = event(dart, "onSignin");
        assertTrue((Long) signin.get("mid") > 0);
        assertFalse(((String) signin.get("token")).isEmpty());
        assertEquals(true, signin.get("isFirstLogin"));

        dart.call("messenger", "changeUserInfo", map("avatar", "ann.png", "nickname", "Ann", "signature", "hello"));
        assertEquals("Ann", event(dart, "onUpdateUserInfo").get("nickname"));
        // getUserInfo replies with the profile directly as a map, apart from the onUpdateUserInfo
        // callback above.
        Map<?, ?> user = (Map<?, ?>) dart.call("messenger", "getUserInfo", null).value;
        assertEquals(List.of("ann.png", "Ann", "hello"), List.of(user.get("avatar"), user.get("nickname"), user.get("signature")));

        dart.call("messenger", "muteDevice", map("muted", true));
        // The device map uses snake_case keys, unlike the camelCase names that setDeviceInfo took.
        Map<String, Object> device = event(dart, "onUpdateDeviceInfo");
        assertEquals(List.of("phone", "Pixel", "15", "push-token-1"),
                List.of(device.get("device_type"), device.get("device_brand"), device.get("system_version"), device.get("token")));

        // The app started again resumes the session with the mid and token it kept.
        DartSide again = launch();
        // again comes from the launch helper, so it is already created and started. Once the kept
        // mid and token are set, getUserInfo answers Ann's profile with no new sign-in.
        again.call("messenger", "setMID", map("mid", signin.get("mid")));
        again.call("messenger", "setToken", map("token", signin.get("token")));
        assertEquals("Ann", ((Map<?, ?>) again.call("messenger", "getUserInfo", null).value).get("nickname"));

        dart.call("messenger", "logout", null);
        // After logout the call still succeeds, with a null value in place of the profile.
        assertNull(dart.call("messenger", "getUserInfo", null).value);
    }

    /**
     * A wrong code brings onSigninFailed and no onSignin. A later sign-in with the right code on
     * the same number succeeds, and deleteAccount then answers onDeleteAccount.
     */
    @Test
    public void wrongSmsCodeFailsAndAnAccountIsDeleted() {
        DartSide dart = launch();
        dart.call("messenger", "getSmsCode", map("countryCode", "+86", "phoneNumber", "13800000002"));
        String code = smsCode();
        // Only the first digit changes, so the length stays the same: 123456 becomes 923456, and
        // 912345 becomes 012345, because a code starting with 9 would otherwise be left unchanged.
        String wrong = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
        dart.call("messenger", "signinBySmsCode", map("countryCode", "+86", "phoneNumber", "13800000002", "smsCode", wrong));
        event(dart, "onSigninFailed");
        // Must be zero here: event answers the last onSignin an instance has seen, so signIn below
        // returns the right mid only if no earlier one exists.
        assertEquals(0, invocations(dart, "onSignin"));

        // signIn asks for a fresh code, and smsCode() reads the newest log entry, so this time the
        // right code is sent.
        signIn(dart, "13800000002");
        dart.call("messenger", "deleteAccount", null);
        event(dart, "onDeleteAccount");
    }

    /**
     * Takes one identity through a profile change, private mode with a password, lock and unlock,
     * and back to normal, then checks the lookups.
     */
    @Test
    public void identities() {
        DartSide dart = launch();
        signIn(dart, "13800000003");
        long uid = addIdentity(dart, "Work");
        dart.call("messenger", "changeIdentityInfo", map("uid", uid, "avatar", "w.png", "nickname", "Worker", "signature", "busy"));
        assertEquals("Worker", event(dart, "onUpdateIdentity").get("nickname"));

        // Making the identity private sets the password 1234, which unlockIdentity and
        // changeIdentityTypeToNormal are given below.
        dart.call("messenger", "changeIdentityTypeToPrivate", map("uid", uid, "password", "1234"));
        dart.call("messenger", "lockIdentity", map("uid", uid));
        assertEquals(true, identity(dart, uid).get("isLocking"));
        // unlockIdentity takes only the password, no uid.
        dart.call("messenger", "unlockIdentity", map("password", "1234"));
        Map<?, ?> identity = identity(dart, uid);
        // Unlocking clears isLocking but keeps the identity private, and leaves the profile from
        // changeIdentityInfo as it was.
        assertEquals(List.of(false, true, "Worker", "busy", "w.png"),
                List.of(identity.get("isLocking"), identity.get("isPrivate"), identity.get("nickname"), identity.get("signature"), identity.get("avatar")));
        dart.call("messenger", "changeIdentityTypeToNormal", map("uid", uid, "password", "1234"));
        assertEquals(false, identity(dart, uid).get("isPrivate"));

        List<?> all = (List<?>) dart.call("messenger", "getAllIdentities", null).value;
        // Exactly one: the identity that addIdentity made above.
        assertEquals(1, all.size());
        // An unknown uid is not an error: the call succeeds and the value is null.
        DartSide.Reply unknown = dart.call("messenger", "getIdentity", map("uid", uid + 1000));
        assertTrue(unknown.isSuccess());
        assertNull(unknown.value);
    }

    /**
     * Ann invites Bob and Bob accepts, with checks on what each side sees at every step.
     */
    @Test
    public void friendsBetweenTwoUsers() {
        DartSide ann = launch();
        DartSide bob = launch();
        signIn(ann, "13800000004");
        long bobMid = signIn(bob, "13800000005");
        long annUid = addIdentity(ann, "Ann");
        long bobUid = addIdentity(bob, "Bob");
        ann.call("messenger", "requestFriendRecommendations", null);
        // Ann's recommendation names Bob's mid.
        assertEquals(bobMid, event(ann, "onFriendRecommend").get("mid"));

        ann.call("messenger", "addFriend", map("uid", annUid, "remark", "my Bob", "desc", "hi, it's Ann",
                "peerMid", bobMid, "peerUid", bobUid, "nickname", "Bob", "avatar", "", "signature", ""));
        // Bob's invitation is addressed with his own uid and names Ann's as peerUid. Its nickname
        // is Ann's identity name, and its description carries the desc she sent.
        Map<String, Object> invitation = event(bob, "onFriendInvitation");
        assertEquals(List.of(bobUid, annUid, "Ann", "hi, it's Ann"),
                List.of(invitation.get("uid"), invitation.get("peerUid"), invitation.get("nickname"), invitation.get("description")));
        // The channel id first appears in the invitation. acceptFriend uses it, and Ann's
        // onNewFriend reports the same id.
        long channelID = (Long) invitation.get("channelID");
        // Before Bob accepts, the invitation is listed for his identity.
        assertEquals(1, ((List<?>) bob.call("messenger", "getInvitedFriends", map("uid", bobUid)).value).size());

        bob.call("messenger", "acceptFriend", map("uid", bobUid, "channelID", channelID, "remark", "Ann from work",
                "peerMid", invitation.get("peerMid"), "peerUid", annUid));
        // Each side keeps its own remark: Bob's comes from acceptFriend, and Ann's from addFriend,
        // together with the nickname she gave there.
        assertEquals("Ann from work", event(bob, "onNewFriend").get("remark"));
        Map<String, Object> annSide = event(ann, "onNewFriend");
        assertEquals(List.of(channelID, "my Bob", "Bob"), List.of(annSide.get("channelID"), annSide.get("remark"), annSide.get("nickname")));
        List<?> friends = (List<?>) ann.call("messenger", "getFriends", map("uid", annUid)).value;
        assertEquals(bobUid, ((Map<?, ?>) friends.get(0)).get("peerUid"));
    }

    /**
     * Ann creates a group with Bob invited, Bob accepts under a new nickname, and then two edge
     * cases of createGroup are checked.
     */
    @Test
    public void groupsBetweenTwoUsers() {
        DartSide ann = launch();
        DartSide bob = launch();
        signIn(ann, "13800000006");
        long bobMid = signIn(bob, "13800000007");
        long annUid = addIdentity(ann, "Ann");
        long bobUid = addIdentity(bob, "Bob");
        // Each member entry carries the peer's mid and uid plus Ann's uid as myUid. The failing
        // case below passes only peerMid.
        Map<String, Object> invitee = map("peerMid", bobMid, "peerUid", bobUid, "myUid", annUid, "channelID", 0,
                "avatar", "", "nickname", "Bob", "signature", "", "version", 1);
        // createGroup replies with the new group's id, the same value that onNewGroup reports.
        Object groupID = ann.call("messenger", "createGroup", map("uid", annUid, "name", "Hikers", "avatar", "h.png",
                "members", List.of(invitee))).value;
        assertEquals(groupID, event(ann, "onNewGroup").get("channelID"));
        // Compared as a whole map, so Bob's invitation carries exactly his uid and the group id
        // and nothing else.
        assertEquals(map("uid", bobUid, "channelID", groupID), event(bob, "onGroupInvitation"));

        bob.call("messenger", "acceptGroup", map("uid", bobUid, "channelID", groupID, "nickname", "Bobby"));
        assertEquals(groupID, event(bob, "onNewGroup").get("channelID"));
        List<?> members = (List<?>) ann.call("messenger", "getGroupMembers", map("uid", annUid, "channelID", groupID)).value;
        // Bob is the second member listed, under the nickname he chose when accepting.
        assertEquals(List.of(bobUid, "Bobby"), List.of(((Map<?, ?>) members.get(1)).get("uid"), ((Map<?, ?>) members.get(1)).get("nickname")));
        Map<?, ?> group = (Map<?, ?>) ((List<?>) bob.call("messenger", "getAllGroups", map("uid", bobUid)).value).get(0);
        assertEquals(List.of("Hikers", "h.png"), List.of(group.get("name"), group.get("avatar")));

        // A member without its keys fails the creation: 0, as the messenger's failure answers.
        assertEquals(0, ann.call("messenger", "createGroup", map("uid", annUid, "name", "Bad", "avatar", "",
                "members", List.of(map("peerMid", bobMid)))).value);
        // While no activity is attached (as when it is recreated) the new id still comes.
        ann.activity.getFlutterEngine().getPlugins().detachFromActivity();
        Object laterID = ann.call("messenger", "createGroup", map("uid", annUid, "name", "Later", "avatar", "", "members", List.of())).value;
        // event answers the last onNewGroup, which here is the one for the Later group.
        assertEquals(event(ann, "onNewGroup").get("channelID"), laterID);
    }

    /**
     * Sends one message from Ann to Bob and checks prepare, send and receipt. Bob then reads the
     * message and marks it read, and Ann cancels it, both by its subTimeline.
     */
    @Test
    public void messagesBetweenTwoUsers() {
        DartSide ann = launch();
        DartSide bob = launch();
        // friends answers Ann's uid, Bob's uid and their shared channel, in that order.
        long[] pair = friends(ann, "13800000008", bob, "13800000009");
        long annUid = pair[0];
        long bobUid = pair[1];
        long channelID = pair[2];
        ann.call("messenger", "sendMessage", map("uid", annUid, "channelID", channelID, "subID", 0, "channelType", 1,
                "messageType", 1, "content", "see you at 8", "privateAt", false, "atAll", false, "payload", List.of("p1")));
        assertEquals("see you at 8", ((Map<?, ?>) event(ann, "onMessagePrepared").get("message")).get("content"));
        Map<String, Object> sent = event(ann, "onMessageSent");
        // onMessagePrepared and onMessageSent carry the same seq for this one message.
        assertEquals(sent.get("seq"), event(ann, "onMessagePrepared").get("seq"));
        Map<String, Object> received = event(bob, "onMessageReceived");
        Map<?, ?> message = (Map<?, ?>) received.get("message");
        // On Bob's side, uid is his own identity, while the sender uid inside the message is
        // Ann's.
        assertEquals(List.of(bobUid, channelID, "see you at 8", List.of("p1"), annUid),
                List.of(received.get("uid"), received.get("channelID"), message.get("content"), message.get("payload"),
                        ((Map<?, ?>) message.get("sender")).get("uid")));

        Map<String, Object> query = map("uid", bobUid, "channelID", channelID, "friendChannelID", 0, "channelType", 1,
                "start", 0, "end", 0, "limit", 20, "withCancelledMessage", false, "onlyUnreadMessage", false);
        // The channel holds only one message, so it is the first entry.
        List<?> last = (List<?>) bob.call("messenger", "getLastMessages", query).value;
        assertEquals("see you at 8", ((Map<?, ?>) last.get(0)).get("content"));
        Object subTimeline = message.get("subTimeline");
        // Start and end are both the message's subTimeline, so the range covers just that message.
        // The value arrives as a Long and is passed on as an int.
        bob.call("messenger", "setMessageRead", map("uid", bobUid, "channelID", channelID, "channelType", 1,
                "start", ((Long) subTimeline).intValue(), "end", ((Long) subTimeline).intValue()));
        event(bob, "onUnreadMessagesCountChanged");

        // Ann cancels by the same subTimeline, and Bob's onMessageCancelled names it.
        ann.call("messenger", "cancelMessage", map("uid", annUid, "channelID", channelID, "subID", 0,
                "subTimeline", ((Long) subTimeline).intValue(), "channelType", 1));
        assertEquals(subTimeline, event(bob, "onMessageCancelled").get("subTimeline"));
    }

    /**
     * Each lookup finds Bob's account or identity, and each miss succeeds with a null value
     * instead of failing.
     */
    @Test
    public void lookUpsAnswerFoundOrNull() {
        DartSide ann = launch();
        DartSide bob = launch();
        signIn(ann, "13800000010");
        long bobMid = signIn(bob, "13800000011");
        bob.call("messenger", "changeUserInfo", map("avatar", "bob.png", "nickname", "Bob Stone", "signature", "yo"));
        long bobUid = addIdentity(bob, "Bobby");

        List<?> byPhone = (List<?>) ann.call("messenger", "queryUserByPhone", map("phone", List.of("13800000011"))).value;
        // Queried without a country code, the phone comes back with +86 in front. The whole-map
        // comparison also rules out extra keys.
        assertEquals(map("mid", bobMid, "phone", "+8613800000011", "avatar", "bob.png", "nickname", "Bob Stone", "signature", "yo"), byPhone.get(0));
        // The lower-case keyword finds the nickname Bob Stone, so the search ignores case.
        List<?> byKeyword = (List<?>) ann.call("messenger", "queryUserByKeyword", map("keywords", "stone")).value;
        assertEquals(bobMid, ((Map<?, ?>) byKeyword.get(0)).get("mid"));
        Map<?, ?> identity = (Map<?, ?>) ann.call("messenger", "queryIdentityByID", map("mid", bobMid, "uid", bobUid)).value;
        assertEquals("Bobby", identity.get("nickname"));
        Map<?, ?> phone = (Map<?, ?>) ann.call("messenger", "queryUserPhoneNumber", map("peerMid", bobMid, "peerUid", bobUid)).value;
        assertEquals("+8613800000011", phone.get("phone"));

        DartSide.Reply none = ann.call("messenger", "queryUserByPhone", map("phone", List.of("13899999999")));
        assertTrue(none.isSuccess());
        assertNull(none.value);
        assertNull(ann.call("messenger", "queryUserByKeyword", map("keywords", "nobody")).value);
        // A uid that Bob never had gives null, not an error.
        assertNull(ann.call("messenger", "queryIdentityByID", map("mid", bobMid, "uid", bobUid + 1000)).value);
    }

    /**
     * Records a clip and uploads it, then checks the completion and temp-file callbacks, a
     * download of the same bytes, and an error for an id that was never issued.
     */
    @Test
    public void uploadsACompressedVideoAndDownloadsIt() throws Exception {
        DartSide dart = launch();
        signIn(dart, "13800000012");
        // A clip the camera recorded outside the app's data directory.
        File video = new File(dart.activity.getExternalFilesDir(Environment.DIRECTORY_DCIM), "clip.mp4");
        // Writes a 1920x1080 clip with rotation 0 to the given path. The next test passes the same
        // arguments in the same order, with 90 as the last item.
        device.Device.command(dart.activity.getApplication(), List.of("camera", "video", video.getPath(), "1920", "1080", "15000", "0"));
        byte[] bytes = Files.readAllBytes(video.toPath());

        // The size is the recorded clip's byte count, and the completion callback reports back the
        // same path.
        DartSide.Reply upload = dart.call("messenger", "uploadFile", map("type", 4, "size", bytes.length, "name", "clip.mp4", "path", video.getPath()));
        assertTrue(upload.isSuccess());
        Map<String, Object> completed = event(dart, "onUploadFileCompleted");
        assertEquals(video.getPath(), completed.get("path"));
        // The temp-file deletion names the same fileID as the completed upload.
        assertEquals(completed.get("fileID"), event(dart, "onDeleteTempFile").get("fileID"));

        Map<?, ?> download = (Map<?, ?>) dart.call("messenger", "downloadFile", map("id", completed.get("fileID"))).value;
        // The download url is a local file path, and its bytes match the recorded clip.
        assertArrayEquals(bytes, Files.readAllBytes(new File((String) download.get("url")).toPath()));
        // Appending 0 gives an id that was never issued, and the reply carries the error code
        // error.
        assertEquals("error", dart.call("messenger", "downloadFile", map("id", completed.get("fileID") + "0")).errorCode);
    }

    /**
     * Uploads three videos that take different paths through compression, and each must end in a
     * successful upload.
     */
    @Test
    public void everyVideoCompressionFinishes() throws Exception {
        DartSide dart = launch();
        signIn(dart, "13800000015");
        File dcim = dart.activity.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        // A phone held upright stores its 1080x1920 picture as 1920x1080 turned by 90 degrees.
        File portrait = new File(dcim, "portrait.mp4");
        device.Device.command(dart.activity.getApplication(), List.of("camera", "video", portrait.getPath(), "1920", "1080", "15000", "90"));
        assertTrue(upload(dart, portrait).isSuccess());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Callback");
        // The output is portrait: the upright 1080x1920 picture scaled by two thirds gives 720 by
        // 1280 (1080 times 2/3 is 720, and 1920 times 2/3 is 1280).
        assertTrue(logs.stream().anyMatch(item -> item.msg.startsWith("compress video: ") && item.msg.contains("current: [720*1280,")));

        // A file whose headers give no bitrate and no rotation.
        File bare = new File(dcim, "bare.mp4");
        // An eight-byte file. Its only metadata is the 640 by 480 size that the shadow reports
        // below.
        Files.write(bare.toPath(), new byte[] {0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        ShadowMediaMetadataRetriever.addMetadata(bare.getCanonicalPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(bare.getCanonicalPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        assertTrue(upload(dart, bare).isSuccess());

        // The encoder fails (its cache directory is gone): the original is sent as it is.
        File cache = dart.activity.getCacheDir();
        // Replacing the cache directory with a plain file of the same name leaves nowhere to write
        // inside it. Both calls must succeed for this setup to hold.
        assertTrue(cache.delete() && cache.createNewFile());
        // The original bytes are read before this third upload, so the download can be compared
        // with them.
        byte[] bytes = Files.readAllBytes(portrait.toPath());
        assertTrue(upload(dart, portrait).isSuccess());
        // event answers the last onUploadFileCompleted, which is the one for this third upload.
        Map<?, ?> download = (Map<?, ?>) dart.call("messenger", "downloadFile", map("id", event(dart, "onUploadFileCompleted").get("fileID"))).value;
        assertArrayEquals(bytes, Files.readAllBytes(new File((String) download.get("url")).toPath()));
    }

    /**
     * Once Ann and Bob are friends, Ann's location reaches Bob's queries, and shutdown turns
     * location updates off again.
     */
    @Test
    public void locationIsSharedBetweenFriends() {
        DartSide ann = launch();
        DartSide bob = launch();
        long[] pair = friends(ann, "13800000013", bob, "13800000014");
        event(ann, "onEnableLocationUpdate");
        long now = System.currentTimeMillis();
        // A window of one minute on each side of now, that is 60,000 ms each way.
        Map<String, Object> query = map("uid", pair[1], "channelID", pair[2], "startTime", now - 60_000, "endTime", now + 60_000);
        DartSide.Reply none = bob.call("messenger", "queryLocation", query);
        assertTrue(none.isSuccess());
        // Before Ann reports anything, the query succeeds with null.
        assertNull(none.value);
        DartSide.Reply update = ann.call("messenger", "updateLocation", map("latitude", 31.2, "longitude", 121.5, "timestamp", now));
        assertTrue(update.isSuccess());
        List<?> track = (List<?>) bob.call("messenger", "queryLocation", query).value;
        // The point comes back with the values sent, because its timestamp, now, lies inside the
        // window.
        assertEquals(map("latitude", 31.2, "longitude", 121.5, "timestamp", now), track.get(0));
        // map() builds a mutable HashMap, so the query can be widened in place. Starting at 0
        // still answers just the one point.
        query.put("startTime", 0);
        assertEquals(track, bob.call("messenger", "queryLocation", query).value);

        ann.call("messenger", "shutdown", null);
        // shutdown is followed by onDisableLocationUpdate, the counterpart of the
        // onEnableLocationUpdate seen earlier.
        event(ann, "onDisableLocationUpdate");
    }

    /** A started messenger, as the app makes it. */
    private static DartSide launch() {
        // Only create and start are called. Unlike the first test, no gateway, device or push
        // token is set.
        DartSide dart = DartSide.launch();
        dart.call("messenger", "create", map("debug", false));
        dart.call("messenger", "start", null);
        return dart;
    }

    private static DartSide.Reply upload(DartSide dart, File video) {
        // The file length is cast to int for the size argument, and type is fixed at 4, as in the
        // upload test.
        return dart.call("messenger", "uploadFile", map("type", 4, "size", (int) video.length(), "name", video.getName(), "path", video.getPath()));
    }

    /** Signs in with the code the phone received; answers the account's mid. */
    private static long signIn(DartSide dart, String phoneNumber) {
        // Asks for a fresh code first, so smsCode() reads this number's code from the newest log
        // entry. Because event answers the last onSignin an instance has seen, each instance is
        // signed in at most once.
        dart.call("messenger", "getSmsCode", map("countryCode", "+86", "phoneNumber", phoneNumber));
        dart.call("messenger", "signinBySmsCode", map("countryCode", "+86", "phoneNumber", phoneNumber, "smsCode", smsCode()));
        return (Long) event(dart, "onSignin").get("mid");
    }

    private static String smsCode() {
        List<ShadowLog.LogItem> inbox = ShadowLog.getLogsForTag("SMS");
        // Throws if nothing has been logged under SMS yet, since get(-1) is out of range.
        String text = inbox.get(inbox.size() - 1).msg;
        // Keeps the text after the last space, so a message ending in " 482913" gives 482913. With
        // no space at all, lastIndexOf gives -1 and the whole message is returned.
        return text.substring(text.lastIndexOf(' ') + 1);
    }

    private static long addIdentity(DartSide dart, String nickname) {
        // The avatar is the nickname plus .png, so Work gives Work.png.
        dart.call("messenger", "addIdentity", map("avatar", nickname + ".png", "nickname", nickname, "remark", "mine"));
        // As with signIn, event answers the last onNewIdentity, so each instance adds only one
        // identity.
        return (Long) event(dart, "onNewIdentity").get("uid");
    }

    private static Map<?, ?> identity(DartSide dart, long uid) {
        // Answers null when the uid is unknown, as the identities test shows.
        return (Map<?, ?>) dart.call("messenger", "getIdentity", map("uid", uid)).value;
    }

    /** Signs both in with an identity each and makes them friends; answers their uids and the channel. */
    private static long[] friends(DartSide ann, String annPhone, DartSide bob, String bobPhone) {
        // Leaves the remarks, description and profile fields empty, and returns once acceptFriend
        // has been called, without waiting for onNewFriend.
        signIn(ann, annPhone);
        long bobMid = signIn(bob, bobPhone);
        long annUid = addIdentity(ann, "Ann");
        long bobUid = addIdentity(bob, "Bob");
        ann.call("messenger", "addFriend", map("uid", annUid, "remark", "", "desc", "", "peerMid", bobMid, "peerUid", bobUid,
                "nickname", "", "avatar", "", "signature", ""));
        Map<String, Object> invitation = event(bob, "onFriendInvitation");
        bob.call("messenger", "acceptFriend", map("uid", bobUid, "channelID", invitation.get("channelID"), "remark", "",
                "peerMid", invitation.get("peerMid"), "peerUid", annUid));
        return new long[] {annUid, bobUid, (Long) invitation.get("channelID")};
    }

    /** The arguments of the last call of method Java made on Dart, waiting for one. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> event(DartSide dart, String method) {
        // The answer of waitFor is not checked. If the timeout passes with no call, the loop finds
        // nothing and the AssertionError below reports it.
        dart.waitFor(() -> invocations(dart, method) > 0, DartSide.REPLY_TIMEOUT_MS);
        Map<String, Object> arguments = null;
        for (MethodCall call : dart.invocations("messenger")) {
            if (call.method.equals(method)) {
                // Later matches overwrite earlier ones, so the last call wins. A call with no
                // arguments becomes an empty map, so callers can still call get on it.
                arguments = call.arguments == null ? new HashMap<>() : (Map<String, Object>) call.arguments;
            }
        }
        if (arguments == null) {
            throw new AssertionError("no " + method);
        }
        return arguments;
    }

    private static long invocations(DartSide dart, String method) {
        return dart.invocations("messenger").stream().filter(call -> call.method.equals(method)).count();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Keys and values alternate. An odd count fails on the last index, a non-String key
            // fails its cast, and a repeated key keeps its later value.
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
