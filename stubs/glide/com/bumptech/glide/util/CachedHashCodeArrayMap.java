// Stand-in for Glide's com.bumptech.glide.util.CachedHashCodeArrayMap (not served in this form): an
// array map that keeps its hash code until it changes.
package com.bumptech.glide.util;

public final class CachedHashCodeArrayMap<K, V> extends b.e.a_2<K, V> {
    private int hashCode;

    @Override
    public V put(K key, V value) {
        hashCode = 0;
        return super.put(key, value);
    }

    @Override
    public int hashCode() {
        if (hashCode == 0) {
            hashCode = super.hashCode();
        }
        return hashCode;
    }
}
