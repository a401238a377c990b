// Stand-in for Glide's com.bumptech.glide.load.Key (not served in this form): what feeds a disk-cache key.
package com.bumptech.glide.load;
public interface Key {
  void updateDiskCacheKey(java.security.MessageDigest messageDigest);
}
