// Stand-in for Glide's com.bumptech.glide.load.o.a0.ArrayPool (not served in this form): compile-only shape.
package com.bumptech.glide.load.o.a0;
public interface ArrayPool {}
