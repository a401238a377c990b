/*
 * Bridges the push SDK to Flutter through a method channel named mi_push and an event channel
 * named mi_push_event. create reads the app id and key from manifest meta-data, reports a
 * notification that launched the activity, and adds the new-intent listener once. It registers
 * with the push service only in the app's main process. Notification taps are unpacked from the
 * key_message extra into onLaunch, onResume or onMessage events. The plugin builds these events,
 * but LocalMessageReceiver queues and delivers them and also reports the registration token.
 */
package com.pelrolio.mi_push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.List;

/**
 * One instance serves as method handler, stream handler, new-intent listener and application-wide
 * lifecycle observer.
 */
public class MiPushPlugin implements MethodChannel.MethodCallHandler, EventChannel.StreamHandler, PluginRegistry.NewIntentListener, Application.ActivityLifecycleCallbacks {
    private final PluginRegistry.Registrar registrar;

    /**
     * True after any activity stops and false after any resumes; onNewIntent reads it to choose
     * onResume or onMessage.
     */
    private boolean inBackground = false;
    /**
     * Set by the first create, so that a later one (Dart restarted) adds no second listener.
     */
    private boolean registered = false;

    private MiPushPlugin(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
        NotificationManager notificationManager = (NotificationManager) this.registrar.context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The registrar goes to LocalMessageReceiver before Dart can listen, because its sendEvent
     * posts through registrar.activity().
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        MiPushPlugin instance = new MiPushPlugin(registrar);

        final MethodChannel channel = new MethodChannel(registrar.messenger(), "mi_push");
        channel.setMethodCallHandler(instance);
        final EventChannel eventChannel = new EventChannel(registrar.messenger(), "mi_push_event");
        eventChannel.setStreamHandler(instance);

        LocalMessageReceiver.setRegistrar(registrar);

        registrar.activity().getApplication().registerActivityLifecycleCallbacks(instance);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.i("MiPushPlugin", "onActivityCreated: ");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.i("MiPushPlugin", "onActivityStarted: ");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.i("MiPushPlugin", "onActivityResumed: ");
        inBackground = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.i("MiPushPlugin", "onActivityPaused: ");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.i("MiPushPlugin", "onActivityStopped: ");
        inBackground = true;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.i("MiPushPlugin", "onActivitySaveInstanceState: ");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.i("MiPushPlugin", "onActivityDestroyed: ");
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        Log.i("MiPushPlugin", "onListen: ");
        LocalMessageReceiver.setEventSink(events);
        LocalMessageReceiver.sendEvent(null);
    }

    @Override
    public void onCancel(Object arguments) {
        Log.i("MiPushPlugin", "onCancel: ");
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("create")) {
            initPush(result);
        } else if (call.method.equals("setBadgeNumber")) {
            // number is unboxed from the argument map into an int; setBadgeNumber only logs, and
            // the call still replies success.
            int number = call.argument("number");
            setBadgeNumber(number);
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public boolean onNewIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // A tapped notification carries the serialized message under key_message. The payload
        // entry of getExtra() is forwarded, as onResume if the app was stopped, else as onMessage.
        if (extras != null && extras.containsKey("key_message")) {
            MiPushMessage message = (MiPushMessage) extras.getSerializable("key_message");
            Log.i("MiPushPlugin", "onNewIntent with extra notification data: " + message.toString());
            if (inBackground) {
                sendEvent("onResume", message.getExtra().get("payload"));
            } else {
                sendEvent("onMessage", message.getExtra().get("payload"));
            }
        }
        // Returning false leaves the intent for other new-intent listeners.
        return false;
    }

    private void initPush(MethodChannel.Result result) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = this.registrar.context().getPackageManager()
                    .getApplicationInfo(this.registrar.context().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The id and key come from manifest meta-data; the log shows the key as *** when present
        // and as null when missing.
        String appId = appInfo.metaData.getString("xiaomi_app_id");
        String appKey = appInfo.metaData.getString("xiaomi_app_key");
        Log.i("MiPushPlugin", "xiaomi_app_id: " + appId + ", xiaomi_app_key: " + (appKey != null ? "***" : null));

        Bundle extras = this.registrar.activity().getIntent().getExtras();
        // If a tapped notification started the activity, the payload entry of its message becomes
        // an onLaunch event, queued until Dart listens.
        if (extras != null && extras.containsKey("key_message")) {
            MiPushMessage message = (MiPushMessage) extras.getSerializable("key_message");
            Log.i("MiPushPlugin", "start intent with extra notification data: " + message.toString());
            sendEvent("onLaunch", message.getExtra().get("payload"));
        }
        if (!registered) {
            registered = true;
            this.registrar.addNewIntentListener(this);
        }

        // registerPush is called only when shouldInit passes, and create succeeds either way.
        if (shouldInit()) {
            MiPushClient.registerPush(this.registrar.context(), appId, appKey);
        }

        result.success(null);
    }

    // Only the main process of the app registers for push.
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) this.registrar.context().getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = this.registrar.context().getPackageName();
        int myPid = Process.myPid();
        // A process matches only when its pid equals this process and its name equals the package
        // name. For example, a secondary process named package:push fails the name test, and the
        // method returns false.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every event uses the shape {event, data} and joins LocalMessageReceiver's queue, so plugin
     * events stay in order with the receiver's onToken events.
     */
    private void sendEvent(String eventName, Object data) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("event", eventName);
        map.put("data", data);

        LocalMessageReceiver.sendEvent(map);
    }

    /**
     * Only logs the number; no badge is changed.
     */
    public void setBadgeNumber(int number) {
        Log.i("MiPushPlugin", "setBadgeNum, number: " + number);
    }
}
