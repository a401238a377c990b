// Stand-in for Glide's com.bumptech.glide.Priority (not served in this form): compile-only shape.
package com.bumptech.glide;
public enum Priority { NORMAL }
