// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (not served in this form): compile-only shape.
package com.google.android.gms.common;
public final class ConnectionResult {
  public static int SUCCESS = 0;
}
