// Stand-in for the Xiaomi MiPush SDK's com.xiaomi.mipush.sdk.p: a push message; d() gives its
// extra pairs (the app's "payload" among them). It travels in intents under "key_message".
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class p implements Serializable {
    private final HashMap<String, String> extra;

    public p(Map<String, String> extra) {
        this.extra = new HashMap<>(extra);
    }

    public Map<String, String> d() {
        return extra;
    }
}
