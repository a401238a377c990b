// Stand-in for the vivo Push SDK's com.vivo.push.sdk.OpenClientPushMessageReceiver: the app's push
// receiver. It turns the vivo push broadcasts into calls of its methods: "reg_id" goes to
// onReceiveRegId, a tapped notification ("msg_id", "skip_content") to onNotificationMessageClicked.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    /** Action of the broadcasts vivo push sends to the app's receiver. */
    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("reg_id")) {
            onReceiveRegId(context, intent.getStringExtra("reg_id"));
        } else if (intent.hasExtra("msg_id")) {
            onNotificationMessageClicked(context,
                    new UPSNotificationMessage(intent.getLongExtra("msg_id", 0), intent.getStringExtra("skip_content")));
        }
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
