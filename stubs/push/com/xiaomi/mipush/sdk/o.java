// Stand-in for the Xiaomi MiPush SDK's com.xiaomi.mipush.sdk.o (not served in this form): compile-only shape.
package com.xiaomi.mipush.sdk;
public class o implements java.io.Serializable {
  public String b() { return null; }
  public java.util.List<String> c() { return null; }
  public long e() { return 0; }
}
