// Stand-in for the HeyTap push SDK's com.heytap.mcssdk.callback.PushAdapter: a push callback that
// does nothing until the app overrides what it wants, such as onRegister(code, registerId) for the
// register result.
package com.heytap.mcssdk.callback;

public class PushAdapter implements PushCallback {
    @Override
    public void onRegister(int code, String registerId) {
    }
}
