// Stand-in for the Xiaomi MiPush SDK's com.xiaomi.mipush.sdk.PushMessageReceiver: the app's push
// receiver. It turns the MiPush broadcasts into calls of its methods: a command result
// ("key_command") goes to onReceiveRegisterResult for "register" and to onCommandResult otherwise;
// a message ("key_message") goes, by its "message_type", to onNotificationMessageArrived when its
// notification arrived, onNotificationMessageClicked when it was clicked and
// onReceivePassThroughMessage when it passes through.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    /** Action of the broadcasts MiPush sends to the app's receiver. */
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String KEY_COMMAND = "key_command";
    public static final String KEY_MESSAGE = "key_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(KEY_COMMAND);
        if (command != null) {
            if ("register".equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            } else {
                onCommandResult(context, command);
            }
            return;
        }
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(KEY_MESSAGE);
        String type = intent.getStringExtra("message_type");
        if (message == null || type == null) {
            return;
        }
        switch (type) {
            case "arrived":
                onNotificationMessageArrived(context, message);
                break;
            case "clicked":
                onNotificationMessageClicked(context, message);
                break;
            case "pass_through":
                onReceivePassThroughMessage(context, message);
                break;
        }
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
