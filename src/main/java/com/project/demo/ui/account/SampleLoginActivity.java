/*
 * Login screen that starts a login request as soon as it is created and reports the outcome with
 * toasts. onCreate runs the base setup, shows a bare TextView, fetches the account manager from
 * SampleBizFactory, and then calls loadData, which logs in only when the network is available.
 * Results come back through onUpdate, which posts them to mHandler so the toasts are shown from
 * the handler's thread.
 */
package com.project.demo.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.project.core.common.Function;
import com.project.core.protocol.ReqListener;
import com.project.core.protocol.Request;
import com.project.demo.biz.SampleBizFactory;
import com.project.demo.biz.SampleEvent;
import com.project.demo.biz.account.SampleAccountManager;
import com.project.demo.biz.account.entity.SampleLoginResponse;
import com.project.demo.biz.account.req.SampleReqLogin;
import com.project.demo.ui.SampleBaseActivity;

public class SampleLoginActivity extends SampleBaseActivity implements ReqListener, SampleEvent {

    private SampleAccountManager accountManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The content view is an empty TextView, and initUI adds nothing to it.
        setContentView(new TextView(this));

        // The lookup key is the class's toString(), i.e. "class " followed by the full class name,
        // not getName().
        accountManager = (SampleAccountManager) SampleBizFactory.getInstance().get(SampleAccountManager.class.toString());

        initUI();

        loadData();
    }

    private void initUI() {

    }

    private void loadData() {
        if (Function.isNetAvailable(this)){
            try {
                accountManager.login(this, "sample_user", "PASSWORD_PLACEHOLDER");
            } catch (Exception e){
                // Any exception from starting the login, including one from a null accountManager,
                // is only logged, so no message appears.
                e.printStackTrace();
            }

        } else {
            toShow("网络异常");
        }
    }

    private void renderView(SampleLoginResponse response) {
        toShow(response.getMessage());
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public Context getAppContext() {
        return this;
    }


    @Override
    public void onUpdate(final int event, final Request req) {
        // event and req are final so the Runnable can read them; the switch runs later on
        // mHandler's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (event) {
                    case EVENT_CHECK_IN_SUCCESS: {
                        // This branch assumes req is a SampleReqLogin; any other request type with
                        // this event throws ClassCastException inside the Runnable.
                        SampleReqLogin reqLogin = (SampleReqLogin) req;
                        SampleLoginResponse response = reqLogin.getResponse();
                        renderView(response);
                        break;
                    }
                    case EVENT_CHECK_IN_FAIL:
                        // Failure shows the request's own display text. Events other than these
                        // two are ignored.
                        toShow(req.getShowInfo());
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
