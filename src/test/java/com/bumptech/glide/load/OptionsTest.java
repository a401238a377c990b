/*
 * Checks Options as a map from Option keys to values. get answers a set value, or the key's
 * default when the key was never set. Two Options built from the same set values are equal, hash
 * alike and feed the same bytes into a disk cache key digest. A value set equal to its default
 * still counts as set.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    /**
     * The default is 7, and the last assertion sets size to exactly this value to show that
     * setting it differs from leaving it unset.
     */
    private final Option<Integer> size = new Option<>("size", 7);
    private final Option<String> name = new Option<>("name", "none");

    @Test
    public void getsWhatIsSetAndTheDefaultOtherwise() {
        Options options = new Options().set(size, 3);

        assertEquals(Integer.valueOf(3), options.get(size));
        assertEquals("none", options.get(name));
    }

    @Test
    public void equalityAndTheDiskCacheKeyFollowTheSetValues() throws Exception {
        Options options = new Options().set(size, 3).set(name, "a");
        Options same = new Options();
        // putAll copies the set values of options into an empty Options, so same has equal content
        // but is a different object.
        same.putAll(options);

        assertEquals(options, same);
        assertEquals(options.hashCode(), same.hashCode());
        assertArrayEquals(key(options), key(same));
        assertNotEquals(key(options), key(new Options().set(size, 3).set(name, "b")));
        // A value set to its default is still a set value.
        assertFalse(new Options().equals(new Options().set(size, 7)));
    }

    /**
     * Hashes whatever updateDiskCacheKey writes with SHA-256, so equal options give equal 32-byte
     * arrays.
     */
    private static byte[] key(Options options) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        options.updateDiskCacheKey(digest);
        return digest.digest();
    }
}
