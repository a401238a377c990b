// Stand-in for the AMap SDK's com.amap.api.services.help.InputtipsQuery (not served in this form): compile-only shape.
package com.amap.api.services.help;
public class InputtipsQuery {
  public InputtipsQuery(String keyword, String city) {}
  public void setCityLimit(boolean b) {}
}
