// Stand-in for the HeyTap push SDK's com.heytap.mcssdk.a_2 (not served in this form): compile-only shape.
package com.heytap.mcssdk;
public class a_2 {
  public static boolean d(android.content.Context context) { return false; }
  public static a_2 f() { return null; }
  public void a(android.content.Context context, String appKey, String appSecret, com.heytap.mcssdk.g.c_2 callback) {}
  public void d() {}
}
