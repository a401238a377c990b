// Stand-in for the phone's camera app, for the start's "device camera ..." lines: it records a photo
// (a JPEG of the given size) or a video to a file and has the media scanner index it. A video's
// metadata and first frame are handed to Robolectric's MediaMetadataRetriever under the file's
// canonical path (see MediaMetadataRetrieverShadow), read in place of the file's own headers.
package device;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes a real JPEG for a photo, but for a video writes only a file type box and registers its
 * size, duration, rotation and a first frame as metadata.
 */
public final class Camera {
    private Camera() {
    }

    /** "photo PATH WIDTH HEIGHT" or "video PATH WIDTH HEIGHT DURATION_MS ROTATION". */
    public static String command(Application application, List<String> words) {
        boolean video = words.size() == 6 && words.get(0).equals("video");
        if (!video && !(words.size() == 4 && words.get(0).equals("photo"))) {
            return "usage: device camera photo PATH WIDTH HEIGHT | device camera video PATH WIDTH HEIGHT DURATION_MS ROTATION";
        }
        File file = new File(words.get(1)).getAbsoluteFile();
        int width = Integer.parseInt(words.get(2));
        int height = Integer.parseInt(words.get(3));
        file.getParentFile().mkdirs();
        // The picture: a gradient, so that no two pixels of a row are alike.
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | (255 * (i % width) / width) << 16 | (255 * (i / width) / height) << 8;
        }
        Bitmap picture = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (video) {
                // An MP4 file type box; the frames themselves are not encoded here.
                out.write(new byte[] {0, 0, 0, 16});
                out.write("ftypisom\0\0\0\0".getBytes(StandardCharsets.US_ASCII));
            } else {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (video) {
            String path = MediaMetadataRetrieverShadow.canonical(file.getPath());
            long duration = Long.parseLong(words.get(4));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, words.get(2));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, words.get(3));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, words.get(4));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, words.get(5));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE,
                    String.valueOf(duration > 0 ? file.length() * 8000 / duration : 0));
            ShadowMediaMetadataRetriever.addFrame(path, 0, picture);
        }
        application.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return (video ? "video " : "photo ") + file + " " + width + "x" + height;
    }
}
