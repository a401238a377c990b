// Stand-in for the vivo Push SDK's com.vivo.push.model.UPSNotificationMessage (not served in this form): compile-only shape.
package com.vivo.push.model;
public class UPSNotificationMessage {
  public long getMsgId() { return 0; }
  public String getSkipContent() { return null; }
}
