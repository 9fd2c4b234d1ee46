/*
 * Maps a cache key and a URL to a file path under the app's cache directory, using one shared
 * instance whose creation is synchronized on the class. The path is the key's subdirectory plus
 * the URL's SHA-256 in hex. It returns null when there is no app context or the hash cannot be
 * computed.
 */
package com.project.core.controller;

import com.project.core.controller.exception.ContextIsNull;
import com.project.core.log.Log;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * @Description: 本地缓存文件管理，文件放在应用的缓存目录下
 */
public class LocalFileManager {

    private static LocalFileManager mInstance;

    private LocalFileManager() {
    }

    public static LocalFileManager instance() {
        synchronized (LocalFileManager.class) {
            if (mInstance == null) {
                mInstance = new LocalFileManager();
            }
            return mInstance;
        }
    }

    /**
     * 缓存文件路径：缓存目录/key/url的SHA-256，同一url总是同一路径，不同url不同路径
     */
    public String createCachedFilePath(String key, String url) {
        File dir;
        try {
            // key must not be null, since the File constructor rejects a null child and only
            // ContextIsNull is caught here.
            dir = new File(FMContext.instance().getAppContext().getCacheDir(), key);
        } catch (ContextIsNull e) {
            Log.w("no context for the cache: " + e.getMessage());
            return null;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(url).getBytes("UTF-8"));
            // %064x pads with leading zeros, so the name is always 64 hex characters even when the
            // digest begins with zero bytes; signum 1 keeps the number non-negative.
            return new File(dir, String.format("%064x", new BigInteger(1, digest))).getAbsolutePath();
        } catch (Exception e) {
            Log.w("no digest for the cache: " + e.getMessage());
            return null;
        }
    }
}
