// Stand-in for the Xiaomi MiPush SDK's com.xiaomi.mipush.sdk.p (not served in this form): compile-only shape.
package com.xiaomi.mipush.sdk;
public class p implements java.io.Serializable {
  public java.util.Map<String, String> d() { return null; }
}
