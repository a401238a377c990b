// Stand-in for the phone's image decoder where Robolectric's legacy graphics mode lacks it: from
// Android 14 on, ImageDecoder opens a file descriptor (as ContentResolver.loadThumbnail does) through
// a native call that the legacy shadow does not implement. This shadow, named in
// robolectric.properties, reads the descriptor as a stream, which the legacy shadow does decode.
package device;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

@Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 28)
public class ImageDecoderShadow extends ShadowImageDecoder {
    @Implementation(minSdk = 34)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
        // The length argument is ignored, and the descriptor is read as a stream until it ends.
        return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, source);
    }
}
