/*
 * Lets any class or lambda take broadcasts from a ReceiverForwarder, one call per intent.
 */
package com.platform.core;

import android.content.Context;
import android.content.Intent;

/**
 * Receives the broadcasts that a ReceiverForwarder passes on.
 */
public interface ReceiverDelegate {
    void onReceive(Context context, Intent intent);
}
