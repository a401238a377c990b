/*
 * Receives push SDK callbacks and owns the event queue for the mi_push_event channel. MiPushPlugin
 * passes in the registrar and, once Dart listens, the event sink through static setters. Events
 * from this receiver and from the plugin therefore share one ordered stream. Only a successful
 * register result produces an event; the other callbacks only log.
 */
package com.pelrolio.mi_push;

import android.content.Context;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalMessageReceiver extends PushMessageReceiver {

  /**
   * Static because the system, not the plugin, creates receiver instances. registrar must be set
   * before a sink arrives, since sendEvent posts through its activity.
   */
  private static PluginRegistry.Registrar registrar = null;
  private static EventChannel.EventSink eventSink;
  private static List<Object> pendingEvents = new ArrayList<>();

  public static void setEventSink(EventChannel.EventSink eventSink) {
    LocalMessageReceiver.eventSink = eventSink;
  }

  public static void setRegistrar(PluginRegistry.Registrar registrar) {
    LocalMessageReceiver.registrar = registrar;
  }

  @Override
  public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    Log.i("MessageReceiver", "onNotificationMessageArrived: ");
  }

  @Override
  public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    Log.i("MessageReceiver", "onNotificationMessageClicked: ");
  }

  @Override
  public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    Log.i("MessageReceiver", "onReceivePassThroughMessage: ");
  }

  @Override
  public void onCommandResult(Context context, MiPushCommandMessage message) {
    Log.i("MessageReceiver", "onCommandResult: ");
  }

  @Override
  public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    Log.i("MessageReceiver", "onReceiveRegisterResult, command: " + message.getCommand() + ", ResultCode: " + message.getResultCode());
    // Only a "register" result with code 0 produces an onToken event. The token is the first entry
    // of getCommandArguments(), or null when that list is null or empty.
    if ("register".equals(message.getCommand())) {
      if (message.getResultCode() == 0L) {
        List<String> cmdArg = message.getCommandArguments();
        String regId = (cmdArg != null && cmdArg.size() > 0) ? cmdArg.get(0) : null;
        Log.i("MessageReceiver", "RegId: " + regId);
        HashMap<Object, Object> map = new HashMap<>();
        map.put("event", "onToken");
        map.put("token", regId);

        sendEvent(map);
      }
    }
  }

  // Queues events until a listener is attached, then flushes them.
  public static void sendEvent(Object event) {
    if (eventSink == null) {
      pendingEvents.add(event);
      return;
    }

    // Queued events are delivered directly on the calling thread, ahead of the new event, which is
    // posted to the UI thread.
    if (pendingEvents.size() != 0) {
      for (Object e : pendingEvents) {
        eventSink.success(e);
      }
      pendingEvents.clear();
    }

    // A null event only triggers the flush, as when MiPushPlugin.onListen attaches the sink.
    if (event != null) {
      registrar.activity().runOnUiThread(() -> {
        eventSink.success(event);
      });
    }
  }
}
