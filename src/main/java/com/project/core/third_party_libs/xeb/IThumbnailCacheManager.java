package com.project.core.third_party_libs.xeb;

import android.graphics.Bitmap;

/**
 * the interface of ThumbCacheManager.
 */
public interface IThumbnailCacheManager {

    // get the bitmap for the given path, decoding and caching it when not cached yet
    Bitmap get(String path);

    // recycle all bitmap of bitmapCache
    void recycleAll();
}
