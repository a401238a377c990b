// Stand-in for Glide's com.bumptech.glide.load.Option (not served in this form): compile-only shape.
package com.bumptech.glide.load;
public final class Option<T> {
  public T a() { return null; }
  public void update(T value, java.security.MessageDigest messageDigest) {}
}
