/*
 * Keeps one shared SharedPreferenceManager for all managers and gives each instance its own
 * ListenerAbility. addListener and notifyListener forward to that listener holder. init fills the
 * shared preference manager on its first call only.
 */
package com.project.core.controller;

import android.content.Context;

import com.project.core.protocol.ListenerAbility;
import com.project.core.protocol.ReqListener;
import com.project.core.protocol.Request;

public class BaseManager {


    /**
     * Static, so every subclass instance sees the manager set by whichever init call ran first.
     */
    protected static SharedPreferenceManager mSharedPrefManager;


    private ListenerAbility mListenerAbility = new ListenerAbility();

    protected BaseManager() {
    }

    public void addListener(ReqListener reqListener) {
        mListenerAbility.addListener(reqListener);
    }


    public void notifyListener(int event, Request request) {
        mListenerAbility.notifyListener(event, request);
    }

    /**
     * Synchronized, so two threads calling together create the manager once.
     */
    public synchronized void init(Context context) {

        if (mSharedPrefManager == null) {
            mSharedPrefManager = SharedPreferenceManager.instance(context);
        }
    }
}
