/*
 * Callback for Messenger.queryLocation. onSuccess carries an index and a count beside each point,
 * and the other three methods report failure outcomes.
 */
package fenviren;

public interface QueryLocationInfoNotification {
    public void onSuccess(long index, long count, double latitude, double longitude, long timestamp);
    public void onFailed();
    public void onNotfound();
    public void onTimeout();
}
