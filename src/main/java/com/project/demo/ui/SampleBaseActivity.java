/*
 * Shared base for the demo's activities. On creation it registers the activity with FMContext as
 * the context holder, hands FMContext the application context, and caches the input method
 * manager. Subclasses then use its helpers: a single reusable toast, a dialog that opens Wi-Fi
 * settings and is never stacked, hiding the soft keyboard, and a Handler for posting work.
 * startActivity(Intent) and startActivityForResult(Intent, int) both add FLAG_ACTIVITY_CLEAR_TOP
 * before launching.
 */
package com.project.demo.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.project.core.controller.FMContext;
import com.project.core.controller.exception.ContextIsNull;
import com.project.core.protocol.ReqListener;
import com.project.demo.biz.SampleEvent;

/**
 * 所有Activity的基类
 */
public abstract class SampleBaseActivity extends FragmentActivity implements View.OnClickListener,
        FMContext.AppContextHolder, ReqListener, SampleEvent {

    /**
     * Set only in onCreate, so checkInputBoard throws if it is called before onCreate has run.
     */
    public InputMethodManager inputMethodManager;
    protected AlertDialog mWifiSettingDialog;
    private Toast toast;
    /**
     * Built along with the activity, so posted work runs on the thread that created the activity,
     * normally the main thread.
     */
    public Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        FMContext.instance().setAppContextHolder(this);
        // The application context is passed rather than the activity; the Wi-Fi dialog later
        // starts the settings screen from it.
        FMContext.instance().initAppContext(
                getApplication().getApplicationContext());

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    public View getView(int viewid) {
        // With a null root, the layout's root layout_* attributes are not applied until the view
        // is added to a parent.
        return LayoutInflater.from(this).inflate(viewid, null);
    }

    public void toShow(String text) {
        if (!TextUtils.isEmpty(text)) {
            // One Toast per activity is reused, so rapid messages replace the text instead of
            // queuing separate toasts. Null or empty text is ignored.
            if (toast != null) {
                toast.setText(text);
            } else {
                toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
            }

            toast.show();
        }
    }

    public void toShow(String text, int duration) {
        if (!TextUtils.isEmpty(text)) {
            // Duration only counts when the toast is first created. After toShow("a") has made a
            // LENGTH_SHORT toast, toShow("b", Toast.LENGTH_LONG) still shows it for the short
            // duration.
            if (toast != null) {
                toast.setText(text);
            } else {
                toast = Toast.makeText(this, text, duration);
            }

            toast.show();
        }
    }

    protected void showWifiSettingBox() {
        // A new dialog is built only when there is none or the last one is no longer showing, so
        // repeated calls do not stack dialogs.
        if (mWifiSettingDialog == null || !mWifiSettingDialog.isShowing()) {
            mWifiSettingDialog = new AlertDialog.Builder(SampleBaseActivity.this)
                    .setTitle("目前设置仅在WIFI下自动下载")
                    .setMessage("是否转向网络设置页面")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 启动WiFi设置界面
                            Intent intent = new Intent(
                                    Settings.ACTION_WIFI_SETTINGS);
                            // NEW_TASK is required because the intent is started from the
                            // application context, not from an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            try {
                                FMContext.instance().getAppContext()
                                        .startActivity(intent);
                            } catch (ContextIsNull e) {
                                // If FMContext holds no app context, the settings screen is not
                                // opened and only the stack trace is logged.
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton("否",
                            new DialogInterface.OnClickListener() {

                                // Nothing extra happens here; the AlertDialog closes itself when
                                // either button is pressed.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Modifies the caller's intent. If the target is already in the task, the activities above
        // it are finished instead of a new copy being pushed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * 关闭输入法
     */
    public void checkInputBoard() {
        // 判断是否打开了输入法
        boolean isOpen = inputMethodManager.isActive();
        // isActive() only tells whether the input method is active for some view, not that the
        // keyboard is visible.
        if (isOpen) {
            try {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (NullPointerException e) {
                // getCurrentFocus() is null when no view has focus; the resulting exception is
                // logged and the keyboard is left as is.
                e.printStackTrace();
            }
        }
    }

}
