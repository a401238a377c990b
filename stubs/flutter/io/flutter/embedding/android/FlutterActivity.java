// Stand-in for Flutter's io.flutter.embedding.android.FlutterActivity: it creates the engine,
// attaches it to itself before configureFlutterEngine runs (so plugins added there get the
// activity at once), shows the platform views in its content, hands new intents to the plugins'
// listeners, and on destroy, as Flutter's does, lets the activity's own destroy run first (so the
// activity-destroyed callbacks reach the live platform views), then detaches the plugins and
// destroys the engine.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Unlike Flutter's activity, this one draws no Flutter view and passes neither activity results
 * nor permission results to the plugins.
 */
public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        setContentView(content);
        flutterEngine = new FlutterEngine(this);
        flutterEngine.getPlatformViewsController().attach(content);
        flutterEngine.getPlugins().attachToActivity(this);
        configureFlutterEngine(flutterEngine);
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /**
     * This is empty here, while Flutter's default registers the app's generated plugins.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        flutterEngine.getPlugins().onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        flutterEngine.getPlugins().detachFromActivity();
        flutterEngine.getPlatformViewsController().detach();
        flutterEngine.destroy();
    }
}
