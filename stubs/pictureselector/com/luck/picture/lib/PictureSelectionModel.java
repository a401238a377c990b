// Stand-in for PictureSelector's selection model com.luck.picture.lib.PictureSelectionModel.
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

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PictureSelectionModel {
    private static final String TAG = "PictureSelector";

    private final Activity activity;
    private final int chooseMode;
    private ImageEngine engine;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean gif;
    private boolean crop;
    private int aspectRatioX;
    private int aspectRatioY;

    PictureSelectionModel(Activity activity, int chooseMode) {
        this.activity = activity;
        this.chooseMode = chooseMode;
    }

    /** The engine the screens load their images with. */
    public PictureSelectionModel imageEngine(ImageEngine engine) {
        this.engine = engine;
        return this;
    }

    /** The maximum number of media picked. */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** PictureConfig.SINGLE: a single item, MULTIPLE: several. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** Whether GIF images may be picked. */
    public PictureSelectionModel isGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    /** Whether a picked image is to be cropped. */
    public PictureSelectionModel enableCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    /** The aspect ratio of the crop, width to height. */
    public PictureSelectionModel withAspectRatio(int x, int y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    /** Picks, shows the picker's screens and hands the picked media to listener on the main thread. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        ContentResolver resolver = activity.getContentResolver();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // No picker screen opens and the listener's onCancel is never called; the library starts
        // its own activity, hands back only what the user confirms and calls onCancel when the
        // user leaves without picking.
        new Thread(() -> {
            List<Row> candidates = query(resolver);
            int count = selectionMode == PictureConfig.SINGLE ? 1 : maxSelectNum;
            List<Row> picked = candidates.subList(0, Math.min(count, candidates.size()));
            List<LocalMedia> result = new ArrayList<>();
            for (Row row : picked) {
                result.add(crop && row.media.getMimeType().startsWith("image/") ? cut(resolver, row) : row.media);
            }
            mainHandler.post(() -> {
                show(candidates, picked);
                listener.onResult(result);
            });
        }).start();
    }

    /** The media that fit the settings, newest first. */
    private List<Row> query(ContentResolver resolver) {
        List<String> args = new ArrayList<>();
        String selection;
        if (chooseMode == PictureMimeType.ofAll()) {
            selection = FileColumns.MEDIA_TYPE + " IN (?, ?)";
            args.add(String.valueOf(FileColumns.MEDIA_TYPE_IMAGE));
            args.add(String.valueOf(FileColumns.MEDIA_TYPE_VIDEO));
        } else {
            selection = FileColumns.MEDIA_TYPE + " = ?";
            args.add(String.valueOf(chooseMode == PictureMimeType.ofVideo()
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
                        new LocalMedia(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3),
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
            if ("image/gif".equals(row.media.getMimeType())) {
                engine.loadAsGifImage(activity, row.uri.toString(), new ImageView(activity));
            } else {
                engine.loadGridImage(activity, row.uri.toString(), new ImageView(activity));
            }
        }
        for (Row row : picked) {
            Log.i(TAG, "preview " + row.uri);
            if (MediaUtils.isLongImg(row.media.getWidth(), row.media.getHeight())) {
                engine.loadImage(activity, row.uri.toString(), new ImageView(activity),
                        new SubsamplingScaleImageView(activity), null);
            } else {
                engine.loadImage(activity, row.uri.toString(), new ImageView(activity));
            }
        }
    }

    private void cover(String album, Row row) {
        Log.i(TAG, "album " + album + ", cover " + row.uri);
        engine.loadFolderImage(activity, row.uri.toString(), new ImageView(activity));
    }

    /**
     * The image of row cut at its centre to the aspect ratio (the whole image when none is set),
     * written as a JPEG in the app's cache; row's media as it is when the image cannot be read.
     */
    private LocalMedia cut(ContentResolver resolver, Row row) {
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
            return new LocalMedia(row.media.getPath(), "image/jpeg", width, height, row.media.getDuration(), file.getPath());
        } catch (IOException e) {
            Log.w(TAG, "cannot cut " + row.uri, e);
            return row.media;
        }
    }

    /** A media store row: its content URI, its album and the media it is handed back as. */
    private static final class Row {
        final Uri uri;
        final String album;
        final LocalMedia media;

        Row(Uri uri, String album, LocalMedia media) {
            this.uri = uri;
            this.album = album;
            this.media = media;
        }
    }

    // Settings the picking does not depend on: ignored.
    public PictureSelectionModel setPictureStyle(PictureParameterStyle style) { return this; }
    public PictureSelectionModel compressQuality(int value) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean value) { return this; }
    /**
     * No compressed copy is made here, whereas the library compresses the picked images before
     * handing them back.
     */
    public PictureSelectionModel compress(boolean value) { return this; }
    public PictureSelectionModel cutOutQuality(int value) { return this; }
    public PictureSelectionModel imageSpanCount(int value) { return this; }
    public PictureSelectionModel enablePreviewAudio(boolean value) { return this; }
    /**
     * Any count is handed back here, including none when the media store has no match; the library
     * does not let the user confirm fewer items than this minimum.
     */
    public PictureSelectionModel minSelectNum(int value) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean value) { return this; }
    public PictureSelectionModel hideBottomControls(boolean value) { return this; }
    public PictureSelectionModel minimumCompressSize(int value) { return this; }
    /**
     * No camera cell appears here, unlike the library, which offers one in the grid to shoot new
     * media.
     */
    public PictureSelectionModel isCamera(boolean value) { return this; }
    public PictureSelectionModel isDragFrame(boolean value) { return this; }
    /**
     * Videos of any length can be picked here; the library leaves out videos longer than this
     * limit.
     */
    public PictureSelectionModel videoMaxSecond(int value) { return this; }
    public PictureSelectionModel isSingleDirectReturn(boolean value) { return this; }
    public PictureSelectionModel isWeChatStyle(boolean value) { return this; }
    public PictureSelectionModel isZoomAnim(boolean value) { return this; }
    public PictureSelectionModel openClickSound(boolean value) { return this; }
    public PictureSelectionModel previewImage(boolean value) { return this; }
    public PictureSelectionModel previewVideo(boolean value) { return this; }
    public PictureSelectionModel rotateEnabled(boolean value) { return this; }
    public PictureSelectionModel showCropFrame(boolean value) { return this; }
    public PictureSelectionModel showCropGrid(boolean value) { return this; }
    public PictureSelectionModel synOrAsy(boolean value) { return this; }
}
