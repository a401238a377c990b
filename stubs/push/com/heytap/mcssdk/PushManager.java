// Stand-in for the HeyTap push SDK's com.heytap.mcssdk.PushManager. Registering makes the app's
// registration id once for the app's install and app key, keeps it in the app's private
// preferences, and reports it through the callback on the main thread: onRegister(0, id), or
// onRegister(ERROR_MISSING_APP, null) when the app key or secret is missing.
package com.heytap.mcssdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.mcssdk.callback.PushCallback;

import java.util.UUID;

public class PushManager {
    /** Register code when the app key or secret is missing. */
    public static final int ERROR_MISSING_APP = 1;
    private static final String PREFERENCES = "com.heytap.mcssdk";
    private static final PushManager INSTANCE = new PushManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    /** Whether the phone has the push service: it runs inside this app here, so always. */
    public static boolean isSupportPush(Context context) {
        // This stub always says true; the HeyTap SDK says true only on a phone that has its push
        // service.
        return true;
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Registers the app for push. */
    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        this.context = context.getApplicationContext();
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            mainHandler.post(() -> callback.onRegister(ERROR_MISSING_APP, null));
            return;
        }
        String registerId;
        synchronized (PushManager.class) {
            SharedPreferences preferences = this.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            registerId = preferences.getString(appKey, null);
            if (registerId == null) {
                // This stub makes the id locally from a random UUID; the HeyTap SDK gets it from
                // the push server.
                registerId = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString(appKey, registerId).commit();
            }
        }
        String id = registerId;
        mainHandler.post(() -> callback.onRegister(0, id));
    }

    /** Asks for leave to show notifications; here it says whether the user has given it. */
    public void requestNotificationPermission() {
        if (context != null) {
            // This stub only logs whether notifications are enabled; the HeyTap SDK asks the user.
            boolean enabled = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
            Log.i("HeytapPush", "notifications enabled: " + enabled);
        }
    }
}
