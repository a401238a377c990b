/*
 * Checks that GlideImageLoader.getInstance().loadImage reports its loading to an
 * OnImageCompleteCallback as exactly "started" and then "ended". One test uses a path with no file
 * behind it and one uses a real tall JPEG. Each test launches a DartSide for its activity and
 * passes the loader fresh views and the shared listener. It then waits up to 5000 ms for two
 * recorded calls before checking their order.
 */
package media.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import device.MediaFiles;
import start.DartSide;

@RunWith(RobolectricTestRunner.class)
public class GlideImageLoaderTest {
    /**
     * Holds the order of the callbacks. JUnit 4 makes a new instance for each test method, so each
     * test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    private final OnImageCompleteCallback listener = new OnImageCompleteCallback() {
        @Override
        public void onHideLoading() {
            calls.add("ended");
        }

        @Override
        public void onShowLoading() {
            calls.add("started");
        }
    };

    @Test
    public void aFailedLoadTellsTheListener() {
        DartSide dart = DartSide.launch();
        ImageView imageView = new ImageView(dart.activity);
        SubsamplingScaleImageView longImageView = new SubsamplingScaleImageView(dart.activity);

        // No file exists at this path, so the load fails, and the listener must still hear both
        // calls.
        GlideImageLoader.getInstance().loadImage(dart.activity, "/no/such/image.jpg", imageView, longImageView, listener);

        // The wait ends once there are two entries, so the assertion that follows checks their
        // order and not only their count.
        assertTrue(dart.waitFor(() -> calls.size() == 2, 5000));
        assertEquals(List.of("started", "ended"), calls);
        // A failed load leaves the ImageView without any drawable.
        assertNull(imageView.getDrawable());
    }

    @Test
    public void aLoadedLongImageEndsTheLoading() throws Exception {
        DartSide dart = DartSide.launch();
        // photo takes a width, a height and a time, so this image is 20 wide and 100 tall, five
        // times taller than it is wide.
        File image = MediaFiles.photo(new File(dart.activity.getCacheDir(), "long.jpg"), 20, 100, 0);

        GlideImageLoader.getInstance().loadImage(dart.activity, image.getPath(), new ImageView(dart.activity),
                new SubsamplingScaleImageView(dart.activity), listener);

        assertTrue(dart.waitFor(() -> calls.size() == 2, 5000));
        assertEquals(List.of("started", "ended"), calls);
    }
}
