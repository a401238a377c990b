// Stand-in for Glide's com.bumptech.glide.load.DataSource (not served in this form): where data came from.
package com.bumptech.glide.load;
/**
 * Glide's DataSource also has REMOTE and the cache sources.
 */
public enum DataSource { LOCAL }
