// Stand-in for the phone's media framework reading a video file's headers: Robolectric's
// MediaMetadataRetriever finds what the camera recorded by the path string, where a phone opens the
// file. This shadow, named in robolectric.properties, looks a file path up by the file's canonical
// path, under which the camera records, so any path naming the file (one through "..", say) reads it.
package device;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

@Implements(MediaMetadataRetriever.class)
public class MediaMetadataRetrieverShadow extends ShadowMediaMetadataRetriever {
    @Implementation
    @Override
    protected void setDataSource(String path) {
        super.setDataSource(canonical(path));
    }

    /** The one path of the file that path names. */
    static String canonical(String path) {
        try {
            // getCanonicalPath does not need the file to exist, so a path to a missing file still
            // resolves and is looked up like any other.
            return new File(path).getCanonicalPath();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
