/*
 * Checks the gallery plugin against files written by MediaFiles and indexed by the media scanner.
 * listAlbums groups media into an All album plus one album per folder. getLatestMedias filters by
 * album, type and a modified-after time. getFile and getThumbnail read one row by id, and
 * saveFileToGallery copies a file into shared storage and answers the copy's row. Each test scans
 * and idles the main looper before querying, because rows exist only after the scan broadcasts are
 * delivered.
 */
package media.gallery;

import static device.MediaFiles.photo;
import static device.MediaFiles.scan;
import static device.MediaFiles.video;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import device.MediaScanner;
import start.DartSide;

@RunWith(RobolectricTestRunner.class)
public class MultiMediaPickerPluginTest {
    /**
     * This is the base last-modified time, and files are spaced 1000 ms apart from it so their
     * order is known.
     */
    private static final long TIME = 1_700_000_000_000L;
    /**
     * This is Robolectric's external storage root, under which DCIM/Camera, Pictures/Shots and the
     * copy folder are created.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    @Test
    public void listsAlbumsAndLatestMediasOfScannedFiles() throws Exception {
        DartSide dart = DartSide.launch();
        File camera = new File(storage, "DCIM/Camera");
        // Four files, from oldest to newest: a.jpg 40x30 at TIME, b.mp4 30 s at TIME+1000,
        // long.mp4 90 s at TIME+2000, and c.jpg 20x60 at TIME+3000.
        scan(photo(new File(camera, "a.jpg"), 40, 30, TIME),
                video(new File(camera, "b.mp4"), 1920, 1080, 30_000, 0, TIME + 1000),
                video(new File(camera, "long.mp4"), 640, 480, 90_000, 0, TIME + 2000),
                photo(new File(storage, "Pictures/Shots/c.jpg"), 20, 60, TIME + 3000));
        dart.idle(50);

        List<Map<String, Object>> albums = list(dart.call("gallery", "listAlbums", null));
        // All holds three items, not four, because long.mp4, the 90 s video, is left out of the
        // listing. Shots, whose only item is the newest, comes before Camera.
        assertEquals(List.of("All", "Shots", "Camera"), values(albums, "name"));
        assertEquals(List.of(3, 1, 2), values(albums, "count"));
        List<Map<String, Object>> all = (List<Map<String, Object>>) albums.get(0).get("items");
        // Items run newest first: c.jpg, b.mp4, then a.jpg. Sizes and durations come back as
        // longs, with a duration of 0 for images.
        assertEquals(List.of("image", "video", "image"), values(all, "type"));
        assertEquals(List.of(20L, 1920L, 40L), values(all, "width"));
        assertEquals(List.of(60L, 1080L, 30L), values(all, "height"));
        assertEquals(List.of(0L, 30_000L, 0L), values(all, "duration"));
        // An album's lastModifiedDate is that of its newest item, here c.jpg's TIME+3000.
        assertEquals(TIME + 3000, albums.get(0).get("lastModifiedDate"));
        assertEquals(TIME, all.get(2).get("creationDate"));

        String cameraId = (String) albums.get(2).get("id");
        List<Map<String, Object>> images = list(dart.call("gallery", "getLatestMedias",
                Map.of("albumId", cameraId, "mediaType", "image", "lastModifiedDate", TIME - 1000)));
        // Searching Camera for images since TIME-1000 matches only a.jpg, and b.mp4 is excluded by
        // its type.
        assertEquals(List.of(all.get(2).get("id")), values(images, "id"));
        List<Map<String, Object>> videos = list(dart.call("gallery", "getLatestMedias",
                Map.of("albumId", "__ALL__", "mediaType", "video", "lastModifiedDate", TIME + 1000)));
        // b.mp4, modified at exactly TIME+1000, is not returned, so the bound is exclusive.
        // long.mp4 is returned here even though the album listing leaves it out.
        assertEquals(List.of(90_000L), values(videos, "duration"));
        // Searching since 0 matches both images.
        assertEquals(2, list(dart.call("gallery", "getLatestMedias",
                Map.of("albumId", "__ALL__", "mediaType", "image", "lastModifiedDate", 0))).size());
    }

    @Test
    public void getFileAndGetThumbnailReadARow() throws Exception {
        DartSide dart = DartSide.launch();
        File file = photo(new File(storage, "DCIM/Camera/a.jpg"), 40, 30, TIME);
        scan(file);
        dart.idle(50);
        String id = (String) list(dart.call("gallery", "getLatestMedias",
                Map.of("albumId", "__ALL__", "mediaType", "image", "lastModifiedDate", TIME - 1000))).get(0).get("id");

        assertEquals(file.getPath(), dart.call("gallery", "getFile", Map.of("mediaId", id, "mediaType", "image")).value);
        // The id belongs to an image, so asking for it as a video answers null.
        assertNull(dart.call("gallery", "getFile", Map.of("mediaId", id, "mediaType", "video")).value);
        byte[] thumbnail = (byte[]) dart.call("gallery", "getThumbnail", Map.of("mediaId", id, "width", 20, "height", 20)).value;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.length, bounds);
        // A 40x30 image asked for at 20x20 comes back as 20x15, which keeps its 4:3 ratio.
        assertEquals(List.of(20, 15), List.of(bounds.outWidth, bounds.outHeight));
        // An unknown id answers success with a null value, not an error.
        assertEquals("success null", dart.call("gallery", "getThumbnail", Map.of("mediaId", "999", "mediaType", "image")).toString());
    }

    @Test
    public void saveFileToGalleryAnswersTheCopysRow() throws Exception {
        DartSide dart = DartSide.launch();
        File original = photo(new File(dart.activity.getCacheDir(), "made.jpg"), 40, 30, TIME);

        // The argument is a bare path string, not a map.
        Map<String, Object> row = (Map<String, Object>) dart.call("gallery", "saveFileToGallery", original.getPath()).value;

        assertEquals("image", row.get("type"));
        assertEquals(List.of(40L, 30L), List.of(row.get("width"), row.get("height")));
        // getFile is called with only mediaId here, and no mediaType is given.
        String copy = (String) dart.call("gallery", "getFile", Map.of("mediaId", row.get("id"))).value;
        // The copy lands in a fixed folder directly under external storage and holds identical
        // bytes.
        assertEquals(new File(storage, "Lanvenex"), new File(copy).getParentFile());
        assertArrayEquals(Files.readAllBytes(original.toPath()), Files.readAllBytes(new File(copy).toPath()));
    }

    @Test
    public void saveFileToGalleryAnswersNullWhenTheCopyIsNeverIndexed() throws Exception {
        DartSide dart = DartSide.launch();
        // With every MediaScanner receiver unregistered, the copy's scan broadcast is never
        // handled, so no row ever appears.
        for (ShadowApplication.Wrapper receiver : shadowOf(dart.activity.getApplication()).getRegisteredReceivers()) {
            if (receiver.broadcastReceiver instanceof MediaScanner) {
                dart.activity.getApplication().unregisterReceiver(receiver.broadcastReceiver);
            }
        }
        File original = photo(new File(dart.activity.getCacheDir(), "made.jpg"), 40, 30, TIME);

        // When no row exists, the call still succeeds but answers a null value.
        assertEquals("success null", dart.call("gallery", "saveFileToGallery", original.getPath()).toString());
    }

    private static List<Map<String, Object>> list(DartSide.Reply reply) {
        // The reply's text serves as the failure message, so a failing call shows what it
        // answered.
        assertTrue(reply.toString(), reply.isSuccess());
        return (List<Map<String, Object>>) reply.value;
    }

    /**
     * Collects one key's value from each map in order, with null where that key is absent.
     */
    private static List<Object> values(List<Map<String, Object>> maps, String key) {
        List<Object> values = new ArrayList<>();
        for (Map<String, Object> map : maps) {
            values.add(map.get(key));
        }
        return values;
    }
}
