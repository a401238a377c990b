// Stand-in for Huawei HMS Push's com.huawei.hms.aaid.HmsInstanceId (not served in this form): compile-only shape.
package com.huawei.hms.aaid;
public class HmsInstanceId {
  public static HmsInstanceId getInstance(android.content.Context context) { return null; }
  public String getToken(String appId, String scope) throws Exception { return null; }
}
