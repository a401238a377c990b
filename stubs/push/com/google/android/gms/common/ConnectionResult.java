// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult: the result
// codes of the availability check.
package com.google.android.gms.common;

/**
 * Only SUCCESS is defined in this stub; Play services' ConnectionResult defines many more codes.
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
