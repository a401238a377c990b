// Stand-in for Glide's com.bumptech.glide.load.q.d.RecyclableBufferedInputStream (not served in this form): compile-only shape.
package com.bumptech.glide.load.q.d;
public class RecyclableBufferedInputStream extends java.io.FilterInputStream {
  public RecyclableBufferedInputStream(java.io.InputStream in, com.bumptech.glide.load.o.a0.ArrayPool pool) { super(in); }
  public synchronized void b() {}
}
