/*
 * Shows the users who are currently on the mic and lets the host grant them the authority. The
 * host ticks users and presses OK, and the ticked ids are merged with the ids that already hold
 * the authority into one set request. The page shows either the guide tip or the user list,
 * depending on whether the mic queue parses to at least one uid. Bus handlers are bound in
 * onViewCreated and unbound in onDestroyView. They refresh the list and clear the isRequesting
 * guard that the OK button checks. The static AuthorityController.isClose flag links this page's
 * guide tip to the controller's back button.
 */
package com.yy.mobile.ui.plugincenter.authority;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.NotchUtils;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_getOwUserSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_goToAddUserTab_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onGetOwUserError_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onSetOwUsersError_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onSetOwUsers_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_refreshUI_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.PagerFragment;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.micinfo.IChannelMicCore;
import com.yymobile.core.channel.micinfo.MicTopInfo;
import com.yymobile.core.mobilelive.Utils;
import com.yymobile.core.plugincenter.AuthorityUtil;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.List;

public class AddUserFragment extends PagerFragment {

    /* View*/
    private TextView addMic;
    private ListView listView;
    /**
     * Created anew in each onCreateView; it holds the mic users shown in the list and the
     * selection that the OK button reads.
     */
    public AuthorityAdapter adapter;
    private Button ok;
    private IChannelLinkCore channelCore;
    private RelativeLayout relateAddUser;
    private RelativeLayout relateAddMicTip;

    /**
     * Set when a set-list request goes out and cleared by the result or error handlers below, so
     * only one request is in flight at a time.
     */
    public boolean isRequesting = false;//防止网络请求时，bug点击
    private EventBinder mAddUserFragmentSniperEventBinder;

    public static AddUserFragment newInstance() {
        AddUserFragment addUserFragment = new AddUserFragment();
        return addUserFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plugincenter_add_authrity, container, false);
        listView = view.findViewById(R.id.lv_mic_user_list);
        adapter = new AuthorityAdapter(getActivity());
        listView.setAdapter(adapter);

        addMic = view.findViewById(R.id.tv_mic_how_add);
        ok = view.findViewById(R.id.btn_authority_ok);

