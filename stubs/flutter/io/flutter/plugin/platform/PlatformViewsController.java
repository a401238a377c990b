// Stand-in for Flutter's io.flutter.plugin.platform.PlatformViewsController: keeps the registered
// view factories and creates, shows and disposes the platform views the Dart side asks for.
package io.flutter.plugin.platform;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewsController implements PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new HashMap<>();
    private final Context applicationContext;
    private ViewGroup container;

    /**
     * Flutter's constructor takes no arguments; this one keeps the application context for views
     * created while no container is attached.
     */
    public PlatformViewsController(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Override
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    /** The views are shown in this container (the activity's content) while one is attached. */
    public void attach(ViewGroup container) {
        // Flutter's attach takes a context, texture registry and Dart executor; this one only sets
        // the container that createView adds views to.
        this.container = container;
    }

    public void detach() {
        container = null;
    }

    /** What the Dart side's platform view widget asks for: a view of the type, with its creation arguments. */
    public View createView(int id, String viewType, Object args) {
        PlatformViewFactory factory = factories.get(viewType);
        if (factory == null) {
            throw new IllegalStateException("No view factory is registered for " + viewType);
        }
        if (views.containsKey(id)) {
            throw new IllegalStateException("A platform view with id " + id + " already exists");
        }
        PlatformView view = factory.create(container != null ? container.getContext() : applicationContext, id, args);
        views.put(id, view);
        if (container != null) {
            container.addView(view.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view.getView();
    }

    /** The view shown for the platform view id, or null when there is none. */
    public View getPlatformViewById(int id) {
        PlatformView view = views.get(id);
        return view != null ? view.getView() : null;
    }

    /** What the Dart side asks when the platform view's widget goes away. */
    public void disposeView(int id) {
        PlatformView view = views.remove(id);
        if (view == null) {
            return;
        }
        if (view.getView().getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getView().getParent()).removeView(view.getView());
        }
        view.dispose();
    }

    public void disposeAll() {
        for (Integer id : views.keySet().toArray(new Integer[0])) {
            disposeView(id);
        }
    }
}
