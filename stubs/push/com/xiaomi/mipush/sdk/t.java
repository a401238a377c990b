// Stand-in for the Xiaomi MiPush SDK's com.xiaomi.mipush.sdk.t (not served in this form): compile-only shape.
package com.xiaomi.mipush.sdk;
public abstract class t extends android.content.BroadcastReceiver {
  public void onReceive(android.content.Context context, android.content.Intent intent) {}
  public void a(android.content.Context context, p message) {}
  public void b(android.content.Context context, p message) {}
  public void d(android.content.Context context, p message) {}
  public void a(android.content.Context context, o message) {}
  public void b(android.content.Context context, o message) {}
}
