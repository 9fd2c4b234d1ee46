/*
 * Decodes image files at a quarter of their width and height and keeps the results in a
 * BitmapCache keyed by file path, so repeated get calls for the same path return the same Bitmap
 * without decoding again. recycleAll recycles every cached bitmap and drops the cache, and a later
 * get builds a fresh one.
 */
package com.project.core.third_party_libs.xeb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.project.core.log.Log;

import java.util.Iterator;
import java.util.Map;

/**
 * the implement of ThumbCacheManager.
 */
public class ThumbnailCacheManagerImpl implements IThumbnailCacheManager {
    private Context context;
    private int maxSize = 4 * 1024 * 1024; // 4Mb
    private Bitmap bitmap = null;
    private BitmapFactory.Options options;
    // cache of the quarter-size decodes, keyed by path.
    private BitmapCache<String> caches = new BitmapCache<String>(maxSize);

    public ThumbnailCacheManagerImpl(Context context) {
        this.context = context;
        options = new BitmapFactory.Options();
        // A sample size of 4 makes the decoder skip pixels, so a 4000x3000 file comes back as
        // 1000x750, one sixteenth of the pixels.
        options.inSampleSize = 4;
    }

    @Override
    public Bitmap get(String path) {
        Bitmap result = null;
        if (!TextUtils.isEmpty(path)) {
            // recycleAll sets caches to null, so this rebuilds it before the lookup.
            if (caches == null)
                caches = new BitmapCache<String>(maxSize);

            if (caches.containsKey(path)) {
                result = caches.get(path);
            } else {
                bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeFile(path, options);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    java.lang.System.gc();
                    e.printStackTrace();
                    Log.e("-----" + e);
                }
                // A failed decode leaves bitmap null, whether it failed by exception, by running
                // out of memory or on an unreadable file. Nothing is cached and get returns null,
                // so the next call tries to decode again.
                if (bitmap == null) {
                    Log.w("Invalid key");
                } else {
                    caches.put(path, bitmap);
                    result = bitmap;
                }
            }
        }
        return result;
    }

    /**
     * recycle all bitmap of bitmapCache.
     */
    @Override
    public void recycleAll() {
        if (caches == null)
            return;
        final Iterator<Map.Entry<String, Bitmap>> it = caches.entrySet().iterator();

        while (it.hasNext()) {

            final Map.Entry<String, Bitmap> entry = it.next();
            final Bitmap temp = entry.getValue();
            if (temp != null && !temp.isRecycled()) {
                temp.recycle();
                Log.v("recyle bitmap done.");
            }
            caches.remove(entry);
        }
        caches = null;
    }
}
