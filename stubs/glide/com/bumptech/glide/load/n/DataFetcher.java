// Stand-in for Glide's com.bumptech.glide.load.n.DataFetcher (not served in this form): compile-only shape.
package com.bumptech.glide.load.n;
public interface DataFetcher<T> {
  void loadData(com.bumptech.glide.Priority priority, DataCallback<? super T> callback);
  void b();
  void cancel();
  com.bumptech.glide.load.DataSource c();
  interface DataCallback<T> {
    void onDataReady(T data);
    void onLoadFailed(Exception e);
  }
}
