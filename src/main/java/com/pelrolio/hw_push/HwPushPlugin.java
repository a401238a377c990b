/*
 * Bridges the HMS push kit to Flutter. A method channel named hw_push accepts create and
 * setBadgeNumber. An event channel named hw_push_event streams maps tagged onLaunch, onResume,
 * onMessage or onToken. create reads the app id from manifest meta-data, reports a payload found
 * on the launch intent, registers once for new intents and the token broadcast, and fetches a
 * token on a background thread. Later notification taps arrive through onNewIntent, and lifecycle
 * callbacks decide whether each is a resume or a message. Every event passes through one
 * synchronized queue that holds it until Dart listens.
 */
package com.pelrolio.hw_push;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.aaid.HmsInstanceId;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance serves as method handler, event stream source, new-intent listener and
 * application-wide lifecycle observer. Once create has run, it is also the runtime receiver for
 * the token broadcast.
 */
public class HwPushPlugin extends BroadcastReceiver implements MethodChannel.MethodCallHandler, PluginRegistry.NewIntentListener, Application.ActivityLifecycleCallbacks {
    private static final String TAG = "HwPushPlugin";
    /**
     * Broadcast action that LocalMessageService sends with a fresh token; the receiver registered
     * in initPush filters on exactly this action.
     */
    static final String TOKEN_WHAT = "com.pelrolio.hw_push.TOKEN";

    private final PluginRegistry.Registrar registrar;
    private final EventChannel eventChannel;
    /**
     * True after any activity stops and false after any resumes, so a tap that arrives while
     * stopped is reported as onResume rather than onMessage.
     */
    private boolean inBackground = false;
    /**
     * Set by the first create, so that a later one (Dart restarted) adds no second listener or
     * receiver.
     */
    private boolean registered = false;
    /**
     * Holds the last token delivered by broadcast; the thread in initPush uses its own local token
     * and leaves this field unchanged.
     */
    private String token;

    /**
     * Null until Dart listens; events sent before that wait in pendingEvents in arrival order.
     */
    private EventChannel.EventSink eventSink;
    private List<Object> pendingEvents = new ArrayList<>();

    private HwPushPlugin(PluginRegistry.Registrar registrar, MethodChannel channel, EventChannel eventChannel) {
        this.registrar = registrar;
        this.eventChannel = eventChannel;

        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                Log.i(TAG, "EventChannel onListen");
                eventSink = events;
                // Sending null only flushes events queued before the listener attached; once
                // eventSink is set, null itself is not forwarded.
                sendEvent(null);
            }

