/*
 * Configures the global Universal Image Loader once. Every display call defaults to memory plus
 * disk caching, and disk files go to an unbounded cache under cacheDir. Run it before ImageLoader
 * displays anything.
 */
package com.symetor.lottery.util.image;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * Universal Image Loader 全局配置
 */
public class ImageLoaderConfig {

	/**
	 * 初始化ImageLoader：内存缓存加磁盘缓存（cacheDir）
	 */
	public static void initImageLoader(Context context, String cacheDir) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.diskCache(new UnlimitedDiskCache(new File(cacheDir)))
				.defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);
	}
}
