// Stand-in for the AMap SDK's com.amap.api.maps.MapView: a plain renderer, a View holding an AMap.
// It draws the map's polylines and markers where the camera's projection puts them (no tiles),
// turns a drag into several camera changes and their finish and a tap into a map click at the
// touched point. Each lifecycle call is logged; onSaveInstanceState and onCreate keep the camera
// and onDestroy empties the map; nothing runs between frames, so pause and resume have nothing
// more to do.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

public class MapView extends View {
    private final AMap map;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    /**
     * The options are ignored here, unlike AMap's MapView, which sets up its map from them.
     */
    public MapView(Context context, AMapOptions options) {
        super(context);
        map = new AMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle bundle) {
        Log.i("MapView", "onCreate");
        if (bundle != null && bundle.containsKey("map.zoom")) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(bundle.getDouble("map.latitude"), bundle.getDouble("map.longitude")), bundle.getFloat("map.zoom")));
        }
    }

    public void onSaveInstanceState(Bundle bundle) {
        Log.i("MapView", "onSaveInstanceState");
        bundle.putDouble("map.latitude", map.getCameraPosition().target.latitude);
        bundle.putDouble("map.longitude", map.getCameraPosition().target.longitude);
        bundle.putFloat("map.zoom", map.getCameraPosition().zoom);
    }

    public void onResume() {
        Log.i("MapView", "onResume");
    }

    public void onPause() {
        Log.i("MapView", "onPause");
    }

    public void onDestroy() {
        Log.i("MapView", "onDestroy");
        map.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger drags and taps are handled here; AMap's MapView also zooms the map on a
        // pinch.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
                if (dragging) {
                    map.drag(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.dragEnd();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    map.tap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline polyline : map.getPolylines()) {
            paint.setColor(polyline.getColor());
            paint.setStrokeWidth(polyline.getWidth());
            PointF last = null;
            for (LatLng point : polyline.getPoints()) {
                PointF next = map.toScreen(point);
                if (last != null) {
                    canvas.drawLine(last.x, last.y, next.x, next.y, paint);
                }
                last = next;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffe53935);
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition() == null) {
                continue;
            }
            PointF at = map.toScreen(marker.getPosition());
            // With no icon, a marker is a filled circle of 12 pixels' radius here, where AMap's
            // marker shows its default pin image.
            if (marker.getIcon() == null) {
                canvas.drawCircle(at.x, at.y, 12, paint);
                continue;
            }
            // An icon stands on the point with the middle of its bottom edge.
            Bitmap icon = marker.getIcon().getBitmap();
            canvas.drawBitmap(icon, at.x - icon.getWidth() / 2f, at.y - icon.getHeight(), null);
        }
    }
}
