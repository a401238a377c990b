package media.picker;

import static device.MediaFiles.photo;
import static device.MediaFiles.scan;
import static device.MediaFiles.video;
import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.Map;

import start.DartSide;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerPluginTest {
    @Test
    public void pickAnswersTheNewestMediaWithASidewaysVideoTurned() throws Exception {
        DartSide dart = DartSide.launch();
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        File older = photo(new File(camera, "older.jpg"), 40, 30, 1_700_000_000_000L);
        File image = photo(new File(camera, "image.jpg"), 30, 50, 1_700_000_001_000L);
        File sideways = video(new File(camera, "sideways.mp4"), 1920, 1080, 20_000, 90, 1_700_000_002_000L);
        scan(older, image, sideways);
        dart.idle(50);

        DartSide.Reply all = dart.call("media_picker", "pick",
                Map.of("jpg", true, "gif", false, "video", true, "camera", false, "crop", false, "max", 2));
        assertEquals(List.of(
                Map.of("index", 0, "path", sideways.getPath(), "type", "video", "width", 1080, "height", 1920, "duration", 20_000L),
                Map.of("index", 1, "path", image.getPath(), "type", "jpg", "width", 30, "height", 50, "duration", 0L)), all.value);

        DartSide.Reply images = dart.call("media_picker", "pick",
                Map.of("jpg", true, "gif", false, "video", false, "camera", false, "crop", true, "max", 9));
        assertEquals(List.of(
                Map.of("index", 0, "path", image.getPath(), "type", "jpg", "width", 30, "height", 50, "duration", 0L)), images.value);
    }
}
