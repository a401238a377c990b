// Stand-in for the HeyTap push SDK's com.heytap.mcssdk.g.c_2: the push callback; b(code,
// registerId) gets the register result (code 0 when it succeeded).
package com.heytap.mcssdk.g;

public interface c_2 {
    void b(int code, String registerId);
}
