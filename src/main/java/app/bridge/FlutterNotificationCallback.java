/*
 * Receives events from the fenviren messenger through the Notification interface and forwards each
 * one to Flutter as a method-channel call, turning binding objects into maps with DataMapper.
 * Handlers log, build their arguments, then post channel.invokeMethod to the activity's UI thread,
 * where Flutter channel calls belong. One event does real work: onStartVideoFileCompress reads a
 * video's metadata, picks a target size and bitrate, re-encodes it with Mp4Composer and reports
 * the byte size back through the Messenger. That Messenger is set after construction by
 * setMessenger and must be in place before any compression request is handled.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.daasuu.mp4compose.FillMode;
import com.daasuu.mp4compose.composer.Mp4Composer;

import fenviren.Friend;
import fenviren.Identity;
import fenviren.Message;
import fenviren.Messenger;
import fenviren.Notification;
import fenviren.UserInfo;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.util.PathUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class FlutterNotificationCallback implements Notification {

    /**
     * Used only to resolve the data and cache directories for video compression.
     */
    private Context context;
    /**
     * Supplies the UI thread that every channel call is posted to.
     */
    private Activity activity;
    private final MethodChannel channel;
    /**
     * Not set by the constructor; null until setMessenger runs, and read only on the compression
     * path.
     */
    private Messenger messenger;

    /**
     * The messenger is not a constructor argument and is attached afterwards with setMessenger.
     */
    FlutterNotificationCallback(MethodChannel channel, Activity activity, Context context) {
        this.channel = channel;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onDeleteAccount() {
        Log.i("Callback", "onDeleteAccount");
        // Events without arguments send null as the channel payload.
        this.activity.runOnUiThread(() -> channel.invokeMethod("onDeleteAccount", null));
    }

    @Override
    public void onDeleteTempFile(String path, String fileID) {
        Log.i("Callback", "onDeleteTempFile");
        HashMap<String, Object> data = new HashMap<>();
        data.put("path", path);
        data.put("fileID", fileID);
        // The map is filled before posting, so the UI task only reads a finished map.
        this.activity.runOnUiThread(() -> channel.invokeMethod("onDeleteTempFile", data));
    }

    /**
     * Keys here are snake_case, unlike the other events, and the channel method is named
     * onUpdateDeviceInfo rather than after this callback; this is the only handler that writes no
     * log line.
     */
    @Override
    public void onDeviceInfoUpdate(String deviceName, String deviceType, String deviceBrand, String systemVersion, String token) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("device_name", deviceName);
        data.put("device_type", deviceType);
        data.put("device_brand", deviceBrand);
        data.put("system_version", systemVersion);
        data.put("token", token);
        this.activity.runOnUiThread(() -> channel.invokeMethod("onUpdateDeviceInfo", data));
    }

    @Override
    public void onDeviceRegister(long deviceID) {
        Log.i("Callback", "onDeviceRegister, " + String.format("deviceID: %d", deviceID));
        HashMap<String, Object> data = new HashMap<>();
        // deviceID goes out under the key id.
        data.put("id", deviceID);
        this.activity.runOnUiThread(() -> channel.invokeMethod("onDeviceRegister", data));
    }

    @Override
    public void onDisableLocationUpdate() {
        Log.i("Callback", "onDisableLocationUpdate");
        this.activity.runOnUiThread(() -> channel.invokeMethod("onDisableLocationUpdate", null));
    }

    @Override
    public void onEnableLocationUpdate() {
        Log.i("Callback", "onEnableLocationUpdate");
        this.activity.runOnUiThread(() -> channel.invokeMethod("onEnableLocationUpdate", null));
    }

    @Override
    public void onFailToSigninWithError(String error) {
        Log.i("Callback", "onFailToSigninWithError");
        HashMap<String, Object> data = new HashMap<>();
        data.put("error", error);
        // Flutter receives this under the name onSigninFailed, not the callback's own name.
        this.activity.runOnUiThread(() -> channel.invokeMethod("onSigninFailed", data));
    }

    @Override
    public void onFriendInvitation(long uid, Friend friend) {
        // friend.getChannelID() is read only for the log; the map then holds the event uid plus
        // every field DataMapper copies from the friend.
        Log.i("Callback", "onFriendInvitation, " + String.format("uid: %d, channelID: %d", uid, friend.getChannelID()));
        HashMap<String, Object> data = DataMapper.friendToMap(uid, friend);
        this.activity.runOnUiThread(() -> channel.invokeMethod("onFriendInvitation", data));
    }

    @Override
    public void onFriendRecommend(long mid, String avatar, String nickname, String signature, long rtype, String arg) {
        Log.i("Callback", "onFriendRecommend");
        HashMap<String, Object> data = new HashMap<>();
        data.put("mid", mid);
        data.put("avatar", avatar);
        data.put("nickname", nickname);
        data.put("signature", signature);
        // rtype and arg are forwarded as given, beside mid and the profile strings.
        data.put("rtype", rtype);
        data.put("arg", arg);
        this.activity.runOnUiThread(() -> channel.invokeMethod("onFriendRecommend", data));
    }

    @Override
    public void onGroupInvitation(long uid, long channelID) {
        Log.i("Callback", "onGroupInvitation, " + String.format("uid: %d, channelID: %d", uid, channelID));
        HashMap<String, Object> data = new HashMap<>();
        data.put("uid", uid);
        data.put("channelID", channelID);
        this.activity.runOnUiThread(() -> channel.invokeMethod("onGroupInvitation", data));
    }

    @Override
    public void onInitCompleted() {
        Log.i("Callback", "onInitCompleted");
        this.activity.runOnUiThread(() -> channel.invokeMethod("onInitCompleted", null));
    }

    @Override
    public void onMessageCancelled(long uid, long channelID, long channelType, long subTimeline, boolean isSender, boolean read) {
        Log.i("Callback", "onMessageCancelled, " + String.format("uid: %d, channelID: %d, channelType: %d, subTimeline: %s", uid, channelID, channelType, subTimeline));
        HashMap<String, Object> data = new HashMap<>();
        data.put("uid", uid);
        data.put("channelID", channelID);
        data.put("channelType", channelType);
        data.put("subTimeline", subTimeline);
        // isSender and read go out as given, next to the ids.
        data.put("isSender", isSender);
        data.put("read", read);
        this.activity.runOnUiThread(() -> channel.invokeMethod("onMessageCancelled", data));
    }

    /**
     * Unlike a deletion, a clear carries no subTimeline, only the uid, channel and channel type.
     */
    @Override
    public void onMessageCleared(long uid, long channelID, long channelType) {
        Log.i("Callback", "onMessageCleared, " + String.format("uid: %d, channelID: %d, channelType: %d", uid, channelID, channelType));
        HashMap<String, Object> data = new HashMap<>();
        data.put("uid", uid);
        data.put("channelID", channelID);
        data.put("channelType", channelType);
        this.activity.runOnUiThread(() -> channel.invokeMethod("onMessageCleared", data));
    }

    @Override
    public void onMessageDeleted(long uid, long channelID, long channelType, long subTimeline) {
        Log.i("Callback", "onMessageDeleted, " + String.format("uid: %d, channelID: %d, channelType: %d, subTimeline: %s", uid, channelID, channelType, subTimeline));
        HashMap<String, Object> data = new HashMap<>();
        data.put("uid", uid);
        data.put("channelID", channelID);
        data.put("channelType", channelType);
        data.put("subTimeline", subTimeline);

        this.activity.runOnUiThread(() -> channel.invokeMethod("onMessageDeleted", data));
    }

    /**
     * Prepared and sent events share one argument shape: uid, channelID, channelType, seq and the
     * mapped message; received replaces seq with isDirectForward.
     */
    @Override
    public void onMessagePrepared(long uid, long channelID, long channelType, long seq, Message message) {
        Log.i("Callback", "onMessagePrepared, " + String.format("uid: %d, channelID: %d, channelType: %d, seq: %d", uid, channelID, channelType, seq));
        HashMap<String, Object> data = new HashMap<>();
        data.put("uid", uid);
        data.put("channelID", channelID);
        data.put("channelType", channelType);
        data.put("seq", seq);
        data.put("message", DataMapper.messageToMap(message));
        this.activity.runOnUiThread(() -> channel.invokeMethod("onMessagePrepared", data));
    }

    @Override
    public void onMessageReceived(long uid, long channelID, long channelType, boolean isDirectForward, Message message) {
        Log.i("Callback", "onMessageReceived, " + String.format("uid: %d, channelID: %d, channelType: %d, subTimeline: %s, isDirectForward: %b", uid, channelID, channelType, message.getSubTimeline(), isDirectForward));
        HashMap<String, Object> data = new HashMap<>();
        data.put("uid", uid);
        data.put("channelID", channelID);
        data.put("channelType", channelType);
        data.put("isDirectForward", isDirectForward);
        // The message is mapped on the calling thread before posting, so only the finished map
        // crosses to the UI thread.
        data.put("message", DataMapper.messageToMap(message));
        this.activity.runOnUiThread(() -> channel.invokeMethod("onMessageReceived", data));
    }

    @Override
    public void onMessageSent(long uid, long channelID, long channelType, long seq, Message message) {
        Log.i("Callback", "onMessageSent, " + String.format("uid: %d, channelID: %d, channelType: %d, subTimeline: %s, seq: %d", uid, channelID, channelType, message.getSubTimeline(), seq));
        HashMap<String, Object> data = new HashMap<>();
        data.put("uid", uid);
        data.put("channelID", channelID);
        data.put("channelType", channelType);
        data.put("seq", seq);
        data.put("message", DataMapper.messageToMap(message));
        this.activity.runOnUiThread(() -> channel.invokeMethod("onMessageSent", data));
    }

    @Override
    public void onNewFriend(long uid, Friend friend) {
        Log.i("Callback", "onNewFriend, " + String.format("uid: %d, channelID: %d", uid, friend.getChannelID()));
        HashMap<String, Object> data = DataMapper.friendToMap(uid, friend);
        this.activity.runOnUiThread(() -> channel.invokeMethod("onNewFriend", data));
    }

    @Override
    public void onNewGroup(long uid, long channelID) {
        Log.i("Callback", "onNewGroup, " + String.format("uid: %d, channelID: %d", uid, channelID));
        HashMap<String, Object> data = new HashMap<>();
        data.put("uid", uid);
        data.put("channelID", channelID);
        this.activity.runOnUiThread(() -> channel.invokeMethod("onNewGroup", data));
    }

    @Override
    public void onNewIdentity(Identity identity) {
        Log.i("Callback", "onNewIdentity, " + String.format("uid: %d, nickname: %s, remark: %s", identity.getUid(), identity.getNickname(), identity.getRemark()));
        // Here the map is built inside the posted task, so the Identity's getters run on the UI
        // thread after this method has returned.
        this.activity.runOnUiThread(() -> channel.invokeMethod("onNewIdentity", DataMapper.identityToMap(identity)));
    }

    @Override
    public void onSMS() {
        Log.i("Callback", "onSMS");
        this.activity.runOnUiThread(() -> channel.invokeMethod("onSMS", null));
    }

    @Override
    public void onSignin(long mid, String token, boolean isFirstLogin) {
        Log.i("Callback", "onSignin, " + String.format("mid: %d, isFirstLogin: %b", mid, isFirstLogin));
        HashMap<String, Object> data = new HashMap<>();
        data.put("mid", mid);
        // The token is sent to Flutter but left out of the log line.
        data.put("token", token);
        data.put("isFirstLogin", isFirstLogin);
        this.activity.runOnUiThread(() -> channel.invokeMethod("onSignin", data));
    }

    /**
     * Work runs in stages: metadata read, source file check, then either a direct finish or an
     * asynchronous re-encode. Every later path calls messenger.finishVideoCompress with requestID
     * and a byte size; a missing source file only logs and returns without that call.
     */
    @Override
    public void onStartVideoFileCompress(String path, long requestID) {
        // path is relative to the app data directory. On success the compressed result replaces this
        // same file, so the path stays valid.
        String fullPath = PathUtils.getDataDirectory(this.context) + "/" + path;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(fullPath);

        // A missing bitrate is taken as the cap below, which the output never exceeds, and a missing
        // rotation means 0. A source missing the width or height makes parseInt throw. The method
        // then ends before the messenger is told anything.
        String rotationValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        int rotation = rotationValue == null ? 0 : Integer.parseInt(rotationValue);
        // A frame stored turned by 90 or 270 degrees is shown with its sides swapped. Width and
        // height are taken as shown, so the target frame follows the picture the user sees.
        boolean turned = rotation == 90 || rotation == 270;
        int width = Integer.parseInt(retriever.extractMetadata(turned ? MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT : MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height =Integer.parseInt(retriever.extractMetadata(turned ? MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH : MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        String bitrateValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        int bitrate = bitrateValue == null ? 2000000 : Integer.parseInt(bitrateValue);
        // The retriever is released before any encoding starts; a failing release is only logged
        // and the method carries on.
        try {
            retriever.release();
        } catch (IOException e) {
            Log.e("Callback", "release: ", e);
        }

        File file = new File(fullPath);
        // Checked after the metadata reads; when it fails, the messenger is never told about
        // requestID.
        if (!file.exists() || !file.isFile()) {
            Log.e("Callback", "file not found: " + fullPath);
            return;
        }
        // size is the source byte count, reported on every path that keeps the original.
        long size = file.length();
        Log.i("Callback", "original media file, width: " + width + ", height: " + height + ", bitrate: " + bitrate + ", rotation: " + rotation + ", size: " + size);

        // target params
        final int currentWidth;
        final int currentHeight;
        // Capped in both branches below: a 5000000 bps source is encoded at 2000000, while a
        // 1500000 bps source keeps 1500000.
        final int currentBitrate = Math.min(bitrate, 2000000);

        // Integer division: width / height is 0 when width < height and 1 when height <= width < 2
        // * height, so this branch runs only for frames at least twice as wide as tall. Example:
        // 2400x1000 gives 2, dimen 2400, ratio 2.4, scale 3, target 800x333.
        if (width / height != 1 && width / height != 0) {
            int dimen = Math.max(width, height);
            double ratio = dimen / 1000.0;
            int scale = (int) Math.ceil(ratio);
            // Scale 1 means the longer side is at most 1000, as in 1000x400. Within the bitrate
            // cap, the original is reported with its own size and nothing is encoded; above it,
            // the video is re-encoded at the same size and 2000000 bps.
            if (scale == 1 && bitrate <= 2000000) { //original file is small enough, keep it
                this.messenger.finishVideoCompress(requestID, size);
                return;
            }
            currentWidth = width / scale;
            currentHeight = height / scale;
        } else { //width is less than twice the height
            int shorterSide = Math.min(width, height);
            if (shorterSide <= 720) {
                currentWidth = width;
                currentHeight = height;
            } else {
                // The target is fixed at 1280x720 or 720x1280 whatever the source ratio, so a
                // source such as 1920x1200 is fitted by the fill mode set below.
                currentWidth = width > height ? 1280 : 720;
                currentHeight = width > height ? 720 : 1280;
            }
        }

        // The output is written to the cache directory under a timestamped name that holds the
        // request id, so two videos compressed in the same second do not share it. It is moved
        // over the source only on completion.
        final String cacheFileName = "VIDEO_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + "_" + requestID + ".mp4";
        String outputPath = PathUtils.getCacheDirectory(this.context) + "/" + cacheFileName;

        // Captured before the encode starts and used only in the completion log.
        long startTime = System.currentTimeMillis();

        // Reads fullPath and writes outputPath; target size, capped bitrate and fill mode are
        // configured before start.
        Mp4Composer videoConverter = new Mp4Composer(fullPath, outputPath);
        videoConverter.size(currentWidth, currentHeight);
        videoConverter.videoBitrate(currentBitrate);
        videoConverter.fillMode(FillMode.PRESERVE_ASPECT_CROP);
        // These callbacks call messenger directly rather than posting to the UI thread, and each
        // of them except onProgress ends with one finishVideoCompress.
        videoConverter.listener(new Mp4Composer.Listener() {
            // Progress is not reported anywhere.
            @Override
            public void onProgress(double progress) {

            }

            @Override
            public void onCanceled() {
                Log.d("Callback", "onCanceled");
                // Cancel reports the original size, so the untouched source stands as the result.
                messenger.finishVideoCompress(requestID, size);
            }

            @Override
            public void onCompleted() {
                long endTime = System.currentTimeMillis();
                // outputPath and file are captured from the enclosing method; file still points at
                // the source path.
                File outputFile = new File(outputPath);
                // If the output is missing, the source file is left as it was and is sent as
                // it is, as on the skip path.
                if (!outputFile.exists() || !outputFile.isFile()) {
                    Log.e("Callback", "file not found: " + outputPath);
                    messenger.finishVideoCompress(requestID, size);
                    return;
                }
                // Read before the rename, while the compressed file is still at outputPath.
                long outputSize = outputFile.length();
                // replace the original file with the compressed one
                if (!outputFile.renameTo(file)) {
                    // If the rename fails, the compressed copy stays in the cache, and the source
                    // stays untouched and is sent as it is.
                    messenger.finishVideoCompress(requestID, size);
                    return;
                }
                Log.i("Callback", String.format("compress video: %s, origin: [%d*%d,%dbps,%dbytes], current: [%d*%d,%dbps,%dbytes], time: %dms", path, width, height, bitrate, size,
                        currentWidth, currentHeight, currentBitrate, outputSize, endTime - startTime));
                // Reports the compressed byte size under requestID. This is the same call the
                // skip path makes with the original size.
                messenger.finishVideoCompress(requestID, outputSize);
            }

            @Override
            public void onFailed(Exception e) {
                // On failure, as on cancel, the source is left as it was and is sent as it is.
                Log.e("Callback", "onFailed: ", e);
                messenger.finishVideoCompress(requestID, size);
            }
        });
        // start runs the encode asynchronously, so this method returns before any listener
        // callback fires.
        videoConverter.start();
    }

    @Override
    public void onSwitchFriend(long oldUid, long newUid, long channelID) {
        // Both uids and the channel are forwarded unchanged; the log and the map show the same
        // three values.
        Log.i("Callback", "onSwitchFriend, " + String.format("oldUid: %d, newUid: %d, channelID: %d", oldUid, newUid, channelID));
        HashMap<String, Object> data = new HashMap<>();
        data.put("oldUid", oldUid);
        data.put("newUid", newUid);
        data.put("channelID", channelID);
        this.activity.runOnUiThread(() -> channel.invokeMethod("onSwitchFriend", data));
    }

    @Override
    public void onUnreadMessagesCountChanged(long uid, long channelID, long channelType, long value) {
        Log.i("Callback", "onUnreadMessagesCountChanged, " + String.format("uid: %d, channelID: %d, channelType: %d, value: %d", uid, channelID, channelType, value));
        HashMap<String, Object> data = new HashMap<>();
        data.put("uid", uid);
        data.put("channelID", channelID);
        data.put("channelType", channelType);
        data.put("value", value);
        this.activity.runOnUiThread(() -> channel.invokeMethod("onUnreadMessagesCountChanged", data));
    }

    @Override
    public void onUpdateFriendInfo(long uid, Friend friend) {
        Log.i("Callback", "onUpdateFriendInfo, " + String.format("uid: %d, channelID: %d", uid, friend.getChannelID()));
        // Same mapping as onNewFriend and onFriendInvitation; only the channel method name
        // differs.
        HashMap<String, Object> data = DataMapper.friendToMap(uid, friend);
        this.activity.runOnUiThread(() -> channel.invokeMethod("onUpdateFriendInfo", data));
    }

    @Override
    public void onUpdateIdentity(Identity identity) {
        Log.i("Callback", "onUpdateIdentity, " + String.format("uid: %d", identity.getUid()));
        // As in onNewIdentity, DataMapper runs inside the posted task; only the uid is logged.
        this.activity.runOnUiThread(() -> channel.invokeMethod("onUpdateIdentity", DataMapper.identityToMap(identity)));
    }

    @Override
    public void onUpdateUserInfo(UserInfo userInfo) {
        Log.i("Callback", "onUpdateUserInfo");
        // userInfo is likewise mapped on the UI thread inside the posted task.
        this.activity.runOnUiThread(() -> channel.invokeMethod("onUpdateUserInfo", DataMapper.userInfoToMap(userInfo)));
    }

    @Override
    public void onUploadFileCompleted(String path, String fileID) {
        Log.i("Callback", "onUploadFileCompleted");
        HashMap<String, Object> data = new HashMap<>();
        data.put("path", path);
        data.put("fileID", fileID);
        // Carries the same path and fileID keys as onDeleteTempFile.
        this.activity.runOnUiThread(() -> channel.invokeMethod("onUploadFileCompleted", data));
    }

    /**
     * Must run before compression is requested: onStartVideoFileCompress and its listener call
     * finishVideoCompress on this field.
     */
    public void setMessenger(Messenger messenger) {
        this.messenger = messenger;
    }
}
