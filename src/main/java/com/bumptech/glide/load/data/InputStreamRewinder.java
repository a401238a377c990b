/*
 * Wraps an InputStream in a buffered stream that is marked at its start, so a decoder can read,
 * rewind through rewindAndGet and read again. The Factory builds one rewinder per stream, all
 * sharing its array pool.
 */
package com.bumptech.glide.load.data;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamRewinder implements DataRewinder<InputStream> {
  private final RecyclableBufferedInputStream stream;

  InputStreamRewinder(InputStream stream, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool byteArrayPool) {
    this.stream = new RecyclableBufferedInputStream(stream, byteArrayPool);
    // Marks the start with a read limit of 5 * 1024 * 1024 = 5,242,880 bytes; rewindAndGet() resets to this
    // mark.
    this.stream.mark(5 * 1024 * 1024);
  }

  @Override
  public void cleanup() {
    // Calls release() on the buffered stream; no stream returned by rewindAndGet should be used
    // after this.
    stream.release();
  }

  @Override
  @NonNull
  public InputStream rewindAndGet() throws IOException {
    // reset() goes back to the mark set in the constructor; if more than the read limit has been
    // read since then, the reset can fail with an IOException.
    stream.reset();
    return stream;
  }


  public static final class Factory implements DataRewinder.Factory<InputStream> {
    private final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool byteArrayPool;

    public Factory(com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool byteArrayPool) {
      this.byteArrayPool = byteArrayPool;
    }

    @Override
    @NonNull
    public DataRewinder<InputStream> build(InputStream data) {
      return new InputStreamRewinder(data, byteArrayPool);
    }

    @Override
    @NonNull
    public Class<InputStream> getDataClass() {
      // Tells the caller which data type this factory can wrap.
      return InputStream.class;
    }
  }
}
