/*
 * Process-wide lazy singleton that holds the application Context and its Resources. initAppContext
 * must be called first; it stores the context, reads its resources and calls
 * LocalFileManager.instance(). If no context was stored, getAppContext asks the optional
 * AppContextHolder and throws ContextIsNull when that also yields none. getResources returns null
 * until initAppContext has run.
 */
package com.project.core.controller;

import android.content.Context;
import android.content.res.Resources;

import com.project.core.controller.exception.ContextIsNull;

/**
 * @Description: 应用持有类
 */
public class FMContext {

    private static FMContext mInstance;

    private AppContextHolder mAppContextHolder;
    private Context mContext;
    private Resources mResource;

    private FMContext() {
    }

    public static FMContext instance() {

        // Locking on the class means concurrent first callers share one instance.
        synchronized (FMContext.class) {
            if (mInstance == null) {
                mInstance = new FMContext();
            }
            return mInstance;
        }

    }

    /***
     * 该方法需要在应用创建时首先调用，进行第一次初始化
     *
     * @param context
     */
    public void initAppContext(Context context) {
        mContext = context;
        mResource = mContext.getResources();

        LocalFileManager.instance();
    }

    public Context getAppContext() throws ContextIsNull {

        if (mContext == null) {
            // A context found through the holder is cached in mContext, so later calls skip the
            // holder; mResource is not filled by this path.
            mContext = getApplicationContext();
            if (mContext == null) {
                throw new ContextIsNull("Context is null!");
            }
        }
        return mContext;
    }

    public Resources getResources() {
        return mResource;
    }


    private Context getApplicationContext() {

        return getAppContextHolder() != null ? getAppContextHolder().getAppContext() : null;
    }


    /**
     *  应用内持有类
     */
    public static interface AppContextHolder{
        public Context getAppContext();
    }

    public AppContextHolder getAppContextHolder() {
        return mAppContextHolder;
    }

    public void setAppContextHolder(AppContextHolder appContextHolder) {
        mAppContextHolder = appContextHolder;
    }

}
