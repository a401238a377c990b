// Stand-in for Glide's request options com.bumptech.glide.request.RequestOptions: the settings of a
// request, kept in Glide's Options under the options named here.
package com.bumptech.glide.request;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

public class RequestOptions {
    public static final Option<Integer> PLACEHOLDER = new Option<>("placeholder", 0);
    /** The size loaded, before the size multiplier; 0: the image's own. */
    public static final Option<Integer> OVERRIDE_WIDTH = new Option<>("override.width", 0);
    public static final Option<Integer> OVERRIDE_HEIGHT = new Option<>("override.height", 0);
    public static final Option<Boolean> CENTER_CROP = new Option<>("centerCrop", false);
    public static final Option<Float> SIZE_MULTIPLIER = new Option<>("sizeMultiplier", 1f);

    public final Options options = new Options();

    /** The drawable shown while loading and when the load fails. */
    public RequestOptions placeholder(int resourceId) {
        options.set(PLACEHOLDER, resourceId);
        return this;
    }
}
