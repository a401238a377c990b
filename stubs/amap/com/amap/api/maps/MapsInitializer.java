// Stand-in for the AMap SDK's com.amap.api.maps.MapsInitializer. The key only admits calls to the
// maker's tile servers; the plain renderer draws without them.
package com.amap.api.maps;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void setApiKey(String key) {
    }
}
