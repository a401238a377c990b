/*
 * Receives Firebase Cloud Messaging callbacks in the app process and passes what the Flutter side
 * needs as local broadcasts. New tokens are always sent on, but data messages with a payload key
 * are sent on only while the screen is unlocked and the process is in the foreground. The plugin
 * registered for these actions turns them into onToken and onMessage events; messages received in
 * any other state are only logged here.
 */
package dev.lanvenex.fcm;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

public class MessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Log.d("MessagingService", "From: " + remoteMessage.getFrom());

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.i("MessagingService", "收到通知，标题："+  remoteMessage.getNotification().getTitle() + "，内容：" + remoteMessage.getNotification().getBody());
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MessagingService", "Payload: " + remoteMessage.getData());
        }

        // All three conditions must hold; otherwise the message is only logged.
        if (isAppInForeground(this) && remoteMessage.getData().size() > 0 && remoteMessage.getData().containsKey("payload")) {
            // send message to Flutter
            Intent intent = new Intent("example.fcm.NOTIFICATION");
            intent.putExtra("payload", remoteMessage.getData().get("payload"));
            // LocalBroadcastManager delivers only to receivers registered in this process at send
            // time and does not queue the broadcast if none is registered.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);

        Log.i("MessagingService", "onNewToken: " + token);

        // send token to Flutter
        Intent intent = new Intent("example.fcm.TOKEN");
        intent.putExtra("token", token);
        // Sent on every token refresh, whether or not Dart has called create.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private static boolean isAppInForeground(Context context) {
        // A locked screen counts as background even when the process itself is in the foreground.
        boolean locked = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
        if (locked) {
            return false;
        }
        boolean inForeground = false;

        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo rpi : processes) {
                if (rpi.pid == pid) {
                    // Only IMPORTANCE_FOREGROUND counts; if the list is null or has no entry for
                    // this pid, the result stays false.
                    inForeground = rpi.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    break;
                }
            }
        }
        return inForeground;

    }
}
