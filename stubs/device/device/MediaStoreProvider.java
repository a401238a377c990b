// Stand-in for the phone's media store (the MediaStore content provider behind the "media"
// authority): one SQLite table of the scanned files, seen whole as external/file and as its image
// and video rows as external/images/media and external/video/media; a row's file is opened as is,
// or as a thumbnail of the size asked for (ContentResolver.loadThumbnail).
package device;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Unlike the system media store, which keeps its database on disk and checks the caller's media
 * read permissions, this stub keeps its rows in an in-memory SQLite database that is lost when the
 * process ends, and it checks no permission on any call.
 */
public final class MediaStoreProvider extends ContentProvider {
    private static final String[] TABLES = {"files", "images", "video"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Even codes name a table, odd ones a row of it.
        String[] paths = {"external/file", "external/images/media", "external/video/media"};
        for (int i = 0; i < paths.length; i++) {
            MATCHER.addURI(MediaStore.AUTHORITY, paths[i], 2 * i);
            MATCHER.addURI(MediaStore.AUTHORITY, paths[i] + "/#", 2 * i + 1);
        }
    }

    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE files (" + FileColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + FileColumns.DATA + " TEXT UNIQUE, " + FileColumns.DISPLAY_NAME + " TEXT, "
                + FileColumns.MIME_TYPE + " TEXT, " + FileColumns.MEDIA_TYPE + " INTEGER, "
                + FileColumns.SIZE + " INTEGER, " + FileColumns.WIDTH + " INTEGER, "
                + FileColumns.HEIGHT + " INTEGER, " + FileColumns.ORIENTATION + " INTEGER, "
                + FileColumns.DURATION + " INTEGER, " + FileColumns.BUCKET_ID + " INTEGER, "
                + FileColumns.BUCKET_DISPLAY_NAME + " TEXT, " + FileColumns.DATE_TAKEN + " INTEGER, "
                + FileColumns.DATE_ADDED + " INTEGER, " + FileColumns.DATE_MODIFIED + " INTEGER)");
        database.execSQL("CREATE VIEW images AS SELECT * FROM files WHERE " + FileColumns.MEDIA_TYPE
                + " = " + FileColumns.MEDIA_TYPE_IMAGE);
        database.execSQL("CREATE VIEW video AS SELECT * FROM files WHERE " + FileColumns.MEDIA_TYPE
                + " = " + FileColumns.MEDIA_TYPE_VIDEO);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        if (match % 2 == 1) {
            // A row's URI narrows the caller's selection to that row.
            selection = FileColumns._ID + " = ?" + (selection == null ? "" : " AND (" + selection + ")");
            String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
            args[0] = String.valueOf(ContentUris.parseId(uri));
            if (selectionArgs != null) {
                System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
            }
            selectionArgs = args;
        }
        return database.query(TABLES[match / 2], projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** Adds the scanner's row for a file, or refreshes it when the file was scanned before. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString(FileColumns.DATA);
        long id;
        try (Cursor row = database.query("files", new String[] {FileColumns._ID}, FileColumns.DATA + " = ?",
                new String[] {path}, null, null, null)) {
            if (row.moveToFirst()) {
                id = row.getLong(0);
                database.update("files", values, FileColumns._ID + " = ?", new String[] {String.valueOf(id)});
            } else {
                id = database.insert("files", null, values);
            }
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public String getType(Uri uri) {
        return match(uri) % 2 == 1 ? row(uri, FileColumns.MIME_TYPE) : null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Here update and delete always throw, while the system media store lets an app update and
        // delete media items within its permission rules.
        throw new UnsupportedOperationException("The media store is written by its scanner only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The media store is written by its scanner only");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * With ContentResolver.EXTRA_SIZE in opts, opens a JPEG thumbnail of the row that fits in that
     * size: the image scaled down, or a video's first frame.
     */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts,
            CancellationSignal signal) throws FileNotFoundException {
        if (opts == null || !opts.containsKey(ContentResolver.EXTRA_SIZE)) {
            return super.openTypedAssetFile(uri, mimeTypeFilter, opts, signal);
        }
        Point size = opts.getParcelable(ContentResolver.EXTRA_SIZE, Point.class);
        File file = file(uri);
        Bitmap source;
        String type = row(uri, FileColumns.MEDIA_TYPE);
        if (String.valueOf(FileColumns.MEDIA_TYPE_VIDEO).equals(type)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getPath());
                source = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                retriever.release();
            } catch (RuntimeException | IOException e) {
                source = null;
            }
        } else {
            source = BitmapFactory.decodeFile(file.getPath());
        }
        if (source == null) {
            throw new FileNotFoundException("No thumbnail for " + uri);
        }
        float scale = Math.min(1f, Math.min((float) size.x / source.getWidth(), (float) size.y / source.getHeight()));
        Bitmap thumbnail = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        File cached = new File(getContext().getCacheDir(), "thumbnail-" + ContentUris.parseId(uri) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
        return new AssetFileDescriptor(ParcelFileDescriptor.open(cached, ParcelFileDescriptor.MODE_READ_ONLY),
                0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unknown media URI " + uri);
        }
        return match;
    }

    private File file(Uri uri) throws FileNotFoundException {
        String path = match(uri) % 2 == 1 ? row(uri, FileColumns.DATA) : null;
        if (path == null) {
            throw new FileNotFoundException("No media at " + uri);
        }
        return new File(path);
    }

    /** One column of the row a URI names, as text; null when there is no such row. */
    private String row(Uri uri, String column) {
        try (Cursor row = query(uri, new String[] {column}, null, null, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }
}
