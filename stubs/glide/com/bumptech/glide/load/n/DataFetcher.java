// Stand-in for Glide's com.bumptech.glide.load.n.DataFetcher (not served in this form): loads a
// model's data (b() cleans up, c() tells the data source).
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
