// Stand-in for the Xiaomi MiPush SDK's com.xiaomi.mipush.sdk.m (not served in this form): compile-only shape.
package com.xiaomi.mipush.sdk;
public abstract class m {
  public static void c(android.content.Context context, String appId, String appKey) {}
}
