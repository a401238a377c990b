package media.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import start.DartSide;

@RunWith(RobolectricTestRunner.class)
public class GlideImageLoaderTest {
    private final List<String> calls = new ArrayList<>();
    private final com.luck.picture.lib.w0.a_2 listener = new com.luck.picture.lib.w0.a_2() {
        @Override
        public void a() {
            calls.add("failed");
        }

        @Override
        public void b() {
            calls.add("loading or loaded");
        }
    };

    @Test
    public void aFailedLoadTellsTheListener() {
        DartSide dart = DartSide.launch();
        ImageView imageView = new ImageView(dart.activity);
        SubsamplingScaleImageView longImageView = new SubsamplingScaleImageView(dart.activity);

        GlideImageLoader.getInstance().a(dart.activity, "/no/such/image.jpg", imageView, longImageView, listener);

        assertTrue(dart.waitFor(() -> calls.size() == 2, 5000));
        assertEquals(List.of("loading or loaded", "failed"), calls);
        assertNull(imageView.getDrawable());
    }
}
