// Stand-in for the phone's media scanner: on ACTION_MEDIA_SCANNER_SCAN_FILE for a file it adds the
// file's row to the media store (MediaStoreProvider), reading the size of an image from its bounds
// and that of a video from its metadata. install() puts the store and the scanner on the device.
package device;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;
import android.webkit.MimeTypeMap;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public final class MediaScanner extends BroadcastReceiver {
    public static void install(Application application) {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        filter.addDataScheme("file");
        application.registerReceiver(new MediaScanner(), filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        File file = new File(intent.getData().getPath());
        if (file.isFile()) {
            context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), describe(file));
        }
    }

    /** The row of a file: mime type from its extension, size from its content, bucket from its folder. */
    private static ContentValues describe(File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        File folder = file.getAbsoluteFile().getParentFile();
        ContentValues values = new ContentValues();
        values.put(FileColumns.DATA, file.getAbsolutePath());
        values.put(FileColumns.DISPLAY_NAME, name);
        values.put(FileColumns.MIME_TYPE, mimeType);
        values.put(FileColumns.SIZE, file.length());
        values.put(FileColumns.BUCKET_ID, folder.getPath().toLowerCase(Locale.ROOT).hashCode());
        values.put(FileColumns.BUCKET_DISPLAY_NAME, folder.getName());
        // The date taken is the file's modification time in milliseconds, not the capture date a
        // real scanner reads from an image's EXIF data.
        values.put(FileColumns.DATE_TAKEN, file.lastModified());
        values.put(FileColumns.DATE_MODIFIED, file.lastModified() / 1000);
        values.put(FileColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        if (mimeType != null && mimeType.startsWith("image/")) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), bounds);
            // Images get no orientation, since only the bounds are decoded; an image that fails to
            // decode records 0 for both width and height.
            values.put(FileColumns.MEDIA_TYPE, FileColumns.MEDIA_TYPE_IMAGE);
            values.put(FileColumns.WIDTH, Math.max(0, bounds.outWidth));
            values.put(FileColumns.HEIGHT, Math.max(0, bounds.outHeight));
        } else if (mimeType != null && mimeType.startsWith("video/")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getPath());
                values.put(FileColumns.WIDTH, number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                values.put(FileColumns.HEIGHT, number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                values.put(FileColumns.ORIENTATION, number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                values.put(FileColumns.DURATION, number(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION));
                retriever.release();
            } catch (RuntimeException | IOException e) {
                // Unreadable: the row keeps no size.
            }
            values.put(FileColumns.MEDIA_TYPE, FileColumns.MEDIA_TYPE_VIDEO);
        } else {
            values.put(FileColumns.MEDIA_TYPE, FileColumns.MEDIA_TYPE_NONE);
        }
        return values;
    }

    private static long number(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        return value == null ? 0 : Long.parseLong(value);
    }
}
