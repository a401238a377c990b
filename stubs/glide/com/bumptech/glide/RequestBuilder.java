// Stand-in for Glide's request builder com.bumptech.glide.RequestBuilder. Its
// settings (override size, centre crop, size multiplier, placeholder) are kept in Glide's Options.
// A load shows the placeholder, then, off the main thread, opens the model (a content URI through
// the project's LocalUriFetcher, else a file path), reads the bounds and decodes from the start
// through the project's InputStreamRewinder, scales the bitmap to the size asked for (filling and
// cropping it at the centre, or fitting it in), and hands it to the target on the main thread; a
// failed load (a model it cannot read, a video among them: no frame is taken from it) shows the
// placeholder again. Each load is logged (tag Glide) when it ends: the model, whether it came
// through LocalUriFetcher, and what was put into the target (bitmap, GIF or drawable) with its
// size, or the failure.
package com.bumptech.glide;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.data.InputStreamRewinder;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.Function;

public class RequestBuilder<TranscodeType> {
    private static final String TAG = "Glide";
    private static final ArrayPool ARRAY_POOL = new ArrayPool();

    private final Context context;
    /** What the target gets, as the log names it. */
    private final String kind;
    private final Function<Bitmap, TranscodeType> transcoder;
    private final Options options = new Options();
    private String model;

    RequestBuilder(Context context, String kind, Function<Bitmap, TranscodeType> transcoder) {
        this.context = context;
        this.kind = kind;
        this.transcoder = transcoder;
    }

    /** The file path or content URI to load. */
    public RequestBuilder<TranscodeType> load(String model) {
        this.model = model;
        return this;
    }

    /** The size to load at. */
    public RequestBuilder<TranscodeType> override(int width, int height) {
        options.set(RequestOptions.OVERRIDE_WIDTH, width).set(RequestOptions.OVERRIDE_HEIGHT, height);
        return this;
    }

    /** Centre crop. */
    public RequestBuilder<TranscodeType> centerCrop() {
        options.set(RequestOptions.CENTER_CROP, true);
        return this;
    }

    public RequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        options.set(RequestOptions.SIZE_MULTIPLIER, sizeMultiplier);
        return this;
    }

    public RequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        options.putAll(requestOptions.options);
        return this;
    }

    /**
     * Glide first clears any request already running for the target and serves repeats from its
     * memory and disk caches; this stub does neither, so every call decodes again on its own new
     * thread, and results reach the target in the order those threads finish.
     */
    public <Y extends Target<TranscodeType>> Y into(Y target) {
        int placeholderId = options.get(RequestOptions.PLACEHOLDER);
        Drawable placeholder = placeholderId != 0 ? context.getDrawable(placeholderId) : null;
        target.onLoadStarted(placeholder);
        String source = model;
        Options settings = new Options();
        settings.putAll(options);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = load(source, settings);
            mainHandler.post(() -> {
                String from = source + (isContentUri(source) ? " through LocalUriFetcher" : "");
                if (bitmap != null) {
                    Log.i(TAG, from + ": " + kind + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
                    target.onResourceReady(transcoder.apply(bitmap));
                } else {
                    Log.i(TAG, from + ": failed, placeholder shown");
                    target.onLoadFailed(placeholder);
                }
            });
        }).start();
        return target;
    }

    /**
     * Glide picks centre crop or fit from the view's scale type and returns a view target; this
     * stub ignores the scale type and returns a plain Target.
     */
    public Target<TranscodeType> into(ImageView view) {
        return into(new Target<TranscodeType>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                view.setImageDrawable(placeholder);
            }

            @Override
            public void onResourceReady(TranscodeType resource) {
                if (resource instanceof Bitmap) {
                    view.setImageBitmap((Bitmap) resource);
                } else {
                    view.setImageDrawable((Drawable) resource);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                view.setImageDrawable(errorDrawable);
            }
        });
    }

    /** The bitmap of source at the size settings ask for; null when it cannot be read. */
    private Bitmap load(String source, Options settings) {
        if (source == null) {
            return null;
        }
        StreamLocalUriFetcher fetcher = null;
        InputStream[] data = new InputStream[1];
        try {
            // Glide also fetches http and https URLs; here any model that is not a content URI is
            // opened as a file, so a URL fails and shows the placeholder.
            if (isContentUri(source)) {
                fetcher = new StreamLocalUriFetcher(context.getContentResolver(), Uri.parse(source));
                fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<InputStream>() {
                    @Override
                    public void onDataReady(InputStream stream) {
                        data[0] = stream;
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                    }
                });
            } else {
                data[0] = new FileInputStream(source);
            }
            if (data[0] == null) {
                return null;
            }
            DataRewinder<InputStream> rewinder = new InputStreamRewinder.Factory(ARRAY_POOL).build(data[0]);
            try {
                return decode(rewinder, settings);
            } finally {
                rewinder.cleanup();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (fetcher != null) {
                fetcher.cleanup();
            } else if (data[0] != null) {
                try {
                    data[0].close();
                } catch (IOException e) {
                    // Read already.
                }
            }
        }
    }

    private static boolean isContentUri(String source) {
        return source != null && source.startsWith(ContentResolver.SCHEME_CONTENT + ":");
    }

    private static Bitmap decode(DataRewinder<InputStream> rewinder, Options settings) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(rewinder.rewindAndGet(), null, bounds);
        // Robolectric's decoder gives data it cannot read (a video's, say) a made-up size; only the
        // missing type tells.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0 || bounds.outMimeType == null) {
            return null;
        }
        float multiplier = settings.get(RequestOptions.SIZE_MULTIPLIER);
        int overrideWidth = settings.get(RequestOptions.OVERRIDE_WIDTH);
        int overrideHeight = settings.get(RequestOptions.OVERRIDE_HEIGHT);
        // Without override, Glide sizes the load to the target view once it is laid out; here the
        // image's own size is used, so a 4000x3000 image with multiplier 0.5 comes out 2000x1500.
        int width = Math.max(1, Math.round((overrideWidth > 0 ? overrideWidth : bounds.outWidth) * multiplier));
        int height = Math.max(1, Math.round((overrideHeight > 0 ? overrideHeight : bounds.outHeight) * multiplier));
        boolean centerCrop = settings.get(RequestOptions.CENTER_CROP);
        float scaleX = (float) width / bounds.outWidth;
        float scaleY = (float) height / bounds.outHeight;
        float scale = centerCrop ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        // Decodes every sample-th pixel while the image stays at least as large as asked for.
        BitmapFactory.Options sampling = new BitmapFactory.Options();
        sampling.inSampleSize = 1;
        while (sampling.inSampleSize * 2 * scale <= 1) {
            sampling.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(rewinder.rewindAndGet(), null, sampling);
        if (bitmap == null) {
            return null;
        }
        if (!centerCrop) {
            scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int cropWidth = Math.min(bitmap.getWidth(), Math.round(width / scale));
        int cropHeight = Math.min(bitmap.getHeight(), Math.round(height / scale));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropWidth) / 2,
                (bitmap.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }
}
