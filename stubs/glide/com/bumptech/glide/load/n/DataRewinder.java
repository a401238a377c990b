// Stand-in for Glide's com.bumptech.glide.load.n.DataRewinder (not served in this form): compile-only shape.
package com.bumptech.glide.load.n;
public interface DataRewinder<T> {
  T a() throws java.io.IOException;
  void b();
  interface Factory<T> {
    DataRewinder<T> build(T data);
    Class<T> a();
  }
}
