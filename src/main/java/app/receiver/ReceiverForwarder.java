/*
 * Passes each broadcast it receives, with its context and intent, on to the delegate given at
 * construction, and drops it when that delegate is null.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.platform.core.ReceiverDelegate;

public class ReceiverForwarder extends BroadcastReceiver {

    private ReceiverDelegate delegate;

    public ReceiverForwarder(ReceiverDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.delegate != null) {
            this.delegate.onReceive(context, intent);
        }
    }
}
