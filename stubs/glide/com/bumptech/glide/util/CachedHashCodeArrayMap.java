// Stand-in for Glide's com.bumptech.glide.util.CachedHashCodeArrayMap (not served in this form): compile-only shape.
package com.bumptech.glide.util;
public final class CachedHashCodeArrayMap<K, V> extends b.e.a_2<K, V> {}
