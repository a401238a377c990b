package com.bumptech.glide.load.n;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.q.d.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamRewinder implements DataRewinder<InputStream> {
  private final RecyclableBufferedInputStream stream;

  InputStreamRewinder(InputStream stream, com.bumptech.glide.load.o.a0.ArrayPool byteArrayPool) {
    this.stream = new RecyclableBufferedInputStream(stream, byteArrayPool);
    // Marks the start with a read limit of 5 * 1024 * 1024 = 5,242,880 bytes; a() resets to this
    // mark.
    this.stream.mark(5 * 1024 * 1024);
  }

  @Override
  public void b() {
    stream.b();
  }

  @Override
  @NonNull
  public InputStream a() throws IOException {
    // Each call rewinds to the mark and returns the same stream object, not a new one.
    stream.reset();
    return stream;
  }


  public static final class Factory implements DataRewinder.Factory<InputStream> {
    private final com.bumptech.glide.load.o.a0.ArrayPool byteArrayPool;

    public Factory(com.bumptech.glide.load.o.a0.ArrayPool byteArrayPool) {
      this.byteArrayPool = byteArrayPool;
    }

    @Override
    @NonNull
    public DataRewinder<InputStream> build(InputStream data) {
      return new InputStreamRewinder(data, byteArrayPool);
    }

    @Override
    @NonNull
    public Class<InputStream> a() {
      return InputStream.class;
    }
  }
}
