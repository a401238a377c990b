/*
 * Registers the generated Flutter plugins and then opens a "window" method channel through which
 * Dart code can show the status bar again or send the app's task to the background.
 */
package cn.lanvenex.application;

import android.view.WindowManager;

import androidx.annotation.NonNull;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MainActivity extends FlutterActivity {
    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        // The channel name "window" must match the name the Dart side uses, or its calls never
        // reach this handler.
        MethodChannel channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "window");
        channel.setMethodCallHandler(
                (call, result) -> {
                    if (call.method.equals("enableStatusBar")) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        result.success(null);
                    } else if (call.method.equals("backDesktop")) {
                        // With false, the task moves back only when this activity is the root of
                        // its task; success is replied either way.
                        moveTaskToBack(false);
                        result.success(null);
                    }
                }
        );
    }
}
