// Stand-in for Mp4Composer's com.daasuu.mp4compose.composer.Mp4Composer (not served in this form),
// the video transcoder: start() writes the output file from the input on a background thread and
// reports progress, then completion or failure, to the listener. There is no codec here, so the
// output keeps the input's stream as it is; the size, bitrate and fill mode are only kept.
package com.daasuu.mp4compose.composer;

import com.daasuu.mp4compose.FillMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Mp4Composer {
    private final String srcPath;
    private final String destPath;
    private int width;
    private int height;
    private int bitrate;
    private FillMode fillMode;
    private Listener listener;

    public Mp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public Mp4Composer size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public Mp4Composer videoBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public Mp4Composer fillMode(FillMode fillMode) {
        this.fillMode = fillMode;
        return this;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public Mp4Composer start() {
        new Thread(this::compose, "Mp4Composer " + width + "x" + height + " " + bitrate + "bps " + fillMode).start();
        return this;
    }

    private void compose() {
        File source = new File(srcPath);
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destPath)) {
            long total = source.length();
            long done = 0;
            byte[] buffer = new byte[64 * 1024];
            // The bytes are copied unchanged, so the output has the input's frame size and
            // bitrate; the library decodes the video and re-encodes it to the set size, bitrate
            // and fill mode.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                if (listener != null) {
                    listener.onProgress((double) done / total);
                }
            }
        } catch (IOException e) {
            new File(destPath).delete();
            if (listener != null) {
                listener.onFailed(e);
            }
            return;
        }
        if (listener != null) {
            listener.onCompleted();
        }
    }

    public interface Listener {
        void onProgress(double progress);

        void onCompleted();

        /**
         * Never called here, as this class has no cancel(); in the library, cancel() stops a
         * running composition and then this is called.
         */
        void onCanceled();

        void onFailed(Exception exception);
    }
}