        relateAddUser = view.findViewById(R.id.relate_add_authority);
        relateAddMicTip = view.findViewById(R.id.relate_add_mic_tip);
        // The page starts on the guide tip, and onViewCreated switches to the list once the mic
        // queue yields users.
        showGuideAddMicTab();

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    List<Long> uids = adapter.getSelectUid();
                    // Nothing is sent when no user is ticked or when an earlier request is still
                    // pending.
                    if (uids.size() > 0 && !isRequesting) {
                        //把以前币赋予权限的用户列表一起请求
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51710", "0012");
                        // The request carries the whole authorized list, so existing holders are
                        // appended to the selection; for example, 2 ticked users plus 3 current
                        // holders send 5 ids.
                        List<Long> oldUids = ICoreManagerBase.getCore(IPluginCenterCore.class).getOwUserIds();
                        for (Long uid : oldUids) {
                            uids.add(uid);
                        }
                        // The guard is set before the call so that a second tap during the request
                        // is ignored.
                        isRequesting = true;
                        AuthorityUtil.requestSetOwUserList(uids);
                    }
                }
            }
        });

        addMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the shared flag to false makes the controller's back button return to
                // the user list on page 0 instead of closing the dialog.
                AuthorityController.isClose = false;
                showGuideAddMicTab();
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51710", "0013");
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mAddUserFragmentSniperEventBinder == null) {
            // The binder is created once and reused; binding here, paired with unBindEvent in
            // onDestroyView, ties event delivery to the view's lifetime.
            mAddUserFragmentSniperEventBinder = new AddUserFragment$$EventBinder();
        }
        mAddUserFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
        // getChannelMode reads this field, so it must be assigned before updateAdapterData runs
        // below.
        channelCore = ICoreManagerBase.getChannelLinkCore();

        updateAdapterData(ICoreManagerBase.getCore(IChannelMicCore.class).getMicQueueListInfo());

        // Only on Huawei devices that have a notch and are in full-screen mode, the tip is inset
        // on both sides by the status bar height.
        if (NotchUtils.hasNotchScreen(getActivity()) && Utils.isFullScreen() && Build.BRAND.equals("HUAWEI")) {
            relateAddMicTip.setPadding(ScreenUtil.getStatusBarHeight(), 0, ScreenUtil.getStatusBarHeight(), 0);
        }
    }

    /**
     * Falls back to MicQueue_Mode when there is no channel info or no mode, so updateAdapterData
     * still runs in that case.
     */
    private ChannelInfo.ChannelMode getChannelMode() {
        if (channelCore.getCurrentChannelInfo() != null && channelCore.getCurrentChannelInfo().channelMode != null) {
            return channelCore.getCurrentChannelInfo().channelMode;
        }
        return ChannelInfo.ChannelMode.MicQueue_Mode;
    }

    /**
     * 展示添加麦上用户
     */
    public void showGuideAddMicTab() {
        relateAddMicTip.setVisibility(View.VISIBLE);
        relateAddUser.setVisibility(View.INVISIBLE);
    }

    /**
     * 展示可添加用户列表
     */
    public void showAddUserTab() {
        relateAddMicTip.setVisibility(View.INVISIBLE);
        relateAddUser.setVisibility(View.VISIBLE);
    }

    @BusEvent(sync = true)
    public void refreshUI(IPluginCenterClient_refreshUI_EventArgs busEventArgs) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @BusEvent(sync = true)
    public void onAudienceQueryTopMicInfo(IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs busEventArgs) {
        List<MicTopInfo> micTopInfos = busEventArgs.getMicTopInfos();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("Authority", "Mic change", new Object[0]);
        }
        updateAdapterData(micTopInfos);
    }

    /**
     * Does nothing outside MicQueue_Mode or when the adapter or the list is null, so the current
     * tab stays as it is. A non-empty list is converted to uids by AuthorityUtil.parseMicInfo, and
     * the list tab is shown only if at least one uid results; otherwise the guide tip is shown.
     */
    public void updateAdapterData(List<MicTopInfo> micList) {
        if (getChannelMode() == ChannelInfo.ChannelMode.MicQueue_Mode && adapter != null && micList != null) {
            if (micList.size() > 0) {
                List<Long> mData = AuthorityUtil.parseMicInfo(micList);
                if (mData.size() > 0) {
                    adapter.setData(mData);
                    showAddUserTab();
                } else {
                    // 没上麦用户，显示添加麦上用户
                    showGuideAddMicTab();
                }
            } else {
                // 没上麦用户，显示添加麦上用户
                showGuideAddMicTab();
            }
        }
    }

    @BusEvent(sync = true)
    public void getOwUserSuccess(IPluginCenterClient_getOwUserSuccess_EventArgs busEventArgs) {
        isRequesting = false;
        updateAdapterData(ICoreManagerBase.getCore(IChannelMicCore.class).getMicQueueListInfo());
    }

    @BusEvent(sync = true)
    public void onGetOwUserError(IPluginCenterClient_onGetOwUserError_EventArgs busEventArgs) {
        busEventArgs.getE();
        isRequesting = false;
    }

    @BusEvent(sync = true)
    public void onSetOwUsers(IPluginCenterClient_onSetOwUsers_EventArgs busEventArgs) {
        int statusCode = busEventArgs.getStatusCode();
        busEventArgs.getStatusMsg();
        busEventArgs.getUid();
        busEventArgs.getTopCid();
        busEventArgs.getSubCid();
        if (statusCode != 0) {
            isRequesting = false;
        }
    }

    @BusEvent(sync = true)
    public void onSetOwUsersError(IPluginCenterClient_onSetOwUsersError_EventArgs busEventArgs) {
        busEventArgs.getE();
        isRequesting = false;
    }

    @BusEvent(sync = true)
    public void goToAddUserTab(IPluginCenterClient_goToAddUserTab_EventArgs busEventArgs) {
        showAddUserTab();
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();
        if (mAddUserFragmentSniperEventBinder != null)
            mAddUserFragmentSniperEventBinder.unBindEvent();
    }
}
