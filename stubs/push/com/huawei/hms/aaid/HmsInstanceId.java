// Stand-in for Huawei HMS Push's com.huawei.hms.aaid.HmsInstanceId: the push token of the app, made
// once for the app's install and app id and kept in its private preferences until it is deleted
// (the next getToken then makes a new one). A missing app id is refused with an exception.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class HmsInstanceId {
    private static final String PREFERENCES = "com.huawei.hms.aaid";

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context.getApplicationContext());
    }

    /** Blocks while the token is made; callers run it off the main thread. */
    public String getToken(String appId, String scope) throws Exception {
        if (TextUtils.isEmpty(appId)) {
            throw new Exception("getToken: no app id");
        }
        synchronized (HmsInstanceId.class) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            String token = preferences.getString(appId, null);
            if (token == null) {
                // This stub makes the token locally from a random UUID; HMS Core gets it from
                // Huawei's push servers.
                token = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString(appId, token).commit();
            }
            return token;
        }
    }

    public void deleteToken(String appId, String scope) {
        synchronized (HmsInstanceId.class) {
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().remove(appId).commit();
        }
    }
}
