// Stand-in for Glide's com.bumptech.glide.q.j.Target (not served in this form): compile-only shape.
package com.bumptech.glide.q.j;
public interface Target<R> {}
