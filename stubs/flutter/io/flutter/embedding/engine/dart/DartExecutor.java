// Stand-in for Flutter's io.flutter.embedding.engine.dart.DartExecutor, the engine's messenger. It
// routes messages between the Java handlers and the Dart side: whatever plays the Dart side (the
// start's console, or a test) sets a DartSideHandler and sends with dispatchFromDart. As in
// Flutter, handlers run on the main thread, and replies and messages to Dart are delivered on the
// main looper.
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MessageHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DartSideHandler dartSide;

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        // Off the main thread, the handler takes effect only when the posted task runs, while
        // Flutter's messenger sets it at once.
        onMain(() -> {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        });
    }

    @Override
    public void send(String channel, Object message, Reply callback) {
        onMain(() -> {
            if (dartSide != null) {
                dartSide.onMessage(channel, message, callback == null ? reply -> { } : reply -> onMain(() -> callback.reply(reply)));
            } else if (callback != null) {
                callback.reply(null);
            }
        });
    }

    /** Sets what receives the messages Java sends to Dart (method calls and stream events). */
    public void setDartSideHandler(DartSideHandler handler) {
        dartSide = handler;
    }

    /** A message from the Dart side to the Java handler of the channel; with no handler the reply is null. */
    public void dispatchFromDart(String channel, Object message, Reply reply) {
        onMain(() -> {
            MessageHandler handler = handlers.get(channel);
            // Flutter's reply throws IllegalStateException when it is answered a second time, but
            // this one passes every answer on.
            Reply onMainReply = answer -> onMain(() -> reply.reply(answer));
            if (handler == null) {
                onMainReply.reply(null);
            } else {
                handler.onMessage(message, onMainReply);
            }
        });
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public interface DartSideHandler {
        void onMessage(String channel, Object message, Reply reply);
    }
}
