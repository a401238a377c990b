// Stand-in for PictureSelector's selection model com.luck.picture.lib.b0 (not served in this form).
// It keeps the choose mode, the maximum count, single or multiple selection, whether GIFs may be
// picked and whether to crop; on its result listener it picks, in place of the user's ticks, the
// newest media of the device's media store that fit them, and hands them back on the main thread.
// Nothing is cropped. The other settings (engine, style, grid, camera, compression, preview) are
// not needed to pick and are ignored.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;

import java.util.ArrayList;
import java.util.List;

public class b0 {
    /** Selection modes of g(int). */
    private static final int SINGLE = 1;

    private final Activity activity;
    private final int chooseMode;
    private int maxSelectNum = 9;
    private int selectionMode = 2;
    private boolean gif;
    private boolean crop;

    b0(Activity activity, int chooseMode) {
        this.activity = activity;
        this.chooseMode = chooseMode;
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

    /** Whether a picked image is to be cropped; this stand-in crops nothing. */
    public b0 c(boolean crop) {
        this.crop = crop;
        return this;
    }

    /** Picks and hands the picked media to listener on the main thread. */
    public void a(com.luck.picture.lib.w0.b_2 listener) {
        ContentResolver resolver = activity.getContentResolver();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<com.luck.picture.lib.t0.a_2> picked = pick(resolver);
            mainHandler.post(() -> listener.a(picked));
        }).start();
    }

    private List<com.luck.picture.lib.t0.a_2> pick(ContentResolver resolver) {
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
        int count = selectionMode == SINGLE ? 1 : maxSelectNum;
        List<com.luck.picture.lib.t0.a_2> picked = new ArrayList<>();
        try (Cursor cursor = resolver.query(MediaStore.Files.getContentUri("external"),
                new String[] {FileColumns.DATA, FileColumns.MIME_TYPE, FileColumns.WIDTH, FileColumns.HEIGHT, FileColumns.DURATION},
                selection, args.toArray(new String[0]), FileColumns.DATE_TAKEN + " DESC, " + FileColumns._ID + " DESC")) {
            while (cursor != null && picked.size() < count && cursor.moveToNext()) {
                picked.add(new com.luck.picture.lib.t0.a_2(cursor.getString(0), cursor.getString(1),
                        cursor.getInt(2), cursor.getInt(3), cursor.getLong(4)));
            }
        }
        return picked;
    }

    // Settings the picking does not depend on: ignored.
    public b0 a(com.luck.picture.lib.s0.a_2 engine) { return this; }
    public b0 a(com.luck.picture.lib.a1.b_2 style) { return this; }
    public b0 a(int value) { return this; }
    public b0 a(int x, int y) { return this; }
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
