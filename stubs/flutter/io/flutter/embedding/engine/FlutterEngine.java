// Stand-in for Flutter's io.flutter.embedding.engine.FlutterEngine: its messenger, the plugins
// attached to it and its platform views. The Dart code it would run is played from outside
// through getDartExecutor().
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewsController;

/**
 * Unlike Flutter's engine, constructing this one loads no native library and registers no
 * generated plugins, so only plugins added through getPlugins are attached.
 */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewsController platformViewsController;
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        platformViewsController = new PlatformViewsController(context.getApplicationContext());
        plugins = new PluginRegistry(context.getApplicationContext(), dartExecutor, platformViewsController);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    /** Disposes the platform views and detaches every plugin from the engine. */
    public void destroy() {
        platformViewsController.disposeAll();
        plugins.removeAll();
    }
}
