/*
 * Embeds an AMap map as a Flutter platform view and talks to Dart over its own method channel,
 * "map_" plus the view id. Dart calls setCenterPoint, displayPoint and displayTrack to move the
 * camera, drop markers and draw a route. Taps and finished camera moves go back to Dart as
 * moveToPoint with the new latitude and longitude. Once an activity is set, Application-wide
 * lifecycle callbacks forward create, pause, resume, save and destroy to the MapView for that one
 * activity. The shared disposed flag ensures the MapView is destroyed at most once, whether by
 * dispose or by the activity's destruction.
 */
package geolocation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import io.flutter.FlutterInjector;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives calls from three sources: Dart method calls, platform-view disposal, and map and
 * activity callbacks from the Android side.
 */
public class MapRenderer implements PlatformView,
        MethodChannel.MethodCallHandler,
        Application.ActivityLifecycleCallbacks,
        AMap.OnCameraChangeListener, AMap.OnMapClickListener {
    private final MapView mapView;
    private AMapOptions options;
    private final int viewId;

    private final Context context;
    private final MethodChannel channel;

    private Activity activity;
    private int activityHash;

    /**
     * Counts onCameraChange events since the last onCameraChangeFinish, which resets it to zero.
     */
    private int cameraChangeCount;
    private RouteSimplifier simplifier;
    /**
     * Package-visible so the factory can drop disposed renderers from its list.
     */
    boolean disposed;

    /**
     * params must hold Double values under "latitude" and "longitude"; a missing key or another
     * number type makes the cast or unboxing throw.
     */
    MapRenderer(
            Context context,
            int id,
            Map<String, Object> params,
            BinaryMessenger binaryMessenger) {
        this.cameraChangeCount = 0;
        this.disposed = false;
        simplifier = new RouteSimplifier();

        Log.i("MapRenderer", "❗create map renderer view, id: " + id + ", params: " + params);
        this.context = context;
        this.viewId = id;

        // Each view gets its own channel name, so several maps can run side by side without
        // crossing messages.
        channel = new MethodChannel(binaryMessenger, "map_" + id);
        channel.setMethodCallHandler(this);

        options = new AMapOptions();
        options.compassEnabled(false);
        options.scaleControlsEnabled(false);
        options.rotateGesturesEnabled(false);
        options.zoomControlsEnabled(false);
        mapView = new MapView(this.context, options);
        // Creates the map with no saved state, so getMap can be used straight away, before any
        // activity callback arrives.
        mapView.onCreate(null);

        mapView.getMap().setOnCameraChangeListener(this);
        mapView.getMap().setOnMapClickListener(this);

        var point = new LatLng(
                ((Double) params.get("latitude")).doubleValue(),
                ((Double) params.get("longitude")).doubleValue());
        // Starts centred on the given point at zoom level 16, the same zoom every later camera
        // move in this class uses.
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));

        simplifier.setPriority(1);
        simplifier.setMinDistance(10);
        // A tolerance of 100 means each middle route point is tested against a 100-metre distance
        // in RouteSimplifier.
        simplifier.setTolerance(100);
    }

    /**
     * A null activity (the activity detached) is dropped. Callbacks are registered on the
     * Application, so they fire for every activity; the stored hash picks out this one.
     */
    void setActivity(Activity activity) {
        // The field is set even to null, and the pause, resume, save and destroy callbacks then
        // return early because this.activity is null.
        this.activity = activity;
        if (activity == null) return;
        Log.i("MapRenderer", "setActivity, hashCode: " + activity.hashCode());
        this.activityHash = activity.hashCode();
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void dispose() {
        Log.i("MapRenderer", "❌ dispose, destroy map view: " + viewId);
        // Runs before the disposed check, so every dispose call detaches the channel handler, even
        // a repeated one.
        channel.setMethodCallHandler(null);
        // Makes dispose idempotent, so mapView.onDestroy runs at most once, here or when the
        // activity is destroyed. The lifecycle callbacks also check this flag, because they stay
        // registered when no activity was set.
        if (disposed) return;
        disposed = true;
        mapView.onDestroy();
        if (this.activity != null) {
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public View getView() {
        return mapView;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log.i("MapRenderer", "onActivityCreated, hashCode: " + activity.hashCode());
        if (disposed) return;
        if (activity.hashCode() != activityHash) return;
        // Passes the recreated activity's saved bundle to the map view; other activities are
        // ignored by the hash comparison.
        mapView.onCreate(bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.i("MapRenderer", "onActivityDestroyed, hashCode: " + activity.hashCode());
        if (disposed) return;
        if (this.activity == null) return;
        if (activity.hashCode() != activityHash) return;
        // Setting the flag here makes a later dispose skip its onDestroy, so the view is destroyed
        // only once.
        disposed = true;
        mapView.onDestroy();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.i("MapRenderer", "onActivityPaused, hashCode: " + activity.hashCode());
        if (disposed) return;
        if (this.activity == null) return;
        if (activity.hashCode() != activityHash) return;
        mapView.onPause();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.i("MapRenderer", "onActivityResumed, hashCode: " + activity.hashCode());
        if (disposed) return;
        if (this.activity == null) return;
        if (activity.hashCode() != activityHash) return;
        mapView.onResume();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Log.i("MapRenderer", "onActivitySaveInstanceState, hashCode: " + activity.hashCode());
        if (disposed) return;
        if (this.activity == null) return;
        if (activity.hashCode() != activityHash) return;
        mapView.onSaveInstanceState(bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start and stop events are only logged; the map view is driven by the pause and resume
        // events instead.
        Log.i("MapRenderer", "onActivityStarted, hashCode: " + activity.hashCode());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.i("MapRenderer", "onActivityStopped, hashCode: " + activity.hashCode());
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        cameraChangeCount++;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.d("MapRenderer", "onCameraChangeFinish: " + cameraChangeCount);

        // A move made of exactly one change event is swallowed without a report. With zero events
        // or with two or more, the new centre is reported to Dart.
        if (cameraChangeCount == 1) {
            cameraChangeCount = 0;
            return;
        }
        cameraChangeCount = 0;
        var params = new HashMap<String, Object>();
        params.put("latitude", cameraPosition.target.latitude);
        params.put("longitude", cameraPosition.target.longitude);
        // MethodChannel calls must be made on the platform main thread; the view posts there, with
        // or without an activity.
        mapView.post(() -> channel.invokeMethod("moveToPoint", params));

    }

    /**
     * Reports the tapped point to Dart without moving the camera, using the same moveToPoint call
     * as a finished camera move.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        var params = new HashMap<String, Object>();
        params.put("latitude", latLng.latitude);
        params.put("longitude", latLng.longitude);
        mapView.post(() -> channel.invokeMethod("moveToPoint", params));
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (call.method.equals("setCenterPoint")) {

            var point = new LatLng(
                    ((Double) call.argument("latitude")).doubleValue(),
                    ((Double) call.argument("longitude")).doubleValue()
            );
            mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
            result.success(null);
        } else if (call.method.equals("displayPoint")) {

            var point = new LatLng(
                    ((Double) call.argument("latitude")).doubleValue(),
                    ((Double) call.argument("longitude")).doubleValue()
            );
            // Each call adds another marker, which stays until displayTrack clears the map. The
            // "address" argument becomes the snippet and "aoi" becomes the title.
            mapView.getMap().addMarker(new MarkerOptions()
                    .position(point)
                    .icon(loadMarkerIcon())
                    .snippet(call.argument("address"))
                    .title(call.argument("aoi"))
            );
            result.success(null);
        } else if (call.method.equals("displayTrack")) {
            // Removes every overlay, including markers added by displayPoint, before the new track
            // is drawn.
            mapView.getMap().clear();
            mapView.getMap().removecache();

            // Arguments are a list of maps with Double "latitude"/"longitude". An empty list leaves
            // the map cleared.
            List<HashMap<String, Object>> points = (List<HashMap<String, Object>>) call.arguments;
            List<LatLng> target = new ArrayList<>();
            for (HashMap<String, Object> point : points) {
                target.add(new LatLng(
                        ((Double) point.get("latitude")).doubleValue(),
                        ((Double) point.get("longitude")).doubleValue()
                ));
            }
            // Lists of two or fewer points come back unchanged. For longer lists, the first and
            // last points are always kept.
            target = simplifier.simplify(target);
            if (target.isEmpty()) {
                result.success(null);
                return;
            }

            // Draws the track as one magenta line, 12 pixels wide, through the kept points in
            // their input order.
            mapView.getMap().addPolyline(new PolylineOptions()
                    .addAll(target)
                    .width(12)
                    .color(Color.MAGENTA));
            // Centres on the last point of the track at zoom 16, and the marker below is placed on
            // the same point.
            mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(
                    target.get(target.size() - 1),
                    16
            ));

            mapView.getMap().addMarker(new MarkerOptions()
                    .icon(loadMarkerIcon())
                    .position(target.get(target.size() - 1)));
            result.success(null);
        } else {
            // Any other method name is reported to Dart as not implemented.
            result.notImplemented();
        }
    }

    /**
     * Resolves the package asset through Flutter's lookup key, opens it from the app's assets and
     * decodes it at half size. With inSampleSize 2, a 96×96 image becomes 48×48. Returns null when
     * opening or reading throws an IOException.
     */
    private BitmapDescriptor loadMarkerIcon() {
        try {
            var assetManager = context.getAssets();
            // AssetManager.openFd works only for assets stored uncompressed in the package; a
            // compressed asset makes it throw, and this method then returns null.
            var fileDescriptor = assetManager.openFd(FlutterInjector.instance().flutterLoader().getLookupKeyForAsset("packages/geolocation/icons/location-4.png"));
            var options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            // Closing the stream closes the file descriptor too.
            try (var stream = fileDescriptor.createInputStream()) {
                return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeStream(
                        stream,
                        null,
                        options
                ));
            }
        } catch (IOException e) {
            Log.e("MapRenderer", "getMarkerIcon: ", e);
            return null;
        }
    }
}
