/*
 * A slide-out panel with two grids of action items taken from IBasicFunctionCore (position 0 for
 * settings, 1 for business), a line and code-rate text driven by StreamLineCodeRateModule, and a
 * button that opens AuthoritySelectPopup. showPanel and hidePanel toggle the panel together with
 * an outside overlay. Each time the panel opens, showPanel re-reads the items, the button state
 * and the line/rate text. Bus events are bound in onViewCreated and released in onDestroyView, and
 * they drive opening, closing and these refreshes. While the panel is open, a back press only
 * closes it.
 */
package com.yy.mobile.ui.basicfunction;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IChannelLinkClient_onCurrentChannelOneChat_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onForceSwitchSlidePanelState_EventArgs;
import com.duowan.mobile.entlive.events.IPluginCenterClient_onGetPlugs_EventArgs;
import com.duowan.mobile.entlive.events.IPrivateChatClient_updateUnReadMessageCount_EventArgs;
import com.duowan.mobile.entlive.events.ISlideBizClient_updateBizeFunctionsFinished_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onAddExpandBizFunctionList_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onBizFunctionCallBackUpdate_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onHideSlideFunctionsComponent_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSetFunctionMenuOptionList_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSetScreenBrightness_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onShowSlideFunctionsComponent_EventArgs;
import com.yy.mobile.plugin.main.events.IBenchClient_showNewLoginDialog_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeSubChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onOwRightChange_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onChannelPreviewCount_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 侧滑功能面板：右滑（或宿主的 showSlideFunctionsComponent）打开，列出设置区与业务区的 {@link ActionInfo}，
 * 显示当前线路与码率（{@link StreamLineCodeRateModule}），有管理权限时可进房间设置/插件（{@link AuthoritySelectPopup}）。
 */
public class SlideFunctionsComponent extends Component {
    private static final String TAG = "SlideFunctionsComponent";

    /**
     * Overlay shown and hidden together with mPanel; a tap on it closes the panel.
     */
    private View mOutside;
    private View mPanel;
    private ImageView mAuthoritySelect;
    /**
     * The setting grid shows items whose position is 0, and mBizAdapter shows position 1.
     */
    private BasicFunctionAdapter mSettingAdapter;
    private BasicFunctionAdapter mBizAdapter;
    /**
     * Created in onCreateView, then destroyed and set to null in onDestroyView, which is why the
     * event handlers check it for null.
     */
    private StreamLineCodeRateModule mStreamLineCodeRateModule;

