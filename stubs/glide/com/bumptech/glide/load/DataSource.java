// Stand-in for Glide's com.bumptech.glide.load.DataSource (not served in this form): compile-only shape.
package com.bumptech.glide.load;
public enum DataSource { LOCAL }
