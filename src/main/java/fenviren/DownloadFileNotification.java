package fenviren;

// fenviren.DownloadFileNotification
public interface DownloadFileNotification {

    /**
     * Implemented in Java or in Go. Fenviren's private proxy class wraps a Go implementation.
     */
    public void onFailed();

    public void onSuccess(String dest);

    public void onTimeout();

}
