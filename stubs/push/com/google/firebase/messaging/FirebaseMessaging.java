// Stand-in for Firebase Messaging's com.google.firebase.messaging.FirebaseMessaging: the app's
// registration token, made once for the app's install and kept in its private preferences until it
// is deleted (the next getToken then makes a new one).
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static final String PREFERENCES = "com.google.firebase.messaging";

    private final Application application;

    private FirebaseMessaging(Application application) {
        this.application = application;
    }

    /** The instance of the running app (Firebase knows it as its default app). */
    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(ActivityThread.currentApplication());
    }

    public Task<String> getToken() {
        if (application == null) {
            return new Task<>(null, new IllegalStateException("Firebase is not initialized in this process"));
        }
        synchronized (FirebaseMessaging.class) {
            SharedPreferences preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            String key = "token:" + application.getPackageName();
            String token = preferences.getString(key, null);
            if (token == null) {
                // This stub makes the token locally from a random UUID; Firebase gets it from the
                // FCM servers.
                token = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString(key, token).commit();
            }
            return new Task<>(token, null);
        }
    }

    /**
     * This stub returns nothing, while Firebase's deleteToken returns a Task<Void>.
     */
    public void deleteToken() {
        synchronized (FirebaseMessaging.class) {
            application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                    .remove("token:" + application.getPackageName()).commit();
        }
    }
}
