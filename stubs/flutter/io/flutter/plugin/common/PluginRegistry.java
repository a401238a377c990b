// Stand-in for Flutter's io.flutter.plugin.common.PluginRegistry: the v1 plugin registrar and the
// new-intent listener. The registrar the app's plugins get is ShimPluginRegistry's.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface PluginRegistry {
    interface Registrar {
        Activity activity();

        Context context();

        BinaryMessenger messenger();

        Registrar addNewIntentListener(NewIntentListener listener);
    }

    interface NewIntentListener {
        boolean onNewIntent(Intent intent);
    }
}
