package geolocation;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Creates MapRenderer views and keeps them till they are disposed, so a later activity can be
 * handed to all of them.
 */
public class MapRendererFactory extends PlatformViewFactory {

    private final BinaryMessenger messenger;
    private Activity activity;
    private List<MapRenderer> renderers = new ArrayList<>();

    MapRendererFactory(
            MessageCodec<Object> createArgsCodec,
            Context context,
            BinaryMessenger messenger) {
        super(createArgsCodec);
        this.messenger = messenger;
    }

    /**
     * Re-points every renderer created so far, including ones built before any activity was known.
     */
    void setActivity(Activity activity) {
        Log.i("MapRendererFactory", "setActivity, hashCode: " + Objects.hashCode(activity) + ", view numbers: " + renderers.size());
        this.activity = activity;
        for (var renderer : renderers) {
            renderer.setActivity(activity);
        }
    }

    @Override
    public PlatformView create(Context context, int id, Object args) {
        Log.i("MapRendererFactory", "create renderer, id: " + id);
        @SuppressWarnings("unchecked")
        final var params = (Map<String, Object>) args;
        var renderer = new MapRenderer(context, id, params, messenger);
        // Passes on whatever activity the factory holds at creation time; MapRenderer.setActivity
        // drops a null one.
        renderer.setActivity(this.activity);
        renderers.removeIf(view -> view.disposed);
        renderers.add(renderer);
        return renderer;
    }
}
