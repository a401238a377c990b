// Stand-in for Glide's com.bumptech.glide.load.data.DataRewinder: hands data back from its start
// (rewindAndGet()) and releases it (cleanup()); its Factory builds one for a type (getDataClass()).
package com.bumptech.glide.load.data;
public interface DataRewinder<T> {
  T rewindAndGet() throws java.io.IOException;
  void cleanup();
  interface Factory<T> {
    DataRewinder<T> build(T data);
    Class<T> getDataClass();
  }
}
