/*
 * Queries true-love anchor data for the current user's uid at startup if already logged in, and
 * again after every login-success event from RxBus. init must be called for either path to run.
 */
package com.yy.mobile.plugin.pluginunionlive;

import android.annotation.SuppressLint;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.truelove.ITrueLoveCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Vector;

public class DelayTaskImplLive {


    /**
     * The returned Disposable is discarded, so the subscription stays active as long as the bus
     * keeps it. Each extra init call adds another subscription and another query per login.
     */
    @SuppressLint("CheckResult")
    public void init() {
        // Covers a login that completed before init ran, so the query does not wait for the next
        // login event.
        if (LoginUtil.isLogined()) {
            loginAlreadySuccess();
        }

        // observeOn moves each event to the Android main thread before loginAlreadySuccess runs.
        RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<IAuthClient_onLoginSucceed_EventArgs>() {
            @Override
            public void accept(IAuthClient_onLoginSucceed_EventArgs iAuthClient_onLoginSucceed_eventArgs) throws Exception {
                loginAlreadySuccess();
            }
        });
    }

    public void loginAlreadySuccess() {
        queryNobleDatas();
    }

    /**
     * Sends the request through ITrueLoveCore with LoginUtil.getUid(). Nothing is returned here,
     * so any result is delivered by that core.
     */
    private void queryNobleDatas() {
        MLog.info("DelayShowView", "onThisVisible login", new Object[0]);
        Vector<Uint32> ids = new Vector<Uint32>();
        ids.add(Uint32.toUInt(LoginUtil.getUid()));

        //获取真爱相关数据
        ICoreManagerBase.getCore(ITrueLoveCore.class).queryAllTloveAnchor(LoginUtil.getUid());
        MLog.info("DelayShowView", "queryAllTloveAnchor", new Object[0]);
    }

}
