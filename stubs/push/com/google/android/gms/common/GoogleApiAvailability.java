// Stand-in for Google Play services' com.google.android.gms.common.GoogleApiAvailability. The push
// service of this stand-in runs inside the app (FirebaseMessaging), so Play services are always
// available and nothing needs installing or updating.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // This stub always gives SUCCESS, unlike Play services, which checks the device's
        // installed version.
        return ConnectionResult.SUCCESS;
    }

    /** Nothing is missing, so the returned task succeeds at once. */
    public Task<Void> makeGooglePlayServicesAvailable(Activity activity) {
        return new Task<>(null, null);
    }
}
