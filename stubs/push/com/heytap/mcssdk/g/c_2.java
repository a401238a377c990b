// Stand-in for the HeyTap push SDK's com.heytap.mcssdk.g.c_2 (not served in this form): compile-only shape.
package com.heytap.mcssdk.g;
public interface c_2 {
  void b(int code, String registerId);
}
