// Stand-in for Flutter's io.flutter.plugin.common.EventChannel. The Dart side starts and stops a
// stream with the method calls "listen" and "cancel"; each event is sent to it in a one-element
// list, as MethodChannel's success envelope.
package io.flutter.plugin.common;

import java.util.Collections;

public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = (MethodCall) message;
            if (call.method.equals("listen")) {
                // Unlike Flutter, a second listen does not first cancel the running stream, and
                // the sink keeps sending events after cancel.
                handler.onListen(call.arguments, event -> messenger.send(name, Collections.singletonList(event), null));
                reply.reply(Collections.singletonList(null));
            } else if (call.method.equals("cancel")) {
                handler.onCancel(call.arguments);
                reply.reply(Collections.singletonList(null));
            } else {
                reply.reply(null);
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);
    }
}
