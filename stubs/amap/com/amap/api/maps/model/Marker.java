// Stand-in for the AMap SDK's com.amap.api.maps.model.Marker (not served in this form): compile-only shape.
package com.amap.api.maps.model;
public final class Marker {}
