/*
 * Writes media files to disk for the tests and passes them to the media scanner. photo writes a
 * filled bitmap as a JPEG, and gif writes a blank image through ImageIO. video writes 64 zero
 * bytes and registers width, height, duration, rotation and bitrate with Robolectric's metadata
 * retriever for that path. Each helper sets the file's last-modified time so tests can order and
 * filter by it. Each returns the file, so calls can nest directly inside scan.
 */
package device;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Media files made by the tests; the scans reach the media scanner when the main looper runs. */
public final class MediaFiles {
    /**
     * The class holds only static helpers and is never instantiated.
     */
    private MediaFiles() {
    }

    /** A JPEG of that size, last modified at time, not scanned. */
    public static File photo(File file, int width, int height, long time) throws IOException {
        // Creates missing parent folders, such as a new DCIM/Camera, so the write below has a
        // directory to go into.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality is 90, and the image's stored size stays width by height, which the
            // gallery tests read back.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(time);
        return file;
    }

    /** A GIF of that size, last modified at time, not scanned. */
    public static File gif(File file, int width, int height, long time) throws IOException {
        file.getParentFile().mkdirs();
        // ImageIO, from the JVM that runs the tests, writes the GIF.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "gif", file);
        file.setLastModified(time);
        return file;
    }

    /** A video whose metadata (Robolectric's retriever reads it in place of the file) is given. */
    public static File video(File file, int width, int height, long duration, int rotation, long time) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file only has to exist on disk; the size and duration the tests see come from
            // the metadata registered below.
            out.write(new byte[64]);
        }
        file.setLastModified(time);
        String path = file.getPath();
        // Metadata is keyed by this exact path string, so the retriever answers only when it is
        // given the same path.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, String.valueOf(rotation));
        // Every video gets the same fixed bitrate.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, "51200");
        return file;
    }

    public static void scan(File... files) {
        for (File file : files) {
            // Sends one broadcast per file with a file URI, and callers then idle the main looper
            // so the broadcasts are delivered.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }
}
