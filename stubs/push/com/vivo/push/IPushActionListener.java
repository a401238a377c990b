// Stand-in for the vivo Push SDK's com.vivo.push.IPushActionListener: told how a push action
// ended; state 0 means it succeeded.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
