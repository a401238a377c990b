// Stand-in for the AMap SDK's com.amap.api.services.geocoder.GeocodeResult: the answer of forward
// geocoding, which no caller asks for, so it holds nothing.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
