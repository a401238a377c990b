// Stand-in for the AMap SDK's com.amap.api.location.AMapLocationQualityReport: what the device
// offered when a fix was taken (network positioning on, GPS on or off).
package com.amap.api.location;

public class AMapLocationQualityReport {
    public static final int GPS_STATUS_OK = 0;
    public static final int GPS_STATUS_OFF = 1;

    private final boolean wifiAble;
    private final int gpsStatus;

    AMapLocationQualityReport(boolean wifiAble, int gpsStatus) {
        this.wifiAble = wifiAble;
        this.gpsStatus = gpsStatus;
    }

    public boolean isWifiAble() {
        return wifiAble;
    }

    public int getGPSStatus() {
        return gpsStatus;
    }
}
