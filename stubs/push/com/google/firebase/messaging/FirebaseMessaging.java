// Stand-in for Firebase Messaging's com.google.firebase.messaging.FirebaseMessaging (not served in this form): compile-only shape.
package com.google.firebase.messaging;
public class FirebaseMessaging {
  public static FirebaseMessaging getInstance() { return null; }
  public com.google.android.gms.tasks.Task<String> getToken() { return null; }
}
