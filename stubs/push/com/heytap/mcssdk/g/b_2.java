// Stand-in for the HeyTap push SDK's com.heytap.mcssdk.g.b_2: a push callback that does nothing
// until the app overrides what it wants, such as b(code, registerId) for the register result.
package com.heytap.mcssdk.g;

public class b_2 implements c_2 {
    @Override
    public void b(int code, String registerId) {
    }
}
