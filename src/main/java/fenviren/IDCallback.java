/*
 * Callback contract: onSuccess receives a long value on success, and onFailed carries no detail.
 */
package fenviren;

public interface IDCallback {
    public void onSuccess(long p0);
    public void onFailed();
}
