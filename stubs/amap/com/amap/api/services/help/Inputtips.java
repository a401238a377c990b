// Stand-in for the AMap SDK's com.amap.api.services.help.Inputtips (not served in this form): compile-only shape.
package com.amap.api.services.help;
public class Inputtips {
  public Inputtips(android.content.Context context, InputtipsQuery query) {}
  public void setInputtipsListener(InputtipsListener l) {}
  public void requestInputtipsAsyn() {}
  public interface InputtipsListener {
    void onGetInputtips(java.util.List<Tip> tipList, int rCode);
  }
}
