// Stand-in for Glide's com.bumptech.glide.q.f_2 (not served in this form): compile-only shape.
package com.bumptech.glide.q;
public class f_2 {
  public f_2() {}
  public f_2 a(int resourceId) { return this; }
}
