// Stand-in for Firebase Messaging's com.google.firebase.messaging.RemoteMessage (not served in this form): compile-only shape.
package com.google.firebase.messaging;
public final class RemoteMessage {
  public String getFrom() { return null; }
  public java.util.Map<String, String> getData() { return null; }
  public Notification getNotification() { return null; }
  public static class Notification {
    public String getTitle() { return null; }
    public String getBody() { return null; }
  }
}
