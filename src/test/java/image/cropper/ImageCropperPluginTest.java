/*
 * Checks that the ios_image_cropper channel answers cropImage with the not-implemented reply,
 * rather than a result or an error.
 */
package image.cropper;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.DartSide;

@RunWith(RobolectricTestRunner.class)
public class ImageCropperPluginTest {
    @Test
    public void everyCallIsNotImplemented() {
        DartSide dart = DartSide.launch();

        assertEquals(DartSide.Reply.NOT_IMPLEMENTED, dart.call("ios_image_cropper", "cropImage", Map.of("path", "a.jpg")));
    }
}
