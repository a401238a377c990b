// Stand-in for Google Play services' com.google.android.gms.common.GoogleApiAvailability (not served in this form): compile-only shape.
package com.google.android.gms.common;
public class GoogleApiAvailability {
  public static GoogleApiAvailability getInstance() { return null; }
  public int isGooglePlayServicesAvailable(android.content.Context context) { return 0; }
  public com.google.android.gms.tasks.Task<Void> makeGooglePlayServicesAvailable(android.app.Activity activity) { return null; }
}
