// Stand-in for Huawei HMS Push's com.huawei.hms.push.RemoteMessage: a message as it arrives, read
// from the extras of the intent that starts the message service: "data" (the data payload, a
// string) and "notification.body".
package com.huawei.hms.push;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The data payload, empty when the message has none. */
    public String getData() {
        String data = bundle.getString("data");
        return data != null ? data : "";
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        return bundle.containsKey("notification.body") ? new Notification(bundle.getString("notification.body")) : null;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
