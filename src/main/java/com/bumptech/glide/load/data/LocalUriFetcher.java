package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A base class for loading resources from local Uris.
 *
 * @param <T> The type of data loaded.
 */
public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
  private static final String TAG = "LocalUriFetcher";
  private final ContentResolver contentResolver;
  private final Uri uri;
  /**
   * Stays null until loadResource succeeds; cleanup() closes it.
   */
  private T data;

  /**
   * Opens the resource in question from a {@link android.content.ContentResolver} and returns the
   * resulting data.
   *
   * @param uri             The uri being fetched.
   * @param contentResolver The ContentResolver to use to obtain resources.
   */
  protected abstract T loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

  /**
   * Closes the data if necessary.
   *
   * @param data The data to close.
   */
  protected abstract void close(T data) throws IOException;

  public LocalUriFetcher(ContentResolver resolver, Uri uri) {
    contentResolver = resolver;
    this.uri = uri;
  }

  @Override
  public final void loadData(@NonNull com.bumptech.glide.Priority priority,
                             @NonNull DataCallback<? super T> callback) {
    try {
      data = loadResource(uri, contentResolver);
    } catch (FileNotFoundException e) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Failed to open Uri", e);
      }
      callback.onLoadFailed(e);
      return;
    }

    // Called outside the try block, so an exception thrown by the callback is never reported as a
    // load failure.
    callback.onDataReady(data);
  }

  @Override
  public void cleanup() {
    // Null when loading failed or never ran, so there is nothing to close.
    if (data != null) {
      try {
        close(data);
      } catch (IOException e) {
        // Ignored.
      }
    }
  }

  @Override
  public void cancel() {
    // Do nothing.
  }

  @Override
  @NonNull
  public com.bumptech.glide.load.DataSource getDataSource() {
    return com.bumptech.glide.load.DataSource.LOCAL;
  }
}
