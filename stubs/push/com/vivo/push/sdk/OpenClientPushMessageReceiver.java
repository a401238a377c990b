// Stand-in for the vivo Push SDK's com.vivo.push.sdk.OpenClientPushMessageReceiver (not served in this form): compile-only shape.
package com.vivo.push.sdk;
public abstract class OpenClientPushMessageReceiver extends android.content.BroadcastReceiver {
  public void onReceive(android.content.Context context, android.content.Intent intent) {}
  public void onNotificationMessageClicked(android.content.Context context, com.vivo.push.model.UPSNotificationMessage msg) {}
  public void onReceiveRegId(android.content.Context context, String regId) {}
}
