// Stand-in for the AMap SDK's com.amap.api.services.geocoder.GeocodeResult (not served in this form): compile-only shape.
package com.amap.api.services.geocoder;
public class GeocodeResult {}
