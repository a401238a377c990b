// Stand-in for the vivo Push SDK's com.vivo.push.PushClient (not served in this form): compile-only shape.
package com.vivo.push;
public class PushClient {
  public static PushClient getInstance(android.content.Context context) { return null; }
  public void initialize() {}
  public void turnOnPush(IPushActionListener listener) {}
  public String getRegId() { return null; }
}