    /**
     * Created on the first onViewCreated and kept when the view is created again.
     */
    private EventBinder mSlideFunctionsComponentSniperEventBinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_slide_functions_component, container, false);
        mOutside = root.findViewById(R.id.slide_functions_outside);
        mPanel = root.findViewById(R.id.slide_functions_panel);
        mOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
            }
        });
        // Both grids start from the same core list, split by position. The third argument matches
        // the position passed to getActions.
        mSettingAdapter = new BasicFunctionAdapter(getContext(), getActions(0), 0);
        ((GridView) root.findViewById(R.id.gv_setting_functions)).setAdapter(mSettingAdapter);
        mBizAdapter = new BasicFunctionAdapter(getContext(), getActions(1), 1);
        ((GridView) root.findViewById(R.id.gv_biz_functions)).setAdapter(mBizAdapter);

        mStreamLineCodeRateModule = new StreamLineCodeRateModule((FragmentActivity) getActivity());
        mStreamLineCodeRateModule.setComponentView((TextView) root.findViewById(R.id.tv_stream_line_code_rate));
        // When the current line breaks, the module reads the stream and rate again for the text
        // view.
        mStreamLineCodeRateModule.setLineBrokenCallback(new StreamLineCodeRateModule.LineBrokenCallback() {
            @Override
            public void onCurrentLineBroken() {
                mStreamLineCodeRateModule.initStreamAndRate();
            }
        });
        // Starts the module's own bus subscriptions; onDestroyView undoes them with onEventUnBind.
        mStreamLineCodeRateModule.onEventBind();

        mAuthoritySelect = (ImageView) root.findViewById(R.id.img_authority_select);
        mAuthoritySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
                // isShow is static and shared by all popups. Once it is set after show, further
                // taps only hide the panel until something clears the flag.
                if (!AuthoritySelectPopup.isShow && getActivity() != null) {
                    AuthoritySelectPopup popup = new AuthoritySelectPopup();
                    popup.setTemplate(getRoot());
                    popup.show(getActivity().getSupportFragmentManager(), "AuthoritySelectPopup");
                    AuthoritySelectPopup.isShow = true;
                }
            }
        });
        // Sets the first visibility; login, channel-role and plugin events call this again later.
        updateAuthorityButton();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mSlideFunctionsComponentSniperEventBinder == null) {
            mSlideFunctionsComponentSniperEventBinder = new SlideFunctionsComponent$$EventBinder();
        }
        // From here, bus events start reaching the @BusEvent handlers below, and they can fire
        // before showPanel has ever run.
        mSlideFunctionsComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Releases this component's subscriptions, then the module's. The module is then dropped,
        // so later handlers skip it.
        super.onDestroyView();
        if (mSlideFunctionsComponentSniperEventBinder != null) {
            mSlideFunctionsComponentSniperEventBinder.unBindEvent();
        }
        if (mStreamLineCodeRateModule != null) {
            mStreamLineCodeRateModule.onEventUnBind();
            mStreamLineCodeRateModule.destroy();
            mStreamLineCodeRateModule = null;
        }
    }

    /** 宿主记下的功能项：position 区内可见的那些，权重大的在前，同权重按 index */
    private List<ActionInfo> getActions(int position) {
        // Keeps only non-null items in the requested position with state 1. A missing core or list
        // gives an empty list. Example: items (weight 5, index 2), (5, 1) and (9, 0) sort to
        // (9,0), (5,1), (5,2).
        List<ActionInfo> list = new ArrayList<>();
        IBasicFunctionCore core = ICoreManagerBase.getCore(IBasicFunctionCore.class);
        List<ActionInfo> all = core != null ? core.getActionList() : null;
        if (all != null) {
            for (ActionInfo actionInfo : all) {
                if (actionInfo != null && actionInfo.position == position && actionInfo.state == 1) {
                    list.add(actionInfo);
                }
            }
        }
        Collections.sort(list, new Comparator<ActionInfo>() {
            @Override
            public int compare(ActionInfo a, ActionInfo b) {
                return a.weight != b.weight ? b.weight - a.weight : a.index - b.index;
            }
        });
        return list;
    }

    /**
     * Re-reads both sections from the core into the adapters. Before onCreateView the adapters are
     * null, and nothing happens.
     */
    private void refreshActions() {
        if (mSettingAdapter != null) {
            mSettingAdapter.updateFunctionOptionList(getActions(0));
        }
        if (mBizAdapter != null) {
            mBizAdapter.updateFunctionOptionList(getActions(1));
        }
    }

    /**
     * The button shows only when the channel link core exists and reports isChannelVP or
     * isChannelOW. Otherwise it is GONE, so it takes no layout space.
     */
    private void updateAuthorityButton() {
        if (mAuthoritySelect == null) {
            return;
        }
        IChannelLinkCore channelLinkCore = ICoreManagerBase.getChannelLinkCore();
        boolean manager = channelLinkCore != null && (channelLinkCore.isChannelVP() || channelLinkCore.isChannelOW());
        mAuthoritySelect.setVisibility(manager ? View.VISIBLE : View.GONE);
    }

    /**
     * False until the view has been created.
     */
    public boolean isPanelShowing() {
        return mPanel != null && mPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Items, button and line/rate text are refreshed before the views turn visible, so the panel
     * opens with current content.
     */
    private void showPanel() {
        if (mPanel == null) {
            return;
        }
        MLog.info(TAG, "showPanel");
        refreshActions();
        updateAuthorityButton();
        if (mStreamLineCodeRateModule != null) {
            mStreamLineCodeRateModule.initStreamAndRate();
        }
        mOutside.setVisibility(View.VISIBLE);
        mPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Only changes visibility; the lists keep their items until the next refresh.
     */
    private void hidePanel() {
        if (mPanel == null) {
            return;
        }
        MLog.info(TAG, "hidePanel");
        mOutside.setVisibility(View.GONE);
        mPanel.setVisibility(View.GONE);
    }

    /**
     * Consumes the back press only while the panel is open; otherwise it returns false.
     */
    @Override
    public boolean onBackPressed() {
        if (isPanelShowing()) {
            hidePanel();
            return true;
        }
        return false;
    }

    @BusEvent(sync = true)
    public void onShowSlideFunctionsComponent(IBasicFunctionClient_onShowSlideFunctionsComponent_EventArgs args) {
        showPanel();
    }

    @BusEvent(sync = true)
    public void onHideSlideFunctionsComponent(IBasicFunctionClient_onHideSlideFunctionsComponent_EventArgs args) {
        hidePanel();
    }

    /**
     * Toggles the panel: an open panel closes, and a closed one opens with a full refresh through
     * showPanel.
     */
    @BusEvent(sync = true)
    public void onForceSwitchSlidePanelState(ILiveComponentClient_onForceSwitchSlidePanelState_EventArgs args) {
        if (isPanelShowing()) {
            hidePanel();
        } else {
            showPanel();
        }
    }

    /**
     * Only logs; the panel is not changed.
     */
    @BusEvent
    public void onChannelPreviewCount(ISubscribeClient_onChannelPreviewCount_EventArgs args) {
        MLog.info(TAG, "onChannelPreviewCount");
    }

    /**
     * Closes the panel when a login dialog is requested.
     */
    @BusEvent
    public void showNewLoginDialog(IBenchClient_showNewLoginDialog_EventArgs args) {
        hidePanel();
    }

    /**
     * Redraws the business grid from the adapter's current items, without re-reading the core as
     * refreshActions does.
     */
    @BusEvent(sync = true)
    public void onBizFunctionCallBackUpdate(IBasicFunctionClient_onBizFunctionCallBackUpdate_EventArgs args) {
        if (mBizAdapter != null) {
            mBizAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws the setting grid without re-reading the core list; the one-chat and no-video-stream
     * handlers below do the same.
     */
    @BusEvent
    public void updateUnReadMessageCount(IPrivateChatClient_updateUnReadMessageCount_EventArgs args) {
        if (mSettingAdapter != null) {
            mSettingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Item list changes from the core rebuild both grids.
     */
    @BusEvent(sync = true)
    public void onAddExpandBizFunctionList(IBasicFunctionClient_onAddExpandBizFunctionList_EventArgs args) {
        refreshActions();
    }

    @BusEvent(sync = true)
    public void onSetFunctionMenuOptionList(IBasicFunctionClient_onSetFunctionMenuOptionList_EventArgs args) {
        refreshActions();
    }

    /**
     * The value is divided by 255, so it is read on a 0–255 scale and mapped to the window's 0–1
     * brightness: 128 gives about 0.502. The raw value is then cached in the core.
     */
    @BusEvent
    public void onSetScreenBrightness(IBasicFunctionClient_onSetScreenBrightness_EventArgs args) {
        if (getActivity() == null) {
            return;
        }
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.screenBrightness = args.getBrightness() / 255f;
        getActivity().getWindow().setAttributes(lp);
        IBasicFunctionCore core = ICoreManagerBase.getCore(IBasicFunctionCore.class);
        if (core != null) {
            core.setLiveRoomBrightnessCache(args.getBrightness());
        }
    }

    /**
     * Both login outcomes re-read the items and recheck the authority button.
     */
    @BusEvent(sync = true)
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs args) {
        refreshActions();
        updateAuthorityButton();
    }

    @BusEvent(sync = true)
    public void onLoginFail(IAuthClient_onLoginFail_EventArgs args) {
        refreshActions();
        updateAuthorityButton();
    }

    @BusEvent(sync = true)
    public void onCurrentChannelOneChat(IChannelLinkClient_onCurrentChannelOneChat_EventArgs args) {
        if (mSettingAdapter != null) {
            mSettingAdapter.notifyDataSetChanged();
        }
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        hidePanel();
    }

    /**
     * Right, role, channel-info, sub-channel and plugin-list changes below only recheck the
     * authority button.
     */
    @BusEvent(sync = true)
    public void onOwRightChange(IPluginCenterClient_onOwRightChange_EventArgs args) {
        updateAuthorityButton();
    }

    /**
     * Joining a channel refreshes both grids and the button, as login does.
     */
    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        refreshActions();
        updateAuthorityButton();
    }

    @BusEvent
    public void updateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs args) {
        updateAuthorityButton();
    }

    @BusEvent(sync = true)
    public void onChannelCurrentLoginRolers(IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs args) {
        updateAuthorityButton();
    }

    @BusEvent
    public void onChannelTuoRenChanged(IChannelLinkClient_onChannelTuoRenChanged_EventArgs args) {
        updateAuthorityButton();
    }

    @BusEvent(sync = true)
    public void onChangeSubChannelSuccess(IChannelLinkClient_onChangeSubChannelSuccess_EventArgs args) {
        updateAuthorityButton();
    }

    @BusEvent
    public void onNoVideoStreamEvent(NoVideoStreamEvent event) {
        if (mSettingAdapter != null) {
            mSettingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A changed stream list reads line and rate again for the text view, even while the panel is
     * hidden.
     */
    @BusEvent
    public void onVideoStreamSizeChange(VideoStreamListSizeChangeEvent event) {
        if (mStreamLineCodeRateModule != null) {
            mStreamLineCodeRateModule.initStreamAndRate();
        }
    }

    @BusEvent(sync = true)
    public void updateBizeFunctionsFinished(ISlideBizClient_updateBizeFunctionsFinished_EventArgs args) {
        refreshActions();
    }

    @BusEvent(sync = true)
    public void onGetPlugs(IPluginCenterClient_onGetPlugs_EventArgs args) {
        updateAuthorityButton();
    }
}
