/*
 * Shows the user ids returned by IPluginCenterCore.getOwUserIds in a list and lets the user remove
 * some of them. btnOk does two jobs, chosen by its text: with entries it enters selection mode,
 * and with none it asks the pager to move to index 0. btnDelete sends the ids that were not
 * selected through AuthorityUtil.requestSetOwUserList. The isRequesting flag stops repeat requests
 * until a bus event clears it. Bus handlers are bound in onViewCreated and unbound in
 * onDestroyView, and getOwUserSuccess rebuilds the list by running initView again.
 */
package com.yy.mobile.ui.plugincenter.authority;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_getOwUserSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onCancelClick_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onGetOwUserError_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onSetOwUsersError_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onSetOwUsers_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_refreshUI_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_setCancelViewState_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_setViewPagerIndex_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.PagerFragment;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.plugincenter.AuthorityUtil;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

public class AuthorityFragment extends PagerFragment {


    /**
     * Hidden and replaced by textView when the id list is empty; see initView.
     */
    private ListView listView;

    public AuthorityAdapter adapter;

    public Button btnOk, btnDelete;

    private TextView textView;

    /**
     * Set just before a set-list request is sent and cleared by the result and error handlers, so
     * taps on btnDelete in between are ignored.
     */
    public boolean isRequesting = false;

    public static AuthorityFragment newInstance() {
        AuthorityFragment fragment = new AuthorityFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plugincenter_authority_list, container, false);


        listView = (ListView) view.findViewById(R.id.lv_mic_user_list);
        btnOk = (Button) view.findViewById(R.id.btn_authority_ok);
        btnDelete = (Button) view.findViewById(R.id.btn_authority_delete);
        textView = (TextView) view.findViewById(R.id.tv_add_now);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initView sets this text only when the list has entries, so a matching text means
                // selection mode can start; otherwise the text is the add string and the tap
                // switches the pager instead.
                if (btnOk.getText().toString().equals(getResources().getString(R.string.plugincenter_edit))) {
                    if (adapter.getCount() == 0) {
                        return;
                    }
                    // State 0 is set here and state -1 in onCancelClick, and the two button
                    // visibilities are swapped to match each time.
                    adapter.seSelectState(0);
                    btnOk.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.VISIBLE);
                    RxBus.getDefault().post(new IPluginCenterClient_setCancelViewState_EventArgs(View.VISIBLE));
                } else {
                    RxBus.getDefault().post(new IPluginCenterClient_setViewPagerIndex_EventArgs(0));
                }
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Long> uids = adapter.getSelectUid();
                // Nothing selected means no request and no statistic event.
                if (uids.size() <= 0) {
                    return;
                }
                if (!isRequesting) {
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51710", "0015");
                    // The request carries the list that should remain: current ids minus selected
                    // ones. For example, current [1, 2, 3] with [2] selected sends [1, 3].
                    // Long.equals compares by value, so contains matches boxed ids.
                    List<Long> owUids = new ArrayList<>();
                    for (Long uid : ICoreManagerBase.getCore(IPluginCenterCore.class).getOwUserIds()) {
                        if (!uids.contains(uid)) {
                            owUids.add(uid);
                        }
                    }
                    isRequesting = true;
                    AuthorityUtil.requestSetOwUserList(owUids);
                }
            }
        });
        // The adapter must exist before initView, which calls adapter.setData, and initView also
        // needs the views found above.
        adapter = new AuthorityAdapter(getActivity());
        initView();
        listView.setAdapter(adapter);
        return view;
    }

    private void initView() {
        List<Long> owUids = ICoreManagerBase.getCore(IPluginCenterCore.class).getOwUserIds();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("Authority", "owUids size %d ", owUids.size());
        }
        // An empty list sets btnOk to the add text, which changes what its click handler does.
        if (owUids.size() == 0) {
            btnOk.setText(getResources().getString(R.string.plugincenter_add));
            listView.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.VISIBLE);
        } else {
            adapter.setData(ICoreManagerBase.getCore(IPluginCenterCore.class).getOwUserIds());
            btnOk.setText(getResources().getString(R.string.plugincenter_edit));
            listView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs synchronously on the bus; the null check covers events that arrive before the adapter
     * exists.
     */
    @BusEvent(sync = true)
    public void refreshUI(IPluginCenterClient_refreshUI_EventArgs event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @BusEvent(sync = true)
    public void onCancelClick(IPluginCenterClient_onCancelClick_EventArgs event) {
        if (adapter != null)
            adapter.seSelectState(-1);
        btnOk.setVisibility(View.VISIBLE);
        btnDelete.setVisibility(View.GONE);
    }

    /*成功获取授权列表*/
    @BusEvent(sync = true)
    public void getOwUserSuccess(IPluginCenterClient_getOwUserSuccess_EventArgs event) {
        // Leaves selection mode (hides the cancel view and restores the buttons), then reloads ids
        // from the core so removed users drop out of the list.
        isRequesting = false;
        RxBus.getDefault().post(new IPluginCenterClient_setCancelViewState_EventArgs(View.INVISIBLE));
        btnOk.setVisibility(View.VISIBLE);
        btnDelete.setVisibility(View.GONE);
        initView();
    }

    /*获取授权列表失败*/
    @BusEvent(sync = true)
    public void onGetOwUserError(IPluginCenterClient_onGetOwUserError_EventArgs event) {
        event.getE();
        isRequesting = false;
    }

    /*设置授权列表的结果*/
    @BusEvent(sync = true)
    public void onSetOwUsers(IPluginCenterClient_onSetOwUsers_EventArgs event) {
        int code = event.getStatusCode();
        event.getStatusMsg();
        event.getUid();
        event.getTopCid();
        event.getSubCid();
        // Only a non-zero code clears the flag here; on code 0 it stays set until getOwUserSuccess
        // clears it.
        if (code != 0) {
            isRequesting = false;
        }
    }

    /*设置授权列表失败*/
    @BusEvent(sync = true)
    public void onSetOwUsersError(IPluginCenterClient_onSetOwUsersError_EventArgs event) {
        event.getE();
        isRequesting = false;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        // The binder is created once and reused. It is bound before super.onViewCreated and
        // unbound in onDestroyView, so handlers that touch the buttons run only while the views
        // exist.
        if (mAuthorityFragmentSniperEventBinder == null) {
            mAuthorityFragmentSniperEventBinder = new AuthorityFragment$$EventBinder();
        }
        mAuthorityFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();
        if (mAuthorityFragmentSniperEventBinder != null) {
            mAuthorityFragmentSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mAuthorityFragmentSniperEventBinder;

}
