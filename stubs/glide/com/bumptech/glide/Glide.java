// Stand-in for Glide's entry point com.bumptech.glide.Glide.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    /** The request manager of context. */
    public static RequestManager with(Context context) {
        // Builds a new manager on every call, with no lifecycle tie, unlike Glide, which reuses
        // one per context.
        return new RequestManager(context);
    }
}