            @Override
            public void onCancel(Object arguments) {
                Log.i(TAG, "EventChannel onCancel");
            }
        });
    }

    private void sendLaunchEvent(String data) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("event", "onLaunch");
        map.put("data", data);

        sendEvent(map);
    }

    private void sendResumeEvent(String data) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("event", "onResume");
        map.put("data", data);

        sendEvent(map);
    }

    private void sendTokenEvent(String data) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("event", "onToken");
        // Unlike the other events, the token travels under the key token rather than data.
        map.put("token", data);

        sendEvent(map);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.i(TAG, "onActivityCreated: ");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.i(TAG, "onActivityStarted: ");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.i(TAG, "onActivityResumed: ");
        inBackground = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.i(TAG, "onActivityPaused: ");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.i(TAG, "onActivityStopped: ");
        inBackground = true;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.i(TAG, "onActivitySaveInstanceState: ");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.i(TAG, "onActivityDestroyed: ");
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("create")) {
            initPush(result);
        } else if (call.method.equals("setBadgeNumber")) {
            // The number argument is unboxed from the argument map into an int.
            int number = call.argument("number");
            setBadgeNumber(number);
            // Replies success right away, because setBadgeNumber catches and logs its own
            // failures.
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public boolean onNewIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("payload")) {
            String data = extras.getString("payload");
            Log.i(TAG, "onNewIntent with extra notification data: " + data);

            // Example: when a tap brings a stopped app back, onActivityStopped has already set
            // inBackground, so Dart gets onResume; a tap while the app is in front gets onMessage.
            if (inBackground) {
                sendResumeEvent(data);
            } else {
                sendMessageEvent(data);
            }
        }
        // Returning false leaves the intent unconsumed for other new-intent listeners.
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // Only the token action is handled; the token is stored and forwarded as onToken, and it
        // is null when the extra is absent.
        if (action.equals(TOKEN_WHAT)) {
            token = intent.getStringExtra("token");
            Log.i(TAG, "onReceive, token: " + token);
            sendTokenEvent(token);
        }
    }

    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "hw_push");
        final EventChannel eventChannel = new EventChannel(registrar.messenger(), "hw_push_event");

        HwPushPlugin instance = new HwPushPlugin(registrar, channel, eventChannel);

        channel.setMethodCallHandler(instance);
        // Callbacks are registered on the Application, so inBackground follows every activity of
        // the app; this needs a non-null activity at registration.
        registrar.activity().getApplication().registerActivityLifecycleCallbacks(instance);
    }

    // Queues events until a listener is attached, then flushes them on the UI thread.
    private synchronized void sendEvent(Object event) {
        // Synchronized because callers include the platform thread, the token thread and broadcast
        // delivery; with no sink yet, the event is only queued.
        if (eventSink == null) {
            pendingEvents.add(event);
            return;
        }

        if (pendingEvents.size() != 0) {
            // Queued events are posted before the new one so Dart sees them in arrival order. Each
            // lambda captures its own element, so clearing the list afterwards does not affect
            // deliveries already posted.
            for (Object e : pendingEvents) {
                registrar.activity().runOnUiThread(() -> {
                    eventSink.success(e);
                });
            }
            pendingEvents.clear();
        }

        if (event != null) {
            // Sink calls are posted to the UI thread, since this method may run on the token
            // thread.
            registrar.activity().runOnUiThread(() -> {
                eventSink.success(event);
            });
        }
    }

    private void initPush(MethodChannel.Result result) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = this.registrar.context().getPackageManager()
                    .getApplicationInfo(this.registrar.context().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // hw_app_id comes from the application's manifest meta-data and is passed to getToken
        // below.
        String appId = appInfo.metaData.getString("hw_app_id");

        Bundle extras = this.registrar.activity().getIntent().getExtras();
        if (extras != null) {
            // Every launch-intent extra is logged whatever its type, through String.valueOf.
            for (String key : extras.keySet()) {
                Log.i(TAG, "#### extra key: " + key + ", value: " + String.valueOf(extras.get(key)));
            }
        }
        // A payload on the intent that started the activity becomes onLaunch; it is queued if Dart
        // is not listening yet.
        if (extras != null && extras.containsKey("payload")) {
            String data = extras.getString("payload");
            Log.i(TAG, "start intent with extra notification data: " + data);
            sendLaunchEvent(data);
        }
        if (!registered) {
            registered = true;
            this.registrar.addNewIntentListener(this);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(TOKEN_WHAT);
            // From API 33 the receiver is registered as not exported, so it accepts only
            // broadcasts from within the app, such as the package-scoped one sent by
            // LocalMessageService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.registrar.context().registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                this.registrar.context().registerReceiver(this, intentFilter);
            }
        }

        // A new thread runs getToken on each create; the channel reply below does not wait for it,
        // so the token reaches Dart later as an onToken event.
        new Thread() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, "start getToken, appId: " + appId);
                    String token = HmsInstanceId.getInstance(registrar.context()).getToken(appId, "HCM");
                    // A null or empty token sends nothing, and any exception is only logged.
                    if (!TextUtils.isEmpty(token)) {
                        Log.i(TAG, "Token: " + token);
                        sendTokenEvent(token);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "getToken failed.", e);
                }
            }
        }.start();

        result.success(null);
    }

    private void sendMessageEvent(String data) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("event", "onMessage");
        map.put("data", data);

        sendEvent(map);
    }

    /**
     * Asks the launcher's badge content provider to show number for this package's MainActivity.
     * Any exception, such as one from a launcher without that provider, is logged and ignored.
     */
    public void setBadgeNumber(int number) {
        Context context = this.registrar.context();
        Log.i(TAG, "setBadgeNum, package: " + context.getPackageName());
        try {
            Bundle bunderArgs = new Bundle();
            bunderArgs.putString("package", context.getPackageName());
            bunderArgs.putString("class", context.getPackageName() + ".MainActivity");
            bunderArgs.putInt("badgenumber", number);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, bunderArgs);
        } catch (Exception e) {
            Log.e(TAG, "setBadgeNum unsupported", null);
        }
    }
}
