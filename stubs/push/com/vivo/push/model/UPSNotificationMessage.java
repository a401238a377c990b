// Stand-in for the vivo Push SDK's com.vivo.push.model.UPSNotificationMessage: a notification of
// vivo push, with its message id and the content its tap opens (skip content).
package com.vivo.push.model;

public class UPSNotificationMessage {
    private final long msgId;
    private final String skipContent;

    public UPSNotificationMessage(long msgId, String skipContent) {
        this.msgId = msgId;
        this.skipContent = skipContent;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getSkipContent() {
        return skipContent;
    }
}
