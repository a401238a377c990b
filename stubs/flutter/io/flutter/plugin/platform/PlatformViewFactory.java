// Stand-in for Flutter's io.flutter.plugin.platform.PlatformViewFactory. Creation arguments reach
// create as Java objects, so the codec is not used.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;

public abstract class PlatformViewFactory {
    /**
     * Drops the codec, where Flutter's factory keeps it for getCreateArgsCodec().
     */
    public PlatformViewFactory(MessageCodec<Object> createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
