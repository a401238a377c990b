// Stand-in for the AMap SDK's com.amap.api.maps.AMap: the map a MapView shows, kept in memory (its
// camera, markers and polylines; what is set or added is logged). Its engine (the a0) has the zoom
// levels 3 to 20: it creates the app's l1 over itself and drives it, so a camera move applies its
// zoom through l1 (a level in the range, or the lowest or highest one) and clearing the map resets
// the engine through l1. Moving the camera reports one change and its finish to the camera
// listener. The view's drags and taps reach it through a simple Mercator projection: the world is
// 256 pixels wide at zoom 0, twice as wide each level up, centred on the camera's target.
package com.amap.api.maps;

import android.graphics.PointF;
import android.util.Log;
import android.view.View;

import com.amap.api.mapcore.util.a0;
import com.amap.api.mapcore.util.l1;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AMap {
    private static final double WORLD_AT_ZOOM_0 = 256;
    private static final int LOWEST_ZOOM = 3;
    private static final int HIGHEST_ZOOM = 20;

    private final View view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final Engine engine = new Engine();
    private final l1 state = new l1(0, engine);
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), LOWEST_ZOOM);
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;

    AMap(View view) {
        this.view = view;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.position.target, camera.zoom);
        // The requested zoom is rounded to a whole level, so 14.6 asks for level 15. The SDK's
        // camera, by contrast, keeps fractional zoom levels.
        int level = Math.round(update.position.zoom);
        if (level < engine.i) {
            state.f();
        } else if (level > engine.j) {
            state.h();
        } else {
            state.a(level - engine.i);
        }
        Log.i("AMap", "camera " + camera.target + " zoom " + camera.zoom);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        Log.i("AMap", "marker " + marker.getPosition() + " " + marker.getTitle());
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        Log.i("AMap", "polyline " + polyline.getPoints());
        view.invalidate();
        return polyline;
    }

    public void clear() {
        state.a();
    }

    /** The plain renderer caches nothing but its overlays, so this empties them as clear does. */
    public void removecache() {
        clear();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    /** A drag of (dx, dy) pixels: the map follows the finger, so the camera moves the other way. */
    void drag(float dx, float dy) {
        camera = new CameraPosition(fromScreen(view.getWidth() / 2f - dx, view.getHeight() / 2f - dy), camera.zoom);
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    void dragEnd() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    void tap(float x, float y) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    /** Where the point lies on the view, in pixels. */
    PointF toScreen(LatLng point) {
        double size = worldSize();
        return new PointF((float) (x(point, size) - x(camera.target, size) + view.getWidth() / 2.0),
                (float) (y(point, size) - y(camera.target, size) + view.getHeight() / 2.0));
    }

    /** The point under the view's pixel (x, y). */
    LatLng fromScreen(float x, float y) {
        double size = worldSize();
        double worldX = x(camera.target, size) + x - view.getWidth() / 2.0;
        double worldY = y(camera.target, size) + y - view.getHeight() / 2.0;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / size)))), worldX / size * 360 - 180);
    }

    private double worldSize() {
        return WORLD_AT_ZOOM_0 * Math.pow(2, camera.zoom);
    }

    private static double x(LatLng point, double size) {
        return (point.longitude + 180) / 360 * size;
    }

    private static double y(LatLng point, double size) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    /** The map engine: its zoom levels run from i to j (b(index) is the level index steps above i). */
    private final class Engine extends a0 {
        Engine() {
            i = LOWEST_ZOOM;
            j = HIGHEST_ZOOM;
        }

        /** Resets the map: no markers or polylines, drawn again. */
        @Override
        public void m() {
            markers.clear();
            polylines.clear();
            view.invalidate();
        }

        /** Applies a zoom level to the camera. */
        @Override
        public void a(int value) {
            camera = new CameraPosition(camera.target, value);
            Log.i("AMap", "zoom level " + value);
        }

        @Override
        public int b(int index) {
            return i + index;
        }

        /** The view, which redraws the map. */
        @Override
        public Refreshable l() {
            return view::invalidate;
        }
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
}
