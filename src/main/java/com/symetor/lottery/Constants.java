/*
 * Builds fixed external-storage folders once at class load; the image cache nests in BASE_PATH,
 * which nests in SD_PATH.
 */
package com.symetor.lottery;

import android.os.Environment;

public class Constants {

	public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String BASE_PATH = SD_PATH + "/iwl/wuliu/";
	public static final String BASE_IMAGE_CACHE = BASE_PATH + "cache/images/";
}
