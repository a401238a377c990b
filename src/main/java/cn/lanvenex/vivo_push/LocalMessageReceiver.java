/*
 * Receives callbacks from the vivo push SDK and only logs them: the message id and skip content of
 * a clicked notification, and the registration id once it is issued.
 */
package cn.lanvenex.vivo_push;

import android.content.Context;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class LocalMessageReceiver extends OpenClientPushMessageReceiver {

  private static final String TAG = "LocalMessageReceiver";

  @Override
  public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
    String content = "通知点击 msgId " + upsNotificationMessage.getMsgId() + " ;customContent=" + upsNotificationMessage.getSkipContent();
    Log.i(TAG, "onNotificationMessageClicked: " + content);
  }

  @Override
  public void onReceiveRegId(final Context context, final String regId) {
    // Logging is the only handling here; nothing is forwarded to Flutter from this receiver.
    Log.i(TAG, "onReceiveRegId: " + regId);
  }

}
