// Stand-in for Glide's com.bumptech.glide.b_2 (not served in this form): compile-only shape.
package com.bumptech.glide;
public class b_2 {
  public static k d(android.content.Context context) { return null; }
}
