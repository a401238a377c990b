// Stand-in for Mp4Composer's com.daasuu.mp4compose.composer.Mp4Composer (not served in this form): compile-only shape.
package com.daasuu.mp4compose.composer;
public class Mp4Composer {
  public Mp4Composer(String srcPath, String destPath) {}
  public Mp4Composer size(int width, int height) { return this; }
  public Mp4Composer videoBitrate(int bitrate) { return this; }
  public Mp4Composer fillMode(com.daasuu.mp4compose.FillMode fillMode) { return this; }
  public Mp4Composer listener(Listener listener) { return this; }
  public Mp4Composer start() { return this; }
  public interface Listener {
    void onProgress(double progress);
    void onCompleted();
    void onCanceled();
    void onFailed(Exception exception);
  }
}
