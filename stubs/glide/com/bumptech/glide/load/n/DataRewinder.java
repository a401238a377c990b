// Stand-in for Glide's com.bumptech.glide.load.n.DataRewinder (not served in this form): hands data
// back from its start (a()) and releases it (b()); its Factory builds one for a type (a()).
package com.bumptech.glide.load.n;
public interface DataRewinder<T> {
  T a() throws java.io.IOException;
  void b();
  interface Factory<T> {
    DataRewinder<T> build(T data);
    Class<T> a();
  }
}
