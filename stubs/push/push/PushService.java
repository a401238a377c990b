// Stand-in for the push services themselves (fcm, hw, mi, vivo, oppo: their servers and the part of
// each SDK on the phone that hands things to the app), for the start's lines. A message's data is a
// JSON object; its pairs travel as the SDK carries them:
// - push: FCM and HMS start the app's messaging service (FCM with the pairs as its "data" bundle,
//   HMS with the JSON text as its data); MiPush broadcasts a pass-through MiPushMessage to the app's
//   receiver; vivo push shows the notification itself (the app hears of it when it is tapped).
// - renew: FCM and HMS drop the app's token, make a new one and start the messaging service with it.
// - tap: the notification opens the app's launcher activity with the pairs as extras (MiPush: the
//   message under "key_message"); MiPush and vivo push also tell the app's receiver of the click.
// Services are started with Context.startService; the device runs them.
package push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.push.HmsMessageService;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PushService {
    /** Ids of the vivo notifications, counted from 1 in each run of the app. */
    private static long vivoMessages;

    private PushService() {
    }

    /** A message of service with data arrives while the app runs; says what was done. */
    public static String push(Context context, String service, String data) {
        Map<String, String> pairs = pairs(data);
        switch (service) {
            case "fcm": {
                Bundle bundle = new Bundle();
                pairs.forEach(bundle::putString);
                String started = startService(context, new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("data", bundle));
                return "fcm data message " + data + " handed to " + started;
            }
            case "hw":
                return "hw message " + data + " handed to " + startService(context, new Intent(HmsMessageService.ACTION_MESSAGING_EVENT).putExtra("data", data));
            case "mi":
                context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                        .putExtra(PushMessageReceiver.KEY_MESSAGE, new MiPushMessage(pairs)).putExtra("message_type", "pass_through"));
                return "mi pass-through message " + data + " broadcast to the app's receiver";
            case "vivo": {
                long msgId = ++vivoMessages;
                // This stub posts the notification from the app's own process, on a channel it
                // creates itself; vivo push posts it from its own system service.
                NotificationManager notifications = context.getSystemService(NotificationManager.class);
                notifications.createNotificationChannel(new NotificationChannel("vivo_push", "vivo push", NotificationManager.IMPORTANCE_DEFAULT));
                notifications.notify((int) msgId, new Notification.Builder(context, "vivo_push").setContentText(data).build());
                return "vivo notification " + msgId + " " + data + " shown (the app hears of it when it is tapped)";
            }
        }
        throw new IllegalArgumentException("no push of " + service + " (fcm, hw, mi, vivo)");
    }

    /** The service renews the app's token and tells the app; says what was done. */
    public static String renew(Context context, String service) throws Exception {
        String token;
        String told;
        switch (service) {
            case "fcm":
                FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                messaging.deleteToken();
                token = messaging.getToken().getResult();
                told = startService(context, new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("token", token));
                break;
            case "hw":
                // The app id the app registered with, from its manifest.
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                String appId = info.metaData.getString("hw_app_id");
                HmsInstanceId instanceId = HmsInstanceId.getInstance(context);
                instanceId.deleteToken(appId, "HCM");
                token = instanceId.getToken(appId, "HCM");
                told = startService(context, new Intent(HmsMessageService.ACTION_MESSAGING_EVENT).putExtra("token", token));
                break;
            default:
                throw new IllegalArgumentException("no token renewal of " + service + " (fcm, hw)");
        }
        return service + " token renewed to " + token + ", handed to " + told;
    }

    /** The user taps a notification of service carrying data; returns the intent that opens the app. */
    public static Intent tap(Context context, String service, String data) {
        if (!List.of("fcm", "hw", "mi", "vivo", "oppo").contains(service)) {
            throw new IllegalArgumentException("no notification of " + service + " (fcm, hw, mi, vivo, oppo)");
        }
        Map<String, String> pairs = pairs(data);
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (service.equals("mi")) {
            MiPushMessage message = new MiPushMessage(pairs);
            context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                    .putExtra(PushMessageReceiver.KEY_MESSAGE, message).putExtra("message_type", "clicked"));
            return open.putExtra(PushMessageReceiver.KEY_MESSAGE, message);
        }
        if (service.equals("vivo")) {
            context.sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName())
                    .putExtra("msg_id", ++vivoMessages).putExtra("skip_content", data));
        }
        pairs.forEach(open::putExtra);
        return open;
    }

    /** Names the app's service for the intent's action, starts it and returns its name. */
    private static String startService(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        ResolveInfo service = context.getPackageManager().resolveService(intent, 0);
        context.startService(intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name));
        return service.serviceInfo.name;
    }

    /** The pairs of a JSON object, each value as its text. */
    private static Map<String, String> pairs(String data) {
        Map<String, String> pairs = new LinkedHashMap<>();
        try {
            JSONObject object = new JSONObject(data);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                pairs.put(key, object.get(key).toString());
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON object: " + data, e);
        }
        return pairs;
    }
}
