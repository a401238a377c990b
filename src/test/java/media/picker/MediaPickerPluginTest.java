/*
 * Drives the plugin's "pick" method through dart.call on "media_picker" against photos, GIFs and
 * videos written into DCIM/Camera and scanned. It checks the list of maps the method answers, each
 * holding index, path, type, width, height and duration. Each file's time is TIME plus a whole
 * number of seconds, so the tests know which file is newest. The tests cover a rotated video
 * answered with its sides swapped, a video missing bitrate and rotation metadata, the Glide loads
 * the picker's screens make, and a crop to 16:9 written into the cache directory.
 */
package media.picker;

import static device.MediaFiles.gif;
import static device.MediaFiles.photo;
import static device.MediaFiles.scan;
import static device.MediaFiles.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import start.DartSide;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerPluginTest {
    /**
     * The base time for the files. Later files add 1000 ms steps, so a larger offset means a newer
     * file.
     */
    private static final long TIME = 1_700_000_000_000L;
    private final File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");

    @Test
    public void pickAnswersTheNewestMediaWithASidewaysVideoTurned() throws Exception {
        DartSide dart = DartSide.launch();
        File older = photo(new File(camera, "older.jpg"), 40, 30, TIME);
        File image = photo(new File(camera, "image.jpg"), 30, 50, TIME + 1000);
        // video takes a width, a height, a duration in ms, a rotation and a time. This clip is
        // recorded at 1920x1080, lasts 20 s and is turned 90 degrees.
        File sideways = video(new File(camera, "sideways.mp4"), 1920, 1080, 20_000, 90, TIME + 2000);
        // The files are scanned and the test idles briefly before pick runs, so pick can find all
        // three.
        scan(older, image, sideways);
        dart.idle(50);

        // With max 2, only the two newest matching files are answered, newest first: sideways
        // (TIME + 2000) and then image (TIME + 1000). The file named older is left out.
        DartSide.Reply all = dart.call("media_picker", "pick",
                Map.of("jpg", true, "gif", false, "video", true, "camera", false, "crop", false, "max", 2));
        // The 90-degree video is answered as 1080 wide and 1920 tall. Durations are longs, and a
        // photo's duration is 0L.
        assertEquals(List.of(
                Map.of("index", 0, "path", sideways.getPath(), "type", "video", "width", 1080, "height", 1920, "duration", 20_000L),
                Map.of("index", 1, "path", image.getPath(), "type", "jpg", "width", 30, "height", 50, "duration", 0L)), all.value);
    }

    @Test
    public void pickAnswersAVideoWithoutBitrateOrRotationUnturned() throws Exception {
        DartSide dart = DartSide.launch();
        File plain = video(new File(camera, "plain.mp4"), 640, 480, 3000, 0, TIME);
        // Both keys are set to null, so the answer must rest on the other metadata alone.
        ShadowMediaMetadataRetriever.addMetadata(plain.getPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, null);
        ShadowMediaMetadataRetriever.addMetadata(plain.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, null);
        scan(plain);
        dart.idle(50);

        // With rotation missing, the video keeps its recorded 640x480 unswapped, and its 3000 ms
        // duration still comes through.
        assertEquals(List.of(Map.of("index", 0, "path", plain.getPath(), "type", "video", "width", 640, "height", 480, "duration", 3000L)),
                dart.call("media_picker", "pick", Map.of("jpg", false, "gif", false, "video", true, "camera", false, "crop", false, "max", 1)).value);
    }

    @Test
    public void pickShowsAlbumsGridAndPreviewThroughGlideImageLoader() throws Exception {
        DartSide dart = DartSide.launch();
        scan(photo(new File(camera, "wide.jpg"), 400, 300, TIME),
                photo(new File(camera, "long.jpg"), 20, 100, TIME + 1000),
                gif(new File(camera, "moving.gif"), 30, 20, TIME + 2000));
        dart.idle(50);

        // Both jpg and gif are allowed, so all three scanned files appear in the picker.
        dart.call("media_picker", "pick", Map.of("jpg", true, "gif", true, "video", false, "camera", false, "crop", false, "max", 2));

        // Two album covers, three grid cells and two previews.
        List<String> loads = new ArrayList<>();
        // Each load Glide makes is read back from the log under the tag "Glide".
        assertTrue(dart.waitFor(() -> ShadowLog.getLogsForTag("Glide").size() == 7, 5000));
        ShadowLog.getLogsForTag("Glide").forEach(log -> loads.add(log.msg));
        // The ids follow the scan order: 1 is wide.jpg, 2 is long.jpg and 3 is moving.gif. The
        // sizes below bear this out.
        String media = "content://media/external/images/media/";
        // containsAll ignores the order of the loads and any repeats, and it checks five distinct
        // loads among the seven. The 400x300 photo loads as a 90x90 bitmap. The 20x100 photo loads
        // at its full size. The GIF loads as a 30x20 GIF, as a 30x20 drawable and as a 200x200
        // drawable. The list is the failure message.
        assertTrue(loads.toString(), loads.containsAll(List.of(
                media + "3 through LocalUriFetcher: drawable 200x200",
                media + "3 through LocalUriFetcher: GIF 30x20",
                media + "1 through LocalUriFetcher: bitmap 90x90",
                media + "3 through LocalUriFetcher: drawable 30x20",
                media + "2 through LocalUriFetcher: bitmap 20x100")));
    }

    @Test
    public void cropAnswersA16To9JpegCutFromThePickedImage() throws Exception {
        DartSide dart = DartSide.launch();
        scan(photo(new File(camera, "older.jpg"), 40, 30, TIME),
                photo(new File(camera, "image.jpg"), 160, 200, TIME + 1000),
                video(new File(camera, "clip.mp4"), 640, 480, 3000, 0, TIME + 2000));
        dart.idle(50);

        // The reply's value is cast unchecked to the list of maps that pick answers. Videos are
        // excluded, so only the two photos match.
        List<Map<String, Object>> picked = (List<Map<String, Object>>) dart.call("media_picker", "pick",
                Map.of("jpg", true, "gif", false, "video", false, "camera", false, "crop", true, "max", 9)).value;

        String path = (String) picked.get(0).get("path");
        // Only one entry comes back, even though max is 9. Its 160x90 size shows the source was
        // image.jpg: keeping the full width of 160 gives 160 * 9 / 16 = 90 tall. The 40x30 older
        // photo would give 22.5.
        assertEquals(List.of(Map.of("index", 0, "path", path, "type", "jpg", "width", 160, "height", 90, "duration", 0L)), picked);
        // The cropped image is a new file in the activity's cache directory, not the photo in
        // DCIM/Camera.
        assertEquals(dart.activity.getCacheDir(), new File(path).getParentFile());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the header is decoded, which is enough to learn the file's real type and size
        // without loading its pixels.
        bounds.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // The written file must itself be a 160x90 JPEG, not just be answered as one.
        assertEquals(List.of("image/jpeg", 160, 90), List.of(bounds.outMimeType, bounds.outWidth, bounds.outHeight));
    }
}
