/*
 * Receives HMS push callbacks: downstream messages are only logged, while each new token is
 * rebroadcast to HwPushPlugin inside the app.
 */
package com.pelrolio.hw_push;

import android.content.Intent;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class LocalMessageService extends HmsMessageService {

  // When receiving a downstream message.
  @Override
  public void onMessageReceived(RemoteMessage message) {
    Log.i("HwMessageService", "====== onMessageReceived: ");
    // Process data messages.
    if (message.getData().length() > 0) {
      Log.i("HwMessageService", "Message data payload: " + message.getData());
    }

    // Check whether a message contains a notification payload.
    if (message.getNotification() != null) {
      Log.i("HwMessageService", "Message Notification Body: " + message.getNotification().getBody());
    }
  }

  @Override
  public void onNewToken(String token) {
    Log.i("HwMessageService", "onNewToken: " + token);
    Intent intent = new Intent(HwPushPlugin.TOKEN_WHAT);
    // Limiting the broadcast to this package keeps it inside the app and lets the not-exported
    // receiver in HwPushPlugin accept it.
    intent.setPackage(getPackageName());
    intent.putExtra("token", token);
    sendBroadcast(intent);
  }
}
