// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger: messages between the Java
// plugins and the Dart side travel as Java objects (the values Flutter's standard codec would
// deliver), so no byte encoding is done.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sends a message to the Dart side on the channel; the reply, if any, reaches callback. */
    void send(String channel, Object message, Reply callback);

    /** Sets (or with null removes) the Java handler of the messages the Dart side sends on channel. */
    void setMessageHandler(String channel, MessageHandler handler);

    interface MessageHandler {
        void onMessage(Object message, Reply reply);
    }

    interface Reply {
        void reply(Object reply);
    }
}
