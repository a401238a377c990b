// Stand-in for Glide's byte-array pool com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool (an
// interface there, a class here): hands out buffers and keeps a few given back for reuse.
package com.bumptech.glide.load.engine.bitmap_recycle;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class ArrayPool {
    /**
     * Glide's LruArrayPool bounds the pool by total bytes; this one keeps up to four arrays,
     * whatever their size.
     */
    private static final int KEPT = 4;
    private final ArrayDeque<byte[]> free = new ArrayDeque<>();

    /** A buffer of at least size bytes. */
    public synchronized byte[] get(int size) {
        for (Iterator<byte[]> arrays = free.iterator(); arrays.hasNext(); ) {
            byte[] array = arrays.next();
            if (array.length >= size) {
                arrays.remove();
                return array;
            }
        }
        return new byte[size];
    }

    public synchronized void put(byte[] array) {
        if (free.size() < KEPT) {
            free.push(array);
        }
    }
}
