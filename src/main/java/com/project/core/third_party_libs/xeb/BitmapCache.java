/*
 * Keeps bitmaps in an access-ordered map and tracks their total pixel bytes in size. On each put
 * it drops least recently used entries until the total fits maxSize.
 */
package com.project.core.third_party_libs.xeb;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bitmaps by key, least recently used first; once their bytes pass maxSize the least recently used
 * ones are dropped.
 */
public class BitmapCache<K> extends LinkedHashMap<K, Bitmap> {

    private static final long serialVersionUID = 1L;

    private final int maxSize;
    private int size;

    public BitmapCache(int maxSize) {
        // The argument true orders entries by access, so get moves an entry to the tail and
        // iteration starts at the least recently used one.
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    public Bitmap put(K key, Bitmap value) {
        Bitmap old = super.put(key, value);
        size += sizeOf(value) - sizeOf(old);
        Iterator<Map.Entry<K, Bitmap>> it = entrySet().iterator();
        // For example, with maxSize 1000 and A and B at 400 bytes each, putting C at 300 gives
        // 1100, so A at the head is dropped, leaving 700. A single bitmap larger than maxSize
        // empties the map, itself included.
        while (size > maxSize && it.hasNext()) {
            // Removing through the iterator skips the overridden remove, so the byte count is
            // lowered here by hand.
            size -= sizeOf(it.next().getValue());
            it.remove();
        }
        return old;
    }

    @Override
    public Bitmap remove(Object key) {
        Bitmap old = super.remove(key);
        size -= sizeOf(old);
        return old;
    }

    private static int sizeOf(Bitmap bitmap) {
        // Row bytes times height: a 100 by 100 ARGB_8888 bitmap is 400 times 100, or 40000 bytes.
        // Null counts as zero, which covers a put with no previous value.
        return bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight();
    }
}
