/*
 * Bridges the vivo push SDK to Flutter through a "vivo_push" method channel and a
 * "vivo_push_event" event channel. A "create" call forwards a "notification" launch extra as an
 * onLaunch event, initializes the push client, turns push on and later emits an onToken event when
 * the state callback reports 0. Events raised before Dart listens are held in pendingEvents, and
 * onListen stores the sink and flushes them. Every delivery is posted to the registrar activity's
 * UI thread.
 */
package cn.lanvenex.vivo_push;

import android.os.Bundle;
import android.util.Log;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class VivoPushPlugin implements MethodChannel.MethodCallHandler {
  private final PluginRegistry.Registrar registrar;
  private final EventChannel eventChannel;
  /**
   * Null until onListen runs; whether it is null decides if sendEvent queues or delivers.
   */
  private EventChannel.EventSink eventSink;
  /**
   * Keeps queued events in arrival order so the flush replays them as they happened.
   */
  private List<Object> pendingEvents = new ArrayList<>();

  private VivoPushPlugin(PluginRegistry.Registrar registrar, MethodChannel methodChannel, EventChannel eventChannel) {
    this.registrar = registrar;
    this.eventChannel = eventChannel;
    this.eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
      @Override
      public void onCancel(Object arguments) {
        Log.i("VivoPushPlugin", "EventChannel onCancel");
      }

      @Override
      public void onListen(Object arguments, EventChannel.EventSink sink) {
        Log.i("VivoPushPlugin", "EventChannel onListen");
        eventSink = sink;
        // Passing null flushes the queue without adding a new event, because sendEvent posts only
        // non-null events.
        sendEvent(null);
      }
    });
  }

  // Queues events until a listener is attached, then flushes the queue.
  private void sendEvent(Object event) {
    if (eventSink == null) {
      pendingEvents.add(event);
      return;
    }
    for (Object e : pendingEvents) {
      // Each post joins the UI thread's queue in list order, so earlier events reach Dart first.
      registrar.activity().runOnUiThread(() -> eventSink.success(e));
    }
    pendingEvents.clear();
    if (event != null) {
      registrar.activity().runOnUiThread(() -> eventSink.success(event));
    }
  }

  @Override
  public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
    if (methodCall.method.equals("create")) {
      createPush(result);
    } else if (methodCall.method.equals("setBadgeNumber")) {
      // setBadgeNumber is acknowledged but changes nothing.
      result.success(null);
    } else {
      result.notImplemented();
    }
  }

  public static void registerWith(PluginRegistry.Registrar registrar) {
    MethodChannel channel = new MethodChannel(registrar.messenger(), "vivo_push");
    // Both channel names must match the Dart side.
    EventChannel eventChannel = new EventChannel(registrar.messenger(), "vivo_push_event");
    channel.setMethodCallHandler(new VivoPushPlugin(registrar, channel, eventChannel));
  }

  private void createPush(MethodChannel.Result result) {
    Bundle bundle = registrar.activity().getIntent().getExtras();
    if (bundle != null) {
      for (String key : bundle.keySet()) {
        Log.d("VivoPushPlugin", "#### extra key: " + key + ", value: " + String.valueOf(bundle.get(key)));
        // A "notification" extra is forwarded as an onLaunch event, with its value converted to a
        // string (null stays null).
        if (key.equals("notification")) {
          Map<String, Object> msg = new HashMap<>();
          msg.put("event", "onLaunch");
          msg.put("data", Objects.toString(bundle.get(key), null));
          sendEvent(msg);
        }
      }
    }
    PushClient.getInstance(registrar.context()).initialize();
    PushClient.getInstance(registrar.context()).turnOnPush(new IPushActionListener() {
      @Override
      public void onStateChanged(int state) {
        Log.i("VivoPushPlugin", "onStateChanged: " + state);
        // Only state 0 is treated as success; any other state is just logged and produces no
        // event.
        if (state != 0) return;
        String regId = PushClient.getInstance(registrar.context()).getRegId();
        Map<String, String> msg = new HashMap<>();
        msg.put("event", "onToken");
        msg.put("token", regId);
        sendEvent(msg);
      }
    });
    // Replies at once, before the push state callback fires, so the token reaches Dart later
    // through the event channel.
    result.success(null);
  }
}
