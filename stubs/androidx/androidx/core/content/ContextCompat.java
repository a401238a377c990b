// Stand-in for AndroidX core's androidx.core.content.ContextCompat (not served here): the colour
// look-up, handed to the framework's Context.getColor.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    protected ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        // This stub always asks Context.getColor; AndroidX reads Resources below API 23.
        return context.getColor(id);
    }
}
