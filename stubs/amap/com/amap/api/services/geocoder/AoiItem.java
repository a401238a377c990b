// Stand-in for the AMap SDK's com.amap.api.services.geocoder.AoiItem (not served in this form): compile-only shape.
package com.amap.api.services.geocoder;
public class AoiItem { public String getAoiName() { return null; } }
