// Stand-in for Glide's entry point com.bumptech.glide.b_2 (not served in this form).
package com.bumptech.glide;

import android.content.Context;

public class b_2 {
    /** The request manager of context. */
    public static k d(Context context) {
        return new k(context);
    }
}
