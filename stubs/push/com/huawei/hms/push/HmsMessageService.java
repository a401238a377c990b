// Stand-in for Huawei HMS Push's com.huawei.hms.push.HmsMessageService (not served in this form): compile-only shape.
package com.huawei.hms.push;
public class HmsMessageService extends android.app.Service {
  public void onMessageReceived(RemoteMessage message) {}
  public void onNewToken(String token) {}
  public android.os.IBinder onBind(android.content.Intent intent) { return null; }
}
