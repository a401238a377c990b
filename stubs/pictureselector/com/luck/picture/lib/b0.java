// Stand-in for PictureSelector's selection model com.luck.picture.lib.b0 (not served in this form).
// It keeps the image engine, the choose mode, the maximum count, single or multiple selection,
// whether GIFs may be picked, whether to crop and the crop's aspect ratio. On its result listener it
// picks, in place of the user's ticks, the newest media of the device's media store that fit them.
// Before it hands them back on the main thread it shows through the engine, in plain image views
// that nobody sees, what its screens show: each album's cover, the grid of candidates (a GIF through
// the GIF load) and a preview of the picked items (a long image through the long-image view); it
// addresses the media by their content:// URIs, as it does on Android 10 and later, and logs (tag
// PictureSelector) what it shows. With crop, each picked image is cut at its centre, in place of the
// user's crop frame, to the aspect ratio asked for, written as a new JPEG in the app's cache and
// handed back as cut. The other settings (style, grid, camera, compression) are ignored.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;
import android.util.Log;
import android.widget.ImageView;

import com.luck.picture.lib.t0.a_2;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class b0 {
    private static final String TAG = "PictureSelector";
    /** Selection modes of g(int). */
    private static final int SINGLE = 1;

    private final Activity activity;
    private final int chooseMode;
    private com.luck.picture.lib.s0.a_2 engine;
    private int maxSelectNum = 9;
    private int selectionMode = 2;
    private boolean gif;
    private boolean crop;
    private int aspectRatioX;
    private int aspectRatioY;

    b0(Activity activity, int chooseMode) {
        this.activity = activity;
        this.chooseMode = chooseMode;
    }

    /** The engine the screens load their images with. */
    public b0 a(com.luck.picture.lib.s0.a_2 engine) {
        this.engine = engine;
        return this;
    }

    /** The maximum number of media picked. */
    public b0 d(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** 1: a single item, 2: several. */
    public b0 g(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** Whether GIF images may be picked. */
    public b0 i(boolean gif) {
        this.gif = gif;
        return this;
    }

    /** Whether a picked image is to be cropped. */
    public b0 c(boolean crop) {
        this.crop = crop;
        return this;
    }

    /** The aspect ratio of the crop, width to height. */
    public b0 a(int x, int y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    /** Picks, shows the picker's screens and hands the picked media to listener on the main thread. */
    public void a(com.luck.picture.lib.w0.b_2 listener) {
        ContentResolver resolver = activity.getContentResolver();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<Row> candidates = query(resolver);
            int count = selectionMode == SINGLE ? 1 : maxSelectNum;
            List<Row> picked = candidates.subList(0, Math.min(count, candidates.size()));
            List<a_2> result = new ArrayList<>();
            for (Row row : picked) {
                result.add(crop && row.media.g().startsWith("image/") ? cut(resolver, row) : row.media);
            }
            mainHandler.post(() -> {
                show(candidates, picked);
                listener.a(result);
            });
        }).start();
    }

    /** The media that fit the settings, newest first. */
    private List<Row> query(ContentResolver resolver) {
        List<String> args = new ArrayList<>();
        String selection;
        if (chooseMode == com.luck.picture.lib.q0.a_2.a()) {
            selection = FileColumns.MEDIA_TYPE + " IN (?, ?)";
            args.add(String.valueOf(FileColumns.MEDIA_TYPE_IMAGE));
            args.add(String.valueOf(FileColumns.MEDIA_TYPE_VIDEO));
        } else {
            selection = FileColumns.MEDIA_TYPE + " = ?";
            args.add(String.valueOf(chooseMode == com.luck.picture.lib.q0.a_2.d()
                    ? FileColumns.MEDIA_TYPE_VIDEO : FileColumns.MEDIA_TYPE_IMAGE));
        }
        if (!gif) {
            selection += " AND " + FileColumns.MIME_TYPE + " != ?";
            args.add("image/gif");
        }
        List<Row> rows = new ArrayList<>();
        try (Cursor cursor = resolver.query(MediaStore.Files.getContentUri("external"),
                new String[] {FileColumns.DATA, FileColumns.MIME_TYPE, FileColumns.WIDTH, FileColumns.HEIGHT,
                        FileColumns.DURATION, FileColumns._ID, FileColumns.MEDIA_TYPE, FileColumns.BUCKET_DISPLAY_NAME},
                selection, args.toArray(new String[0]), FileColumns.DATE_TAKEN + " DESC, " + FileColumns._ID + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                Uri table = cursor.getInt(6) == FileColumns.MEDIA_TYPE_VIDEO
                        ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                rows.add(new Row(ContentUris.withAppendedId(table, cursor.getLong(5)), cursor.getString(7),
                        new a_2(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3),
                                cursor.getLong(4), null)));
            }
        }
        return rows;
    }

    /**
     * Shows through the engine the album covers (the newest media of all and of each album), the
     * grid of candidates and the preview of the picked media.
     */
    private void show(List<Row> candidates, List<Row> picked) {
        Map<String, Row> covers = new LinkedHashMap<>();
        for (Row row : candidates) {
            covers.putIfAbsent(row.album, row);
        }
        if (!candidates.isEmpty()) {
            cover("of all media", candidates.get(0));
        }
        covers.forEach(this::cover);
        for (Row row : candidates) {
            Log.i(TAG, "grid " + row.uri);
            if ("image/gif".equals(row.media.g())) {
                engine.a(activity, row.uri.toString(), new ImageView(activity));
            } else {
                engine.b(activity, row.uri.toString(), new ImageView(activity));
            }
        }
        for (Row row : picked) {
            Log.i(TAG, "preview " + row.uri);
            if (com.luck.picture.lib.b1.i_2.a(row.media.l(), row.media.e())) {
                engine.a(activity, row.uri.toString(), new ImageView(activity),
                        new SubsamplingScaleImageView(activity), null);
            } else {
                engine.c(activity, row.uri.toString(), new ImageView(activity));
            }
        }
    }

    private void cover(String album, Row row) {
        Log.i(TAG, "album " + album + ", cover " + row.uri);
        engine.d(activity, row.uri.toString(), new ImageView(activity));
    }

    /**
     * The image of row cut at its centre to the aspect ratio (the whole image when none is set),
     * written as a JPEG in the app's cache; row's media as it is when the image cannot be read.
     */
    private a_2 cut(ContentResolver resolver, Row row) {
        try (InputStream in = resolver.openInputStream(row.uri)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            if (image == null) {
                return row.media;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            if (aspectRatioX > 0 && aspectRatioY > 0) {
                if (width * aspectRatioY > height * aspectRatioX) {
                    width = Math.max(1, Math.round((float) height * aspectRatioX / aspectRatioY));
                } else {
                    height = Math.max(1, Math.round((float) width * aspectRatioY / aspectRatioX));
                }
            }
            Bitmap cut = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2,
                    width, height);
            File file = File.createTempFile("crop_", ".jpg", activity.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                cut.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Log.i(TAG, "cut " + row.uri + " to " + width + "x" + height + ": " + file);
            return new a_2(row.media.i(), "image/jpeg", width, height, row.media.d(), file.getPath());
        } catch (IOException e) {
            Log.w(TAG, "cannot cut " + row.uri, e);
            return row.media;
        }
    }

    /** A media store row: its content URI, its album and the media it is handed back as. */
    private static final class Row {
        final Uri uri;
        final String album;
        final a_2 media;

        Row(Uri uri, String album, a_2 media) {
            this.uri = uri;
            this.album = album;
            this.media = media;
        }
    }

    // Settings the picking does not depend on: ignored.
    public b0 a(com.luck.picture.lib.a1.b_2 style) { return this; }
    public b0 a(int value) { return this; }
    public b0 a(boolean value) { return this; }
    public b0 b(boolean value) { return this; }
    public b0 b(int value) { return this; }
    public b0 c(int value) { return this; }
    public b0 d(boolean value) { return this; }
    public b0 e(int value) { return this; }
    public b0 e(boolean value) { return this; }
    public b0 f(boolean value) { return this; }
    public b0 f(int value) { return this; }
    public b0 g(boolean value) { return this; }
    public b0 h(boolean value) { return this; }
    public b0 h(int value) { return this; }
    public b0 j(boolean value) { return this; }
    public b0 k(boolean value) { return this; }
    public b0 l(boolean value) { return this; }
    public b0 m(boolean value) { return this; }
    public b0 n(boolean value) { return this; }
    public b0 o(boolean value) { return this; }
    public b0 p(boolean value) { return this; }
    public b0 q(boolean value) { return this; }
    public b0 r(boolean value) { return this; }
    public b0 s(boolean value) { return this; }
}
