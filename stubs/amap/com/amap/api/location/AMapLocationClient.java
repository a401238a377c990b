// Stand-in for the AMap SDK's com.amap.api.location.AMapLocationClient. It hands on to Android's
// LocationManager, the device: startLocation delivers the device's newest fix to every listener
// set on the client, on the main thread, once or at the option's interval until stopLocation or
// onDestroy. With no provider enabled or no fix yet it delivers an error location instead. The
// address fields come from the search stand-in's reverse geocoding (Place.nearest).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Place;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    /** How far from the fix, in metres, a place may be to give the fix its address. */
    private static final double ADDRESS_RADIUS = 1000;

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable locate = this::locate;
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The key only admits calls to the maker's servers, which this stand-in does not make. */
    public static void setApiKey(String key) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        listeners.add(listener);
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private void locate() {
        AMapLocation location = take();
        started = started && !option.onceLocation;
        for (AMapLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(location);
        }
        if (started) {
            handler.postDelayed(locate, option.interval);
        }
    }

    /** The newest fix of the enabled providers (the passive one only repeats the others). */
    private AMapLocation take() {
        Location newest = null;
        boolean providers = false;
        for (String provider : locationManager.getProviders(true)) {
            if (provider.equals(LocationManager.PASSIVE_PROVIDER)) {
                continue;
            }
            providers = true;
            Location fix = locationManager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        AMapLocation location;
        if (newest != null) {
            location = new AMapLocation(newest);
            Place place = option.needAddress ? Place.nearest(newest.getLatitude(), newest.getLongitude(), ADDRESS_RADIUS) : null;
            if (place != null) {
                location.address = place.formatAddress();
                location.aoiName = place.aoi;
                location.province = place.province;
                location.city = place.city;
                location.district = place.district;
                location.street = place.street;
                location.streetNum = place.streetNumber();
            }
        } else if (providers) {
            location = new AMapLocation(AMapLocation.ERROR_NO_FIX, "the device has no fix yet");
        } else {
            location = new AMapLocation(AMapLocation.ERROR_NO_PROVIDER, "no location provider is enabled");
        }
        location.qualityReport = new AMapLocationQualityReport(
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER),
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        ? AMapLocationQualityReport.GPS_STATUS_OK : AMapLocationQualityReport.GPS_STATUS_OFF);
        return location;
    }
}
