// Stand-in for Huawei HMS Push's com.huawei.hms.push.RemoteMessage (not served in this form): compile-only shape.
package com.huawei.hms.push;
public class RemoteMessage {
  public String getData() { return null; }
  public Notification getNotification() { return null; }
  public static class Notification {
    public String getBody() { return null; }
  }
}
