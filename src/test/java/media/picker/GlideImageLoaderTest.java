package media.picker;

import static device.MediaFiles.photo;
import static device.MediaFiles.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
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
    public void loadsBitmapsIntoImageViewsAndALongImageIntoTheLongImageView() throws Exception {
        DartSide dart = DartSide.launch();
        File wide = photo(new File(dart.activity.getCacheDir(), "wide.jpg"), 400, 300, 1_700_000_000_000L);
        File tall = photo(new File(dart.activity.getCacheDir(), "tall.jpg"), 20, 100, 1_700_000_000_000L);
        scan(wide);
        dart.idle(50);

        ImageView thumbnail = new ImageView(dart.activity);
        GlideImageLoader.getInstance().b(dart.activity, wide.getPath(), thumbnail);
        assertTrue(dart.waitFor(() -> thumbnail.getDrawable() instanceof RoundedBitmapDrawable, 5000));
        assertEquals(List.of(90, 90), List.of(thumbnail.getDrawable().getIntrinsicWidth(), thumbnail.getDrawable().getIntrinsicHeight()));

        ImageView fromStore = new ImageView(dart.activity);
        GlideImageLoader.getInstance().c(dart.activity, "content://media/external/images/media/1", fromStore);
        assertTrue(dart.waitFor(() -> fromStore.getDrawable() instanceof BitmapDrawable, 5000));
        assertEquals(400, ((BitmapDrawable) fromStore.getDrawable()).getBitmap().getWidth());

        ImageView imageView = new ImageView(dart.activity);
        SubsamplingScaleImageView longImageView = new SubsamplingScaleImageView(dart.activity);
        GlideImageLoader.getInstance().a(dart.activity, tall.getPath(), imageView, longImageView, listener);
        assertTrue(dart.waitFor(() -> calls.size() == 2, 5000));
        assertEquals(View.VISIBLE, longImageView.getVisibility());
        assertEquals(View.GONE, imageView.getVisibility());
        assertNull(imageView.getDrawable());
    }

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
