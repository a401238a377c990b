// Stand-in for Flutter's io.flutter.util.PathUtils: the app's private directories.
package io.flutter.util;

import android.content.Context;

public final class PathUtils {
    public static String getDataDirectory(Context context) {
        return context.getDir("flutter", Context.MODE_PRIVATE).getPath();
    }

    /**
     * Flutter's version prefers the code cache directory; this stub returns getCacheDir().
     */
    public static String getCacheDirectory(Context context) {
        return context.getCacheDir().getPath();
    }
}
