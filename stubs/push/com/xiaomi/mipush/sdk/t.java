// Stand-in for the Xiaomi MiPush SDK's com.xiaomi.mipush.sdk.t: the app's push receiver. It turns
// the MiPush broadcasts into calls of its methods: a command result ("key_command") goes to
// b(Context, o) for "register" and to a(Context, o) otherwise; a message ("key_message") goes, by
// its "message_type", to a(Context, p) when its notification arrived, b(Context, p) when it was
// clicked and d(Context, p) when it passes through.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class t extends BroadcastReceiver {
    /** Action of the broadcasts MiPush sends to the app's receiver. */
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String KEY_COMMAND = "key_command";
    public static final String KEY_MESSAGE = "key_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        o command = (o) intent.getSerializableExtra(KEY_COMMAND);
        if (command != null) {
            if ("register".equals(command.b())) {
                b(context, command);
            } else {
                a(context, command);
            }
            return;
        }
        p message = (p) intent.getSerializableExtra(KEY_MESSAGE);
        String type = intent.getStringExtra("message_type");
        if (message == null || type == null) {
            return;
        }
        switch (type) {
            case "arrived":
                a(context, message);
                break;
            case "clicked":
                b(context, message);
                break;
            case "pass_through":
                d(context, message);
                break;
        }
    }

    public void a(Context context, p message) {
    }

    public void b(Context context, p message) {
    }

    public void d(Context context, p message) {
    }

    public void a(Context context, o message) {
    }

    public void b(Context context, o message) {
    }
}
