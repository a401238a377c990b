// Stand-in for Glide's com.bumptech.glide.load.data.DataFetcher: loads a model's data
// (cleanup() releases it, getDataSource() tells where it came from).
package com.bumptech.glide.load.data;
/**
 * Glide's DataFetcher also declares getDataClass().
 */
public interface DataFetcher<T> {
  void loadData(com.bumptech.glide.Priority priority, DataCallback<? super T> callback);
  void cleanup();
  void cancel();
  com.bumptech.glide.load.DataSource getDataSource();
  interface DataCallback<T> {
    void onDataReady(T data);
    void onLoadFailed(Exception e);
  }
}
