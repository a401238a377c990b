// Stand-in for the vivo Push SDK's com.vivo.push.IPushActionListener (not served in this form): compile-only shape.
package com.vivo.push;
public interface IPushActionListener {
  void onStateChanged(int state);
}
