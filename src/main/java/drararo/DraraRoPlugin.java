/*
 * Connects a vendor push SDK to Flutter through the legacy Registrar API. Dart calls create on the
 * method channel, and results flow back as event maps on a separate event channel. create reads
 * the app key and secret from manifest meta-data, reports a notification extra on the launch
 * intent as onLaunch, and then registers with PushManager. The registration id arrives later
 * through pushCallback and is sent as onToken. Events raised before Dart listens wait in
 * pendingEvents and are flushed when onListen runs.
 */
package drararo;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.heytap.mcssdk.PushManager;
import com.heytap.mcssdk.callback.PushAdapter;
import com.heytap.mcssdk.callback.PushCallback;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class DraraRoPlugin implements MethodChannel.MethodCallHandler {

    private final PluginRegistry.Registrar registrar;
    private EventChannel eventChannel;
    private EventChannel.EventSink eventSink;
    /**
     * Events raised before the event sink exists are kept here in arrival order.
     */
    private List<Object> pendingEvents = new ArrayList<>();

    private PushCallback pushCallback = new PushAdapter() {
        @Override
        public void onRegister(int code, String registerId) {
            Log.i("DraraRoPlugin","onRegister, code: " + code);
            // Only code 0 counts as success and produces an onToken event; any other code is just
            // logged.
            if (code == 0) {
                Log.i("DraraRoPlugin", "onRegister success, token: "+registerId);
                sendToken(registerId);
            }
        }
    };

    /**
     * Only attaches the stream handler; register sets the method handler.
     */
    private DraraRoPlugin(PluginRegistry.Registrar registrar, MethodChannel channel, EventChannel event) {
        this.registrar = registrar;
        this.eventChannel = event;

        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                Log.i("DraraRoPlugin","EventChannel onListen");
                eventSink = events;
                // Flushes events that were queued before Dart started listening.
                dispatchEvent(null);
            }

            @Override
            public void onCancel(Object arguments) {
                Log.i("DraraRoPlugin","EventChannel onCancel");
            }
        });
    }

    /**
     * 触发事件
     */
    private void dispatchEvent(final Object event) {
        // Only the sink is checked; once it exists, delivery needs registrar.activity() to return
        // an activity, because every event is posted to that activity's UI thread.
        if (eventSink == null) {
            pendingEvents.add(event);
            return;
        }

        // Queued events are posted before the current one, which keeps them in the order they were
        // raised.
        if (pendingEvents.size() != 0) {
            for (final Object e : pendingEvents) {
                registrar.activity().runOnUiThread(() -> {
                    eventSink.success(e);
                });
            }
            pendingEvents.clear();
        }

        if (event != null) {
            registrar.activity().runOnUiThread(() -> {
                eventSink.success(event);
            });
        }

    }

    @Override
    public void onMethodCall(MethodCall call, final MethodChannel.Result result) {
        if (call.method.equals("create")) {
            initPush(result);
        } else if (call.method.equals("setBadgeNumber")) {
            // Badge number is ignored
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    /**
     * Entry point for the v1 embedding; creates both channels on the registrar's messenger and
     * wires the new instance to them.
     */
    public static void register(PluginRegistry.Registrar registrar) {
        MethodChannel channel = new MethodChannel(registrar.messenger(), "oppo_push");
        EventChannel event = new EventChannel(registrar.messenger(),"oppo_push_event");
        channel.setMethodCallHandler(new DraraRoPlugin(registrar, channel, event));
    }

    private void initPush(MethodChannel.Result result) {
        try {
            ApplicationInfo applicationInfo = registrar.context().getPackageManager().getApplicationInfo(registrar.context().getPackageName(),PackageManager.GET_META_DATA);

            // Both values are read from manifest meta-data; if the app has none, metaData is null
            // and the resulting exception is caught below.
            String appKey = applicationInfo.metaData.getString("oppo_app_key");
            String appSecret = applicationInfo.metaData.getString("oppo_app_secret");

            // The launch intent is read through the registrar's current activity, so it reflects
            // however that activity was started.
            Bundle extras = registrar.activity().getIntent().getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    Log.d("DraraRoPlugin", "#### extra key: " + key + ", value: " + String.valueOf(extras.get(key)));
                    // A launch intent carrying a "notification" extra is reported to Dart as
                    // onLaunch with the extra's string form (or null) as data.
                    if (key.equals("notification")) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("event", "onLaunch");
                        map.put("data", Objects.toString(extras.get(key), null));
                        dispatchEvent(map);
                    }
                }
            }

            Log.i("DraraRoPlugin", "oppo push support: " + PushManager.isSupportPush(registrar.context()));
            // Registration is asynchronous, and its outcome arrives in pushCallback.onRegister.
            PushManager.getInstance().register(registrar.context(),appKey,appSecret,pushCallback);
            PushManager.getInstance().requestNotificationPermission();

        } catch (Exception e) {
            // Any failure in this block, such as missing meta-data or no activity, is printed and
            // swallowed, and Dart still receives success below.
            e.printStackTrace();
        }

        result.success(null);
    }

    private void sendToken(String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("event", "onToken");
        map.put("token", token);
        dispatchEvent(map);
    }

}
