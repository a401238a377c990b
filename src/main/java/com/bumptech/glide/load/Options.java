package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;

/**
 * A mapping from {@link Option} to values.
 */
public final class Options implements Key {

  /**
   * equals, hashCode and the disk cache key are all derived from this map alone.
   */
  private final ArrayMap<Option<?>, Object> values = new com.bumptech.glide.util.CachedHashCodeArrayMap<>();

  public void putAll(@NonNull Options other) {
    values.putAll((SimpleArrayMap<Option<?>, Object>) other.values);
  }

  @Override
  public boolean equals(Object o) {
    // Only explicitly set values are compared, so an option set to its default does not equal one
    // left unset.
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }

  /**
   * Adds an {@link Option} with the given value.
   *
   * <p>If the same option is set twice, the last value added is kept.
   *
   * @param option The option to add.
   * @param value  The value to add.
   * @return This {@link Options} object.
   * @see #get(Option)
   */
  @NonNull
  public <T> Options set(@NonNull Option<T> option, @NonNull T value) {
    values.put(option, value);
    return this;
  }

  /**
   * Returns the current value for the given {@link Option} or its default if no value has been
   * set.
   *
   * @param option The option to use.
   * @see #set(Option, Object)
   */
  @SuppressWarnings("unchecked")
  @Nullable
  public <T> T get(@NonNull Option<T> option) {
    // The default is used only when the option was never set. set() stores non-null values, so a
    // stored entry is returned as is.
    return values.containsKey(option)
        ? (T) values.get(option) : option.getDefaultValue();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Every set entry feeds the digest through its own Option, so each value contributes to the
    // cache key.
    for (int i = 0; i < values.size(); i++) {
      Option<?> key = values.keyAt(i);
      Object value = values.valueAt(i);
      updateDigestEntry(key, value, messageDigest);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T> void updateDigestEntry(@NonNull Option<T> key, @NonNull Object value, @NonNull MessageDigest digest) {
    // The unchecked cast holds because set() only stores values of the option's own type T.
    key.update((T) value, digest);
  }
}
