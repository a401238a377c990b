package com.pelrolio.mi_push;

import android.content.Context;
import android.util.Log;

import com.xiaomi.mipush.sdk.o;
import com.xiaomi.mipush.sdk.p;
import com.xiaomi.mipush.sdk.t;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Static state lets MiPushPlugin set the sink and registrar without holding an instance of this
 * class.
 */
public class LocalMessageReceiver extends t {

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
  public void a(Context context, p message) {
    Log.i("MessageReceiver", "onNotificationMessageArrived: ");
  }

  @Override
  public void b(Context context, p message) {
    Log.i("MessageReceiver", "onNotificationMessageClicked: ");
  }

  @Override
  public void d(Context context, p message) {
    Log.i("MessageReceiver", "onReceivePassThroughMessage: ");
  }

  @Override
  public void a(Context context, o message) {
    Log.i("MessageReceiver", "onCommandResult: ");
  }

  @Override
  public void b(Context context, o message) {
    Log.i("MessageReceiver", "onReceiveRegisterResult, command: " + message.b() + ", ResultCode: " + message.e());
    // Only a "register" result with code 0 produces an onToken event. The token is the first entry
    // of c(), or null when that list is null or empty.
    if ("register".equals(message.b())) {
      if (message.e() == 0L) {
        List<String> cmdArg = message.c();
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

    // Queued events go out directly on the calling thread, and only the new event is posted to the
    // UI thread, so order is kept.
    if (pendingEvents.size() != 0) {
      for (Object e : pendingEvents) {
        eventSink.success(e);
      }
      pendingEvents.clear();
    }

    if (event != null) {
      registrar.activity().runOnUiThread(() -> {
        eventSink.success(event);
      });
    }
  }
}
