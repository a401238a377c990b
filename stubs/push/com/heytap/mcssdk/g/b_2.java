// Stand-in for the HeyTap push SDK's com.heytap.mcssdk.g.b_2 (not served in this form): compile-only shape.
package com.heytap.mcssdk.g;
public class b_2 implements c_2 {
  public void b(int code, String registerId) {}
}
