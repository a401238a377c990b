/*
 * Checks that an InputStreamRewinder built by its Factory over an ArrayPool hands back the same
 * stream on each rewindAndGet, reset to its start. After three bytes are read, the second call
 * reads all six from the beginning.
 */
package com.bumptech.glide.load.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class InputStreamRewinderTest {
    @Test
    public void rewindsToTheStartAfterReading() throws Exception {
        DataRewinder<InputStream> rewinder = new InputStreamRewinder.Factory(new ArrayPool())
                .build(new ByteArrayInputStream("abcdef".getBytes(StandardCharsets.US_ASCII)));

        InputStream first = rewinder.rewindAndGet();
        assertEquals("abc", new String(first.readNBytes(3), StandardCharsets.US_ASCII));
        // After "abc" is consumed, this call must move the stream back so that the next full read
        // yields "abcdef" rather than "def".
        InputStream again = rewinder.rewindAndGet();

        assertSame(first, again);
        assertEquals("abcdef", new String(again.readAllBytes(), StandardCharsets.US_ASCII));
        rewinder.cleanup();
    }
}
