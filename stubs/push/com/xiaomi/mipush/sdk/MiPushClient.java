// Stand-in for the Xiaomi MiPush SDK's com.xiaomi.mipush.sdk.MiPushClient. Registering makes the
// app's registration id once for the app's install and app id, keeps it in the app's private
// preferences, and reports the "register" command result to the app's receiver
// (PushMessageReceiver) as MiPush does: code 0 with the id, or a non-zero code when the app id or
// key is missing.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Collections;
import java.util.UUID;

public abstract class MiPushClient {
    /** Result code of a register command without app id or key. */
    public static final long ERROR_MISSING_APP = 1L;
    private static final String PREFERENCES = "com.xiaomi.mipush.sdk";

    /** Registers the app for push (asynchronous: the result comes to the app's receiver). */
    public static void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage result;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            result = new MiPushCommandMessage("register", ERROR_MISSING_APP, Collections.emptyList());
        } else {
            result = new MiPushCommandMessage("register", 0L, Collections.singletonList(registrationId(context, appId)));
        }
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.KEY_COMMAND, result);
        context.sendBroadcast(intent);
    }

    private static synchronized String registrationId(Context context, String appId) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String regId = preferences.getString(appId, null);
        if (regId == null) {
            // This stub makes the id locally from a random UUID; MiPush gets it from Xiaomi's
            // servers.
            regId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(appId, regId).commit();
        }
        return regId;
    }
}
