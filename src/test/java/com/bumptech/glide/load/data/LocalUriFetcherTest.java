/*
 * Checks StreamLocalUriFetcher against the content resolver. A scanned photo's content URI yields
 * its exact bytes through onDataReady, and cleanup closes that stream. A URI with no row fails
 * through onLoadFailed with FileNotFoundException. The callback records every data item or
 * exception in results, so a test can check both what arrived and how many times.
 */
package com.bumptech.glide.load.data;

import static device.MediaFiles.photo;
import static device.MediaFiles.scan;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.bumptech.glide.Priority;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import start.DartSide;

@RunWith(RobolectricTestRunner.class)
public class LocalUriFetcherTest {
    /**
     * Filled by the callback in arrival order, it holds an InputStream on success and an Exception
     * on failure.
     */
    private final List<Object> results = new ArrayList<>();
    private final DataFetcher.DataCallback<InputStream> callback = new DataFetcher.DataCallback<InputStream>() {
        @Override
        public void onDataReady(InputStream data) {
            results.add(data);
        }

        @Override
        public void onLoadFailed(Exception e) {
            results.add(e);
        }
    };

    @Test
    public void loadsAContentUriAndClosesItOnCleanup() throws Exception {
        DartSide dart = DartSide.launch();
        File file = photo(new File(dart.activity.getCacheDir(), "a.jpg"), 40, 30, 1_700_000_000_000L);
        // The scan is a broadcast, and idle(50) runs the main looper so the scanner indexes the
        // file before the fetch; the test expects this photo to be row 1.
        scan(file);
        dart.idle(50);
        LocalUriFetcher<InputStream> fetcher = new StreamLocalUriFetcher(dart.activity.getContentResolver(),
                Uri.parse("content://media/external/images/media/1"));

        fetcher.loadData(Priority.NORMAL, callback);
        InputStream data = (InputStream) results.get(0);
        assertArrayEquals(Files.readAllBytes(file.toPath()), data.readAllBytes());
        fetcher.cleanup();

        // Reading after cleanup must throw, which proves cleanup closed the stream that was handed
        // to onDataReady.
        assertThrows(IOException.class, data::read);
    }

    @Test
    public void aMissingUriFailsThroughOnLoadFailed() {
        DartSide dart = DartSide.launch();
        LocalUriFetcher<InputStream> fetcher = new StreamLocalUriFetcher(dart.activity.getContentResolver(),
                Uri.parse("content://media/external/images/media/9"));

        fetcher.loadData(Priority.NORMAL, callback);
        fetcher.cleanup();

        // There is exactly one entry, the failure alone with no data, and cleanup after a failed
        // load adds nothing.
        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof FileNotFoundException);
    }
}
