// Stand-in for Firebase Messaging's com.google.firebase.messaging.FirebaseMessagingService (not served in this form): compile-only shape.
package com.google.firebase.messaging;
public class FirebaseMessagingService extends android.app.Service {
  public void onMessageReceived(RemoteMessage remoteMessage) {}
  public void onNewToken(String token) {}
  public android.os.IBinder onBind(android.content.Intent intent) { return null; }
}
