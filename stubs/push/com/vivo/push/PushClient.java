// Stand-in for the vivo Push SDK's com.vivo.push.PushClient. Turning push on makes the app's
// registration id once for the app's install, keeps it in the app's private preferences, tells the
// listener (state 0, or STATE_NOT_INITIALIZED before initialize()) on the main thread, and hands
// the id to the app's receiver (OpenClientPushMessageReceiver.onReceiveRegId).
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.UUID;

public class PushClient {
    /** State of an action asked for before initialize(). */
    public static final int STATE_NOT_INITIALIZED = 1;
    private static final String PREFERENCES = "com.vivo.push";
    private static PushClient instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean initialized;

    private PushClient(Context context) {
        this.context = context;
    }

    /** The client of the app; a new app (process) gets a new one. */
    public static synchronized PushClient getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushClient(context.getApplicationContext());
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (!initialized) {
            mainHandler.post(() -> listener.onStateChanged(STATE_NOT_INITIALIZED));
            return;
        }
        String regId;
        synchronized (PushClient.class) {
            SharedPreferences preferences = preferences();
            regId = preferences.getString("reg_id", null);
            if (regId == null) {
                // This stub makes the id locally from a random UUID; vivo push gets it from its
                // servers.
                regId = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString("reg_id", regId).commit();
            }
        }
        mainHandler.post(() -> listener.onStateChanged(0));
        Intent intent = new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("reg_id", regId);
        context.sendBroadcast(intent);
    }

    /** The registration id, or null while push was never turned on for this install. */
    public String getRegId() {
        return preferences().getString("reg_id", null);
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
