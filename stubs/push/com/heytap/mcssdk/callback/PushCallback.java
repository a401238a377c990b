// Stand-in for the HeyTap push SDK's com.heytap.mcssdk.callback.PushCallback: the push callback;
// onRegister(code, registerId) gets the register result (code 0 when it succeeded).
package com.heytap.mcssdk.callback;

public interface PushCallback {
    void onRegister(int code, String registerId);
}
