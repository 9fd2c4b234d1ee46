/*
 * Singleton that wraps one private SharedPreferences file and offers typed getters and setters
 * keyed by the constants below. The file is opened lazily on first access, using the context
 * passed to the first instance call. Each setter commits at once. Each getter returns a fixed
 * default (false, "", 0 or -1) when the key is absent. When getSharedPreferences throws
 * ContextIsNull, the stack trace is printed and the setter does nothing or the getter returns its
 * default.
 */
package com.project.core.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.project.core.controller.exception.ContextIsNull;

/**
 * @Description: 本地偏好设置管理
 */
public class SharedPreferenceManager {

    /**
     * Created once; every later instance call returns this object, whatever context it passes.
     */
    private static SharedPreferenceManager mInstance;

    /**
     * All keys live in this one file, so renaming it makes earlier stored values unreadable.
     */
    private static final String NAME = "fm_shared";
    public static final String DATA_UID = "uid";

    /**
     * Key names are the stored identifiers; changing a string orphans values already saved under
     * the old one.
     */
    public static final String KEY_TODAY_TIMESTAMP = "key_today_timestamp";

    public static final String DATA_LAST_MODIFY_SQUARE = "dl_square";
    public static final String DATA_LAST_MODIFY_PRODUCT_LIST = "dl_product_list";
    public static final String DATA_LAST_MODIFY_NEWS = "dl_news";
    public static final String DATA_LAST_MODIFY_PRODUCT_CATEGORY = "dl_product_category";

    // 今日产品数
    public static final String DATA_TODAY_PRODUCT_COUNT = "d_today_product_count";
    //升级遇到相同版本号是否还提醒
    public static final String KEY_UPGRADE_DONT_NOTIFY = "dont_notify";
    //wifi情况下自动下载，设置
    public static final String KEY_SETTING_AUTO_DOWNLOAD_WIFI_ONLY = "dl_auto_wifi_only";
    //wifi是否可用
    public static final String KEY_WIFI_ENABLED = "wifi_enabled";

    //是否订阅或下载过期刊
    public static final String KEY_SUBSCRIBE_OR_DOWNLOAD_ALREADY = "sub_or_download_already";

    //小百科提醒
    public static final String LATEST_BAIKE_ALERT = "latest_baike_alert";
    //医生回复提醒
    public static final String DOCTOR_REPLAY_ALERT = "doctor_replay_alert";

    /**
     * Context from the first instance call, kept for the lazy open in getSharedPreferences.
     */
    private Context context;
    private SharedPreferences mSharedPreferences;

    private SharedPreferenceManager(Context context) {
        this.context = context;
    }

    public static SharedPreferenceManager instance(Context context) {
        synchronized (SharedPreferenceManager.class) {
            if (mInstance == null) {
                mInstance = new SharedPreferenceManager(context);
            }

            return mInstance;
        }

    }

    /**
     * Can be called directly with another context to reopen the same named file; MODE_PRIVATE
     * limits it to this app.
     */
    public void init(Context context) {
        mSharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }


    /**
     * The file is opened only when first needed, so early callers pay that cost.
     */
    public SharedPreferences getSharedPreferences() throws ContextIsNull {
        if (mSharedPreferences == null) {
            init(context);
        }
        return mSharedPreferences;
    }

    /**
     * 检查本地是否有对应key
     * @param key
     * @return
     */
    public boolean contains(String key) {
        boolean result = false;
        try {
            result = getSharedPreferences().contains(key);
        } catch (ContextIsNull contextIsNull) {
            contextIsNull.printStackTrace();
        }

        return result;
    }

    /**
     * 保存boolean
     * @param key
     * @param value
     * @return
     */
    public void setBoolean(String key, boolean value) {
        try {
            SharedPreferences.Editor editor = getSharedPreferences().edit();
            editor.putBoolean(key, value);
            // commit writes synchronously on the calling thread; its boolean result is ignored.
            editor.commit();
        } catch (ContextIsNull contextIsNull) {
            contextIsNull.printStackTrace();
        }
    }

    /**
     * 获取缓存boolea
     * @param key
     * @return
     */
    public boolean getBoolean(String key) {

        boolean result = false;
        try {
            result = getSharedPreferences().getBoolean(key, false);
        } catch (ContextIsNull contextIsNull) {
            contextIsNull.printStackTrace();
        }

        return result;
    }

    /**
     * 保存string
     * @param key
     * @param value
     * @return
     */
    public void setString(String key, String value) {
        try {
            SharedPreferences.Editor editor = getSharedPreferences().edit();
            editor.putString(key, value);
            editor.commit();
        } catch (ContextIsNull contextIsNull) {
            contextIsNull.printStackTrace();
        }
    }


    /**
     * 获取缓存string
     * @param key
     * @return
     */
    public String getString(String key) {
        String result = "";
        try {
            //如果未找到返回""
            result = getSharedPreferences().getString(key, "");
        } catch (ContextIsNull contextIsNull) {
            contextIsNull.printStackTrace();
        }

        return result;
    }

    /**
     * 保存int
     * @param key
     * @param value
     * @return
     */
    public void setInt(String key, int value) {
        try {
            SharedPreferences.Editor editor = getSharedPreferences().edit();
            editor.putInt(key, value);
            editor.commit();
        } catch (ContextIsNull contextIsNull) {
            contextIsNull.printStackTrace();
        }
    }

    /**
     * 获取缓存int
     * @param key
     * @return
     */
    public int getIntDefaultZero(String key) {
        // Pick this over getInt when an absent key should count as zero.
        int result = 0;
        try {
            //如果未找到返回0
            result = getSharedPreferences().getInt(key, 0);
        } catch (ContextIsNull contextIsNull) {
            contextIsNull.printStackTrace();
        }

        return result;

    }
    /**
     * 获取缓存int
     * @param key
     * @return
     */
    public int getInt(String key) {

        // Using -1 lets callers tell an absent key from a stored 0, as long as -1 is never stored
        // as a real value.
        int result = -1;
        try {
            //如果未找到返回-1
            result = getSharedPreferences().getInt(key, -1);
        } catch (ContextIsNull contextIsNull) {
            contextIsNull.printStackTrace();
        }

        return result;
    }

    /**
     * 保存最后一次接口修改
     * @param key
     * @param lastModifyTime
     * @return
     */
    public void setDataLastModify(String key, String lastModifyTime){
        // Same storage as setString; it is meant to be called with the DATA_LAST_MODIFY_* keys.
        try {
            SharedPreferences.Editor editor = getSharedPreferences().edit();
            editor.putString(key, lastModifyTime);
            editor.commit();
        } catch (ContextIsNull contextIsNull) {
            contextIsNull.printStackTrace();
        }
    }

    /**
     * 获取最后一次接口修改
     * @param key
     * @return
     */
    public String getDataLastModify(String key) {

        String result = "";
        try {
            result = getSharedPreferences().getString(key, "");
        } catch (ContextIsNull contextIsNull) {
            contextIsNull.printStackTrace();
        }

        return result;
    }
}
