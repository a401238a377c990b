/*
 * Bridges Firebase Cloud Messaging into Flutter. Dart calls create over the fcm method channel,
 * and results come back on the fcm_event stream as maps whose event key is onToken, onMessage,
 * onLaunch or onResume. Tokens and foreground notifications reach the plugin as local broadcasts
 * from the messaging service, because the plugin registers itself as a BroadcastReceiver when it
 * attaches to the engine. Payloads from notification taps arrive through the activity's launch
 * intent or a new intent. Every event goes through dispatchEvent, which queues events until both a
 * stream listener and an activity are present, and an app-wide lifecycle flag decides whether a
 * tapped notification counts as a resume.
 */
package dev.lanvenex.fcm;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FcmPlugin extends BroadcastReceiver implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware, PluginRegistry.NewIntentListener, Application.ActivityLifecycleCallbacks {
    /**
     * Application context from the engine binding, used for the broadcast registration and the
     * Play services check.
     */
    private Context context;
    /**
     * Set only while attached to an activity; dispatchEvent needs it to reach the UI thread, so
     * events queue while it is null.
     */
    private Activity activity;
    private MethodChannel channel;
    private EventChannel eventChannel;
    /**
     * Set by the stream's onListen; onCancel leaves it as it is.
     */
    private EventChannel.EventSink eventSink;
    /**
     * Holds events raised before both a listener and an activity existed, in arrival order; the
     * next dispatch that can deliver empties it.
     */
    private List<Object> pendingEvents = new ArrayList<>();
    /**
     * Starts false; it becomes true when any activity of the app stops and false when any resumes,
     * because the callbacks are registered on the Application.
     */
    private boolean inBackground = false;

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // create answers at once with null; the token itself comes later as an onToken event.
        if (call.method.equals("create")) {
            createToken(result);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), "fcm");
        eventChannel = new EventChannel(binding.getBinaryMessenger(), "fcm_event");
        channel.setMethodCallHandler(this);
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                Log.i("FcmPlugin","EventChannel onListen");
                eventSink = events;
                // A null argument adds no event; this call only flushes what was queued before the
                // listener arrived.
                dispatchEvent(null);
            }

            @Override
            public void onCancel(Object arguments) {
                Log.i("FcmPlugin","EventChannel onCancel");
            }
        });

        // 监听 Service 消息
        IntentFilter intentFilter = new IntentFilter();
        // These are the actions MessagingService sends through LocalBroadcastManager, so only
        // broadcasts from within this process reach this receiver.
        intentFilter.addAction("example.fcm.TOKEN");
        intentFilter.addAction("example.fcm.NOTIFICATION");
        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        eventChannel.setStreamHandler(null);
        LocalBroadcastManager.getInstance(binding.getApplicationContext()).unregisterReceiver(this);
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // Lets onNewIntent see notification taps that reuse the running activity instead of
        // starting a new one.
        binding.addOnNewIntentListener(this);
        activity = binding.getActivity();
        // Feeds inBackground; each attach here is paired with an unregister in the matching detach
        // method.
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onDetachedFromActivity() {
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        binding.addOnNewIntentListener(this);
        activity = binding.getActivity();
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        activity = null;
    }

    @Override
    public boolean onNewIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // Only intents with a payload extra count as notification taps; for the rest it returns
        // false so the intent is left for other listeners.
        if (extras != null && extras.containsKey("payload")) {
            String payload = extras.getString("payload");
            // Example: a tap while the app is stopped (inBackground true) gives onResume, and a
            // tap while an activity is still resumed gives onMessage.
            if (inBackground) {
                sendResume(payload);
            } else {
                sendMessage(payload);
            }
            // save intent, just like onNewIntent
            if (activity != null) {
                // Once the activity's intent is replaced, a later create call reads this payload
                // through getIntent and reports it as onLaunch.
                activity.setIntent(intent);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.i("FcmPlugin", "onActivityCreated: ");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.i("FcmPlugin", "onActivityStarted: ");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.i("FcmPlugin", "onActivityResumed: ");
        inBackground = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.i("FcmPlugin", "onActivityPaused: ");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.i("FcmPlugin", "onActivityStopped: ");
        inBackground = true;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.i("FcmPlugin", "onActivitySaveInstanceState: ");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.i("FcmPlugin", "onActivityDestroyed: ");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Null actions are ignored here, and the switch ignores any action other than the two
        // registered in onAttachedToEngine.
        if (action == null) {
            return;
        }
        switch (action) {
            case "example.fcm.TOKEN": {
                String token = intent.getStringExtra("token");
                sendTokenEvent(token);
                break;
            }
            case "example.fcm.NOTIFICATION": {
                String payload = intent.getStringExtra("payload");
                // Notifications forwarded by the service always map to onMessage, whatever
                // inBackground holds.
                sendMessage(payload);
                break;
            }
        }
    }

    private void createToken(final MethodChannel.Result result) {
        // Without Play services, no token is requested and no launch payload is read, but Dart
        // still gets a success with null.
        if (!checkPlayServices()) {
            result.success(null);
            return;
        }
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // A failed fetch is only logged, so this create call produces no onToken event.
            if (!task.isSuccessful()) {
                Log.w("FcmPlugin", "Fetching FCM registration token failed", task.getException());
                return;
            }

            // Get new FCM registration token
            String token = task.getResult();
            Log.i("FcmPlugin", "getToken: " + token);
            sendTokenEvent(token);
        });

        // The launch intent's payload extra becomes an onLaunch event; with no activity attached,
        // this step is skipped.
        if (activity != null) {
            Bundle extras = activity.getIntent().getExtras();
            if (extras != null && extras.containsKey("payload")) {
                String payload = extras.getString("payload");
                sendLaunch(payload);
            }
        }

        // Reports success before the token task has completed.
        result.success(null);
    }

    /**
     * 触发事件
     */
    private void dispatchEvent(final Object event) {
        // Example: an onToken that arrives before Dart listens is appended to pendingEvents; when
        // onListen later calls dispatchEvent(null), the queue is posted and then emptied.
        if (eventSink == null || activity == null) {
            if (event != null) {
                pendingEvents.add(event);
            }
            return;
        }

        // Queued events are posted before the current one, so Dart sees events in the order they
        // were raised; each lambda captures its own element, so clearing the list afterwards does
        // not touch posted deliveries.
        if (pendingEvents.size() != 0) {
            for (final Object e : pendingEvents) {
                activity.runOnUiThread(() -> eventSink.success(e));
            }
            pendingEvents.clear();
        }

        if (event != null) {
            // Flutter expects EventSink calls on the platform thread; runOnUiThread runs the call
            // at once if already there and posts it otherwise.
            activity.runOnUiThread(() -> eventSink.success(event));
        }
    }

    private void sendTokenEvent(String token) {
        // Every event map carries the event key; token events add token, while payload events
        // (onMessage, onLaunch, onResume) add data.
        HashMap<String, String> map = new HashMap<>();
        map.put("event", "onToken");
        map.put("token", token);
        dispatchEvent(map);
    }

    private void sendMessage(String payload) {
        HashMap<String, String> map = new HashMap<>();
        map.put("event", "onMessage");
        map.put("data", payload);
        dispatchEvent(map);
    }

    private void sendLaunch(String payload) {
        HashMap<String, String> map = new HashMap<>();
        map.put("event", "onLaunch");
        map.put("data", payload);
        dispatchEvent(map);
    }

    private void sendResume(String payload) {
        HashMap<String, String> map = new HashMap<>();
        map.put("event", "onResume");
        map.put("data", payload);
        dispatchEvent(map);
    }

    /**
     * 检查是否可以使用Google服务
     */
    private boolean checkPlayServices() {
        final GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        // Uses the application context for the check; on failure, the library is asked to prompt
        // the user through the current activity, and false is returned whatever that prompt does.
        final int status = api.isGooglePlayServicesAvailable(this.context);
        if (status != ConnectionResult.SUCCESS) {
            Log.i("FcmPlugin", "GooglePlayServices不可用！");
            api.makeGooglePlayServicesAvailable(this.activity);
        }
        return status == ConnectionResult.SUCCESS;
    }
}
