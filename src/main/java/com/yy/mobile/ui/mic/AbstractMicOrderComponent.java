/*
 * Shows the current channel's mic queue (麦序) as a popup list, keeps each row's follow state, and
 * works out which speak state applies to the logged-in user. onCreate reads the orientation,
 * channel cores, channel ids and business id. onCreateView builds the list around an adapter, and
 * onViewCreated then shows the bottom bar, computes the speak state and loads the list. Channel,
 * mic and connectivity bus events either reload the list through requestData or recompute state
 * through micLogic. Follow and unfollow taps from adapter rows go through
 * subscribeAnchor/unSubscribeAnchor, and mCurrentFousUid ties each async result back to the tap
 * that started it.
 */
package com.yy.mobile.ui.mic;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teldafen.mobile.spdt.Spdt;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableAllText_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onForbiddenUserText_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onGetUserPermRes_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelExist_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicMutiReplyMutiInvi_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateControlMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateDisable_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateDragAddMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicStopUpdateClock_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateMicTurn_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisClear_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisColse_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisLeave_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisMutiList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisMuti_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisOpen_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelVoiceClient_disableVoice_EventArgs;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.common.NoDataFragment;
import com.yy.mobile.ui.mic.uicore.IMicOrder;
import com.yy.mobile.ui.subscribebroadcast.ISubscribeBroadcastCore;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.CoreError;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.anchorlunmaiauth.AnchorLunMaiAuthInfo;
import com.yymobile.core.anchorlunmaiauth.IAnchorLunMaiAuthCore;
import com.yymobile.core.basechannel.ChannelInfoSupportUtil;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.basechannel.event.ChannelMicKickEvent;
import com.yymobile.core.channel.AdminInfo;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelInfo.ChannelMode;
import com.yymobile.core.channel.ChannelInfo.ChannelType;
import com.yymobile.core.channel.ChannelLoginUserPowerInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channel.audience.AudienceInfo;
import com.yymobile.core.channel.micinfo.IChannelMicCore;
import com.yymobile.core.channel.micinfo.MicTopInfo;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.subscribe.ISubscribeCore;
import com.yymobile.core.utils.IConnectivityCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description :麦序列表Component
 */
public abstract class AbstractMicOrderComponent extends BasePopupComponent implements EventCompat, IMicOrder {
    /**
     * Set in onCreate from the current configuration and later by onOrientationChanged; the
     * subscribe listener's getConfiguration hands the live value to the adapter.
     */
    protected boolean isLandscape;
    private View rootView;
    protected PullToRefreshListView mPullToRefreshListView;
    protected MicOrderAdapter mAdapter;
    protected ListView mListView;
    /**
     * Both cores are fetched once in onCreate and used by nearly every handler without a null
     * check, so every handler assumes onCreate has already run.
     */
    private IChannelLinkCore channelCore;
    private IChannelMicCore channelMicCore;
    private RelativeLayout mMicLlt;
    /**
     * Cached channel ids. updateCurrentChannelInfo compares them with incoming info to tell a
     * channel switch from a mode-only change, and showSpeakMic uses them for the guest checks.
     * requestData and the join events refresh them, and onDestroy zeroes them.
     */
    private long topSid;
    private long subSid;

    /**
     * The row last resolved by a follow or unfollow tap. The confirm dialog's onOk reads this
     * field at confirm time instead of a value captured when the dialog opened.
     */
    public AudienceInfo micInfo;

    /**
     * Cleared to 0 by every subscribe and unsubscribe result. A later result for another uid, or a
     * second result for the same one, therefore shows no toast. Example: tapping uid 123 sets it
     * to 123, a successful result for 123 toasts while visible, and the field goes back to 0.
     */
    public long mCurrentFousUid; //当前点击关注的UID, 在关注回调中判断使用
    /**
     * Taken from the saved bundle when present, otherwise from the template's current business id.
     * If neither exists it stays null.
     */
    private String businessId;
    /**
     * Auth info for the logged-in user in the current channel. showSpeakMic reloads it from the
     * auth core on each pass that gets past the queue checks, onAnchorLunMaiAuth can overwrite it,
     * and onDestroy clears it.
     */
    private AnchorLunMaiAuthInfo authInfo;
    /**
     * Mode captured at creation and compared in updateCurrentChannelInfo. getChannelMode reads the
     * live channel info rather than this field.
     */
    private ChannelMode channelMode;  // 多人模式  排序模式

    /**
     * The dialog style is picked once here from the orientation at creation: full screen in
     * landscape, translucent otherwise. Later rotations only update isLandscape.
     */
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        MLog.info("AbstractMicOrderComponent", "onCreate");

        // 转为全屏布局
        isLandscape = getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        if (isLandscape) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fullscreen_micgragment);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.translucent_micgragment);
        }

        // getCurrentChannelInfo() is dereferenced here without a null check, so the channel core
        // must already hold a channel info when the popup is created.
        channelCore = ICoreManagerBase.getChannelLinkCore();
        channelMode = channelCore.getCurrentChannelInfo().channelMode;
        channelMicCore = ICoreManagerBase.getCore(IChannelMicCore.class);
        topSid = channelCore.getCurrentChannelInfo().topSid;
        subSid = channelCore.getCurrentChannelInfo().subSid;

        // A saved id wins over the template's current id, so a fragment rebuilt after process or
        // config recreation keeps the business it was opened for.
        if (b != null && b.getString("businessId") != null) {
            businessId = b.getString("businessId", "general");
        } else if (Temp.getCurrentBussinessId() != null) {
            businessId = Temp.getCurrentBussinessId();
        }

        MLog.info("AbstractMicOrderComponent", "isLandscape = " + isLandscape);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written so that the first branch in onCreate can restore it on recreation.
        outState.putString("businessId", businessId);
    }

    /**
     * Subclasses may override this to use another layout. onCreateView looks up
     * pull_refresh_listview and uses it directly, so that id must exist; layout_mic_bottom may be
     * missing because isShowBottonMic null-checks it. showNoData looks up status_layout in the
     * view it is given.
     */
    protected View onInflateLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_basic_mic_order, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.info("AbstractMicOrderComponent", "onCreateView");
        // Starts a load timer that requestData ends only on its in-channel, mic-queue branch, so
        // no end is recorded when the list is not loaded.
        PerfSDK.instance().start(50036, "liveroom_mike_seq_list_load_timecost");
        rootView = onInflateLayout(inflater, container);
        mPullToRefreshListView = rootView.findViewById(R.id.pull_refresh_listview);
        mMicLlt = rootView.findViewById(R.id.layout_mic_bottom);
        // Pull to refresh is turned off; the list reloads only through bus events and the retry
        // listener on the no-data page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // An adapter from getAdapter() takes precedence, and the default MicOrderAdapter is built
        // only when that returns null.
        mAdapter = getAdapter();
        if (mAdapter == null) {
            mAdapter = new MicOrderAdapter(getChildFragmentManager(), getActivity());
        }
        // Connects the follow and unfollow buttons of each row back to this component.
        mAdapter.setSubscribeListener(subscribeLintener);
        mPullToRefreshListView.setAdapter(mAdapter);
        // Header views are added to this inner ListView, so list positions are offset from data
        // positions. That is why the listener receives both and uses datePosition for getItem.
        mListView = mPullToRefreshListView.getRefreshableView();

        // The header is optional; a null view adds nothing.
        View view = getHeaderView(inflater);

        if (view != null) {
            mListView.addHeaderView(view);
        }

        return rootView;
    }

    /**
     * Both tap handlers follow the same gate order. A failed network or activity check drops the
     * tap, a logged-out user gets the login dialog instead, and only then is the row resolved by
     * data position.
     */
    private OnSubscribeListener subscribeLintener = new OnSubscribeListener() {

        @Override
        public void onSubscribeListener(int datePosition, String loadstatus,
                                        int position) {
            // Because of &&, checkActivityValid is not evaluated when checkNetToast already
            // returns false; either false result drops the tap.
            if (!(checkNetToast() && checkActivityValid())) {
                return;
            }
            if (!isLogined()) {
                // The login dialog is shown only when both the api manager and its fragment api
                // are available; otherwise the tap simply ends.
                if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                    CoreApiManager.getInstance()
                            .getApi(BaseFragmentApi.class)
                            .showLoginDialog(
                                    getActivity());
                }
                return;
            }
            if (mAdapter != null) {
                micInfo = mAdapter.getItem(datePosition);
            }

            if (micInfo == null) {
                return;
            }

            // MicTopInfo rows with uid -1 or -2 are skipped, and every other row passes. The uid >
            // 0 test below then drops any remaining non-positive uid. Example: a MicTopInfo with
            // uid -2 stops here, while an AudienceInfo with uid 0 passes this test but fails the
            // next one.
            if (!(micInfo instanceof MicTopInfo) ||
                    (!(micInfo.uid == -2 || micInfo.uid == -1))) {
                // 关注主播
                if (micInfo.uid > 0) {
                    // Recorded before the request so that onSubscribeResult can recognize the
                    // reply to this tap.
                    mCurrentFousUid = micInfo.uid;
                    subscribeAnchor(mCurrentFousUid);
                    MLog.info("alvin", "onItemClickListener -> micInfo.uid " + micInfo.uid + " position  = " + datePosition +
                            " micInfo.isAnchor=  " + micInfo.isAnchor() + " mListView.getRefreshableView().getHeaderViewsCount() = " + (mPullToRefreshListView.getRefreshableView() == null ? "null" : mPullToRefreshListView.getRefreshableView().getHeaderViewsCount()));
                }
            }

        }

        @Override
        public void onUnSubscribeListener(int datePosition, String loadstatus,
                                          int position) {
            if (!(checkNetToast() && checkActivityValid())) {
                return;
            }
            if (!isLogined()) {
                if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                    CoreApiManager.getInstance()
                            .getApi(BaseFragmentApi.class)
                            .showLoginDialog(
                                    getActivity());
                }
                return;
            }
            if (mAdapter != null) {
                micInfo = mAdapter.getItem(datePosition);
            }

            if (micInfo == null) {
                return;
            }

            // Same row filter as the follow path, but the unsubscribe itself waits for the user to
            // confirm in the dialog below.
            if (!(micInfo instanceof MicTopInfo) ||
                    (!(micInfo.uid == -2 || micInfo.uid == -1))) {
                // 解除关注主播
                if (getActivity() != null) {
                    // The dialog needs a live activity; without one the unfollow tap does nothing.
                    new DialogLinkManager(getActivity()).showDialog(new OkCancelDialog("确定不再关注吗?",
                            "不再关注", Spdt.color(R.color.confirm_btn_color),
                            "取消", 0, true, true, new OkCancelDialogListener() {

                        @Override
                        public void onOk() {
                            // Checked again because onOk reads the shared micInfo field when the
                            // user confirms, which is after the tap.
                            if (micInfo == null) {
                                return;
                            }
                            if (micInfo.uid > 0) {
                                // Set just before the request so that onUnSubscribeResult can
                                // match its reply.
                                mCurrentFousUid = micInfo.uid;
                                unSubscribeAnchor(mCurrentFousUid);
                                MLog.info("bruno", "onItemClickListener -> micInfo.uid " + micInfo.uid + " position  = " + datePosition + " micInfo.isAnchor=  " + micInfo.isAnchor());
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    }));
                }
            }
        }

        @Override
        public void onRoleListener(int datePosition, MicTopInfo micTopInfo) {
        }

        // Returns the current field, so the adapter sees orientation changes made through
        // onOrientationChanged.
        @Override
        public boolean getConfiguration() {
            return isLandscape;
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read by hasUi and cleared again in onDestroyView.
        mHasCreateView = true;
        MLog.info("AbstractMicOrderComponent", "onViewCreated");
        // Order matters: bar visibility and speak state are settled before requestData fills the
        // list or replaces the status area with the no-data fragment, all of which needs the
        // created view.
        isShowBottonMic(); // 显示抢麦栏
        channelVPManager();
        micLogic(); // 抢麦按钮处理
        requestData();//请求数据
    }

    /**
     * Used as the retry action of the no-data page. It shows loading, then requestData decides
     * again between showing rows and showing the no-data page.
     */
    public View.OnClickListener getLoadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                requestData();
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        MLog.info("AbstractMicOrderComponent", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        MLog.info("AbstractMicOrderComponent", "onStop");
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view is torn down, so hasUi reports false from here on.
        mHasCreateView = false;
        super.onDestroyView();
        MLog.info("AbstractMicOrderComponent", "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.info("AbstractMicOrderComponent", "onDestroy");
        // The adapter is detached from the listener, destroyed and dropped. Later events then skip
        // list updates through their mAdapter != null checks.
        if (mAdapter != null) {
            mAdapter.setSubscribeListener(null);
            mAdapter.onDestroy();
            mAdapter = null;
        }

        if (mPullToRefreshListView != null) {
            // Removes the adapter from the list view, which is not itself released.
            mPullToRefreshListView.setAdapter(null);
        }

        // Resets the cached ids and any pending follow uid.
        topSid = 0;
        subSid = 0;
        mCurrentFousUid = 0;
        authInfo = null;
    }

    public static enum MicOperteUIState {
        huanmaRobSpeaking, huanmaSpeaking, downMic, noMic, noLintenerMic, noLogin
    }

    /**
     * Values chosen by showSpeakMic and by disableVoice, then passed to setMicSpeakState.
     */
    public static enum MicSpeakUIState {
        guestrobSpeaking,    // 访客抢麦
        robSpeaking,		   // 抢麦
        waitSpeaking,		   //等待发言
        clickSpeaking,	   //点击发言
        speaking, 		   //主动发言
        adminCtrlMic,	   //主播控麦
        admindCloseCtrlMic,//主播闭麦
        startLiveing,       //开直播
        waitLiveing,        // 请先在直播页面的连麦队列中调用规则设置是否允许连麦
        liveing,       //开直播 显示已连麦
        lianmaiinviting, //连麦邀請中
        lianmaicancel, // 取消邀請禁用按鈕
        noLogin             //未登陆状态
    }

    /**
     * 显示暂无数据
     *
     * @param drawable id of drawable show to user
     * @param str      string show to user
     */
    public void showNoData(View emptyView, int drawable, CharSequence str) {
        // Does nothing when the activity is no longer valid.
        if (!checkActivityValid()) return;

        if (emptyView == null) {
            MLog.error("AbstractMicOrderComponent", "carol, showNoData view is NULL");
            return;
        }
        View viewById = emptyView.findViewById(R.id.status_layout);
        int id = viewById.getId();
        // View.NO_ID is -1, so a status view without an id is rejected, since the fragment replace
        // below needs a container id.
        if (id < 0) {
            MLog.error("AbstractMicOrderComponent", "carol, had not set layout id ");
            return;
        }

        // The no-data fragment's retry button uses getLoadListener, which reloads through
        // requestData.
        NoDataFragment fragment = MicOrderNoDataFragment.Companion.newInstance(drawable, str);
        fragment.setListener(getLoadListener());

        // Replacing under the STATUS_TAG tag swaps out whatever status fragment is already in that
        // container. commitAllowingStateLoss lets this run after state is saved, for example from
        // an event arriving while paused, at the cost of the change not surviving a restore.
        getChildFragmentManager()
                .beginTransaction()
                .replace(viewById.getId(), fragment, "STATUS_TAG")
                .commitAllowingStateLoss();
    }

    /**
     * 请求麦序列表数据
     */
    public void requestData() {
        MLog.info("AbstractMicOrderComponent", "requestData");
        // The ids are refreshed on every request, so later comparisons in updateCurrentChannelInfo
        // are made against the latest loaded channel.
        topSid = channelCore.getCurrentChannelInfo().topSid;
        subSid = channelCore.getCurrentChannelInfo().subSid;
        // Rows are shown only while in a channel in mic-queue mode. getChannelMode also counts a
        // missing channel info or mode as mic-queue mode.
        if (channelCore.getChannelState() == ChannelState.In_Channel
                && getChannelMode() == ChannelMode.MicQueue_Mode) {
            List<MicTopInfo> micList = channelMicCore.getMicQueueListInfo();

            PerfSDK.instance().end(50036, "liveroom_mike_seq_list_load_timecost");
            MLog.info("AbstractMicOrderComponent", "requestData  micList.size() = " + (micList != null ? micList.size() : 0) + "  micList = " + micList);

            // The adapter gets the new rows before the follow query, so cached follow flags from
            // queryAudienceIsSubscribe are applied to the new rows. A null or empty queue falls to
            // the no-data page.
            if (micList != null && micList.size() > 0) {
                if (mAdapter != null) mAdapter.upadteMicList(micList);
                queryAudienceIsSubscribe(micList); // 查询是否关注
                hideStatus(); // 隐藏无数据视图
            } else {
                showNoData(R.drawable.icon_no_anchors, R.string.mic_order_tips);
            }
        } else {//非麦序数据隐藏
            // Outside a channel, or in any other mode, the list area always shows the no-data
            // page.
            showNoData(R.drawable.icon_no_anchors, R.string.mic_order_tips);
            MLog.info("AbstractMicOrderComponent", "showNoDataView showNoData ");
        }
    }

    // 更新频道麦序队列
    @BusEvent(sync = true)
    public void updateCurrentChannelMicQueue(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs eventArgs) {

        // Unpacks the event and forwards it to the overload below, which can also be called
        // directly.
        final List<Long> micList = eventArgs.getMicList();
        long oldTopUid = eventArgs.getOldTopUid();
        long newTopUid = eventArgs.getNewTopUid();
        boolean isChangeTop = eventArgs.getChangeTop();
        updateCurrentChannelMicQueue(micList, oldTopUid, newTopUid, isChangeTop);
    }

    /**
     * Acts only for a logged-in user with a non-empty id list. A logged-out user or an empty list
     * leaves the shown rows and state as they are.
     */
    public void updateCurrentChannelMicQueue(final List<Long> micList, long oldTopUid, long newTopUid, boolean isChangeTop) {
        if (LoginUtil.isLogined()) {
            if (micList != null && micList.size() > 0) {
                MLog.info("AbstractMicOrderComponent", "updateCurrentChannelMicQueue = " + micList.size());
                // The event's id list only gates the refresh; rows are reloaded from the mic core,
                // and then the speak state is recomputed.
                requestData();
                micLogic();
            }
        }
    }

    // 观众收到上麦信息包
    @BusEvent(sync = true)
    public void onAudienceQueryTopMicInfo(IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs eventArgs) {
        final List<MicTopInfo> micTopInfos = eventArgs.getMicTopInfos();
        // The event's own list is only null-checked; the rows come from the mic core's queue.
        if (!checkActivityValid() || channelMicCore == null || micTopInfos == null) return;

        MLog.info("AbstractMicOrderComponent", "onAudienceQueryTopMicInfo = " + micTopInfos);
        List<MicTopInfo> micQueueListInfo = channelMicCore.getMicQueueListInfo();
        // The adapter is refreshed before the mode check below, so its rows are replaced even when
        // the no-data page ends up covering them.
        if (mAdapter != null) mAdapter.upadteMicList(micQueueListInfo);
        queryAudienceIsSubscribe(micQueueListInfo); // 查询是否关注
        // Same show-or-hide rule as requestData, applied to the queue just loaded.
        if (channelCore.getChannelState() == ChannelState.In_Channel
                && getChannelMode() == ChannelMode.MicQueue_Mode) {
            if (micQueueListInfo != null && micQueueListInfo.size() > 0) {
                MLog.info("AbstractMicOrderComponent", "showNoDataView hideStatus1 ");
                hideStatus();
            } else {
                showNoData(R.drawable.icon_no_anchors, R.string.mic_order_tips);
                MLog.info("AbstractMicOrderComponent", "showNoDataView showNoData ");
            }
        } else {
            showNoData(R.drawable.icon_no_anchors, R.string.mic_order_tips);
            MLog.info("AbstractMicOrderComponent", "showNoDataView showNoData ");
        }
    }

    /**
     * 频道信息改变
     */
    @BusEvent
    public void updateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs eventArgs) {
        ChannelInfo channelInfo = eventArgs.getChannelInfo();
        // Channel info is read before this guard but only used after it; an invalid activity
        // ignores the event.
        if (!checkActivityValid()) return;
        // After leaving the channel, the adapter's list is cleared in place and the view notified,
        // without showing the no-data page.
        if (channelCore.getChannelState() == ChannelState.No_Channel) {
            if (mAdapter != null) {
                mAdapter.getMicList().clear();
                mAdapter.notifyDataSetChanged();
            }
        } else if (channelInfo.topSid != 0 && getUserVisibleHint()) {
            isShowBottonMic(); // 显示抢麦栏
            MLog.info("AbstractMicOrderComponent", "onChannelChanged topSid = " + channelInfo.topSid + ", subSid = " + channelInfo.subSid);
            // Example: cached 100/200 and event 100/201 is a channel switch, so the ids are stored
            // and the list reloaded. Event 100/200 with a new mode only stores the mode and
            // reloads. Same ids and same mode reload nothing.
            if ((topSid != channelInfo.topSid) || (subSid != channelInfo.subSid)) {
                topSid = channelInfo.topSid;
                subSid = channelInfo.subSid;
                requestData();
            } else { // 只变化了模式，需要更新队列
                if (channelMode != channelInfo.channelMode) {
                    channelMode = channelInfo.channelMode;
                    requestData();
                }
            }
            // The speak state is recomputed even when no reload happened.
            micLogic();
        }
    }

    @BusEvent
    public void onRequestJoinChannelExist(IChannelLinkClient_onRequestJoinChannelExist_EventArgs eventArgs) {
        CoreError error = eventArgs.getError();
        ChannelInfo info = eventArgs.getChannelInfo();
        // Only a successful answer updates the ids, and no reload follows. A later
        // updateCurrentChannelInfo with the same ids then counts as no channel change.
        if (error == null && info != null) {
            topSid = info.topSid;
            subSid = info.subSid;
        }
    }

    // 更新频道信息
    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        ChannelInfo channelInfo = eventArgs.getInfo();
        // Stores the joined channel's ids without reloading, so the next channel-info event for
        // the same ids does not count as a switch.
        if (channelInfo != null) {
            topSid = channelInfo.topSid;
            subSid = channelInfo.subSid;
        }
    }

    @BusEvent(sync = true)
    public void channelMicStateMicTurn(IChannelMicStateClient_channelMicStateMicTurn_EventArgs eventArgs) {
        ChannelInfo channelInfo = eventArgs.getChannelInfo();
        long uid = eventArgs.getMicUid();
        long time  = eventArgs.getTime();
        // A mic turn change only recomputes the speak state; the event's fields are not used.
        micLogic();
    }

    // 禁麦
    @BusEvent(sync = true)
    public void channelMicStateDisable(IChannelMicStateClient_channelMicStateDisable_EventArgs eventArgs) {
        ChannelInfo channelInfo = eventArgs.getChannelInfo();
        boolean isDisableMic = eventArgs.getIsDisableMic();
        AdminInfo admin = eventArgs.getAdmin();

        MLog.info("AbstractMicOrderComponent", "channelMicStateDisable  isDisableMic = " + isDisableMic);
        // Uses the same three-flag pattern as showSpeakMic: first for a disabled mic, second for a
        // controlled mic, third for the guest limit.
        if (mAdapter != null) mAdapter.setCurrentState(isDisableMic, false, false);
        micLogic();

    }

    // 管麦
    @BusEvent(sync = true)
    public void channelMicStateControlMic(IChannelMicStateClient_channelMicStateControlMic_EventArgs eventArgs) {
        ChannelInfo channelInfo = eventArgs.getChannelInfo();
        boolean isControlMicMic = eventArgs.getIsControlMicMic();
        long time = eventArgs.getTime();
        AdminInfo admin = eventArgs.getAdmin();

        MLog.info("AbstractMicOrderComponent", "channelMicStateControlMic  isControlMicMic = " + isControlMicMic + " time = " + time);

        // The clock refresh needs both the adapter and the list view; micLogic runs either way.
        if (mAdapter != null && mPullToRefreshListView != null) {
            mAdapter.setCurrentState(false, isControlMicMic, false);
            // The clock is redrawn with the channel core's current top-mic interval, not with the
            // event's time.
            mAdapter.interUpdateViewClock(1, mPullToRefreshListView.getRefreshableView(), channelCore.getTopMicIntervall());
        }
        micLogic();
    }

    // 上麦计时
    @BusEvent(sync = true)
    public void channelMicStateFirstMicUpdateClock(IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs eventArgs) {
        ChannelInfo channelInfo = eventArgs.getChannelInfo();
        long interval = eventArgs.getInterval();

        MLog.info("AbstractMicOrderComponent", "channelMicStateFirstMicUpdateClock  interval = " + interval);

        // Ticks that arrive while the popup is hidden or not resumed are skipped; each later tick
        // carries its own interval value.
        if (getUserVisibleHint() && isResumed()) {
            if (mAdapter != null && mPullToRefreshListView != null) {
                mAdapter.interUpdateViewClock(1, mPullToRefreshListView.getRefreshableView(), interval);
            }
        }
    }

    // 下麦计时
    @BusEvent(sync = true)
    public void channelMicStateFirstMicStopUpdateClock(IChannelMicStateClient_channelMicStateFirstMicStopUpdateClock_EventArgs eventArgs) {
        ChannelInfo channelInfo = eventArgs.getChannelInfo();
        long interval = eventArgs.getInterval();
        MLog.info("AbstractMicOrderComponent", "channelMicStateFirstMicStopUpdateClock  interval = " + interval);
        // Stopping the clock only recomputes the speak state; the list is not redrawn.
        micLogic();
    }

    // 自动上麦序
    @BusEvent(sync = true)
    public void channelMicStateFirstAddMic(IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs eventArgs) {
        ChannelInfo channelInfo = eventArgs.getChannelInfo();
        long uid = eventArgs.getMicUid();
        MLog.info("AbstractMicOrderComponent", "channelMicStateFirstAddMic  micUid = " + uid);
        micLogic();
    }

    // 手动排麦、抢麦序
    @BusEvent(sync = true)
    public void channelMicStateDragAddMic(IChannelMicStateClient_channelMicStateDragAddMic_EventArgs eventArgs) {
        ChannelInfo channelInfo = eventArgs.getChannelInfo();
        long micUid = eventArgs.getMicUid();
        long adminUid = eventArgs.getAdminUid();

        // Only a queue entry by the logged-in user changes this user's speak state; entries by
        // other users are ignored.
        if (micUid == LoginUtil.getUid()) {// 我自己排麦或者抢麦生效
            micLogic();
        }
    }

    // 10秒自动下麦 计时结束
    @BusEvent(sync = true)
    public void channelMicStateFirstMicStopTenUpdateClock(IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs eventArgs) {
        ChannelInfo channelInfo = eventArgs.getChannelInfo();
        int interval = eventArgs.getInterval();

        MLog.info("AbstractMicOrderComponent", "channelMicStateFirstMicStopTenUpdateClock  interval = " + interval);

        micLogic();
    }

    // 激活解锁
    @BusEvent(sync = true)
    public void channelMicStateisMuti(IChannelMicStateClient_channelMicStateisMuti_EventArgs eventArgs) {
        ChannelInfo channelInfo = eventArgs.getChannelInfo();
        long micUid = eventArgs.getMicUid();
        boolean isMuti = eventArgs.getIsMuti();

        MLog.info("AbstractMicOrderComponent", "channelMicStateisMuti  micUid = " + micUid + " isMuti = " + isMuti);

        // Recomputes only when the logged-in user is the one whose state changed.
        if (isLogined() && LoginUtil.getUid() == micUid) { // 激活失效
            micLogic();
        }
    }

    // 订阅激活消息
    @BusEvent(sync = true)
    public void channelMicMutiReplyMutiInvi(IChannelMicStateClient_channelMicMutiReplyMutiInvi_EventArgs eventArgs) {
        ChannelInfo channelInfo = eventArgs.getChannelInfo();
        long micUid = eventArgs.getMicUid();
        boolean accept = eventArgs.getAccept();

        MLog.info("AbstractMicOrderComponent", "channelMicMutiReplyMutiInvi  micUid = " + micUid + " accept = " + accept);

        // Every reply recomputes, whoever sent it and whether it was accepted.
        micLogic();
    }

    // 激活成功上麦
    @BusEvent(sync = true)
    public void channelMicStateisMutiList(IChannelMicStateClient_channelMicStateisMutiList_EventArgs eventArgs) {
        ChannelInfo channelInfo = eventArgs.getChannelInfo();
        LongSparseArray<Long> micMutiList = eventArgs.getMicMutiList();

        MLog.info("AbstractMicOrderComponent", "channelMicStateisMutiList  micMutiList = " + micMutiList);

        micLogic();
    }

    // 清理麦序
    @BusEvent(sync = true)
    public void channelMicStateisClear(IChannelMicStateClient_channelMicStateisClear_EventArgs eventArgs) {
        ChannelInfo channelInfo = eventArgs.getChannelInfo();
        MLog.info("AbstractMicOrderComponent", "channelMicStateisClear");
        // Clearing the queue only recomputes here; the rows change through the queue update
        // events.
        micLogic();
    }

    // 主动下麦
    @BusEvent(sync = true)
    public void channelMicStateisLeave(IChannelMicStateClient_channelMicStateisLeave_EventArgs eventArgs) {
        ChannelInfo channelInfo = eventArgs.getChannelInfo();
        MLog.info("AbstractMicOrderComponent", "channelMicStateisLeave");
        micLogic();
    }

    @BusEvent(sync = true)
    public void channelMicStateMicKickLeave(ChannelMicKickEvent eventArgs) {
        MLog.info("AbstractMicOrderComponent", "channelMicStateMicKickLeave");
        // Being kicked off the mic is handled like leaving it: the speak state is recomputed.
        micLogic();
    }


    // 语音解禁、禁言
    @BusEvent(sync = true)
    public void disableVoice(IChannelVoiceClient_disableVoice_EventArgs eventArgs) {
        // These locals hide the cached topSid/subSid fields, which this handler leaves unchanged.
        long topSid = eventArgs.getTopSid();
        long subSid = eventArgs.getSubSid();
        long uid = eventArgs.getUid();
        boolean disableVoice = eventArgs.getDisableVoice();

        MLog.info("AbstractMicOrderComponent", "disableVoice topSid = " + topSid + " subSid = " + subSid + " uid = " + uid + " disableVoice = " + disableVoice);

        // Acts only when the event targets the logged-in user. A non-admin with an open mic also
        // gets a toast.
        if (isLogined() && uid == LoginUtil.getUid()) {
            if (channelCore.isOpenMic()) {
                if (channelCore.getCurrentChannelLoginUserPowerInfo().isChannelAdmin(channelCore.getCurrentChannelInfo().topSid, channelCore.getCurrentChannelInfo().subSid)) {
                    setMicSpeakState(MicSpeakUIState.admindCloseCtrlMic);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.str_channel_andmin_cannot_speak), 0).show();
                    setMicSpeakState(MicSpeakUIState.admindCloseCtrlMic);
                }
            }
            // Runs after the direct state change and sets the state again from current channel
            // data, so its result is the last one applied.
            micLogic();
        }
    }

    // 主动开麦
    @BusEvent(sync = true)
    public void channelMicStateisOpen(IChannelMicStateClient_channelMicStateisOpen_EventArgs eventArgs) {
        ChannelInfo channelInfo = eventArgs.getInfo();
        MLog.info("AbstractMicOrderComponent", "channelMicStateisOpen");
        micLogic();
    }

    // 主动闭麦
    @BusEvent(sync = true)
    public void channelMicStateisColse(IChannelMicStateClient_channelMicStateisColse_EventArgs eventArgs) {
        ChannelInfo channelInfo = eventArgs.getChannelInfo();
        MLog.info("AbstractMicOrderComponent", "channelMicStateisColse");
        micLogic();
    }

    // 用户权限列表
    @BusEvent(sync = true)
    public void onChannelCurrentLoginRolers(IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs eventArgs) {
        ChannelInfo channelInfo = eventArgs.getChannelInfo();
        ChannelLoginUserPowerInfo channelLoginUserPowerInfo = eventArgs.getChannelLoginUserPowerInfo();
        boolean isRequest = eventArgs.getIsRequest();

        MLog.info("AbstractMicOrderComponent", "onChannelLoginRolers ChannelLoginUserPowerInfo = " + channelLoginUserPowerInfo);

        micLogic();
    }

    // 操作失败
    @BusEvent(sync = true)
    public void channelMicaddMicOperaFailed(IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs eventArgs) {
        ChannelInfo channelInfo = eventArgs.getChannelInfo();
        long addOperaFailedReason = eventArgs.getReason();
        long cmd = eventArgs.getCmd();
        MLog.info("AbstractMicOrderComponent", "channelMicAddMicOperaFailed");

        if (checkActivityValid()) {
            Toast.makeText(getActivity(), "加入麦序失败", 0).show();
        }
        micLogic();
    }

    @BusEvent
    public void onConnectivityChange(IConnectivityClient_onConnectivityChange_EventArgs eventArgs) {
        IConnectivityCore.ConnectivityState previousState = eventArgs.getPreviousState();
        IConnectivityCore.ConnectivityState currentState = eventArgs.getCurrentState();
        onConnectivityChange(previousState, currentState);
    }

    public void onConnectivityChange(IConnectivityCore.ConnectivityState previousState, IConnectivityCore.ConnectivityState currentState) {
        MLog.info("AbstractMicOrderComponent", "onConnectivityChange " + previousState + " " + currentState);
        //网络恢复正常之后，连麦的状态再根据其他事件改变
        if (previousState != IConnectivityCore.ConnectivityState.NetworkUnavailable
                && currentState == IConnectivityCore.ConnectivityState.NetworkUnavailable) {
            // Only a move from any other state into NetworkUnavailable recomputes. Recovery is
            // left to later channel events, and staying unavailable does nothing.
            micLogic();
        }
    }

    private ChannelMode getChannelMode() {
        // A missing channel info or mode is treated as mic-queue mode, so the bar and list logic
        // still run before the channel info arrives.
        if (channelCore.getCurrentChannelInfo() != null && channelCore.getCurrentChannelInfo().channelMode != null) {
            return channelCore.getCurrentChannelInfo().channelMode;
        } else {
            return ChannelMode.MicQueue_Mode;
        }
    }

    private void micLogic() {
        // The single entry point that every handler uses to recompute the speak state.
        showSpeakMic();
    }

    private void showSpeakMic() {
        // Outside mic-queue mode, outside a channel, or with a NULL_TYPE channel, no state is set
        // at all.
        if ((getChannelMode() == ChannelMode.MicQueue_Mode) && channelCore.getChannelState() == ChannelState.In_Channel && channelCore.getCurrentChannelInfo().channelType != ChannelType.NULL_TYPE) {
            if (isLogined()) {
                MLog.info("AbstractMicOrderComponent", "showSpeakMic  micQueue: " + ICoreManagerBase.getChannelLinkCore().getCurrentMicQueue());
                // A null queue counts as not being on it. contains() is given the login uid boxed
                // as a Long, matching the queue's element type.
                if (channelCore.getCurrentMicQueue() == null || !ICoreManagerBase.getChannelLinkCore().getCurrentMicQueue().contains(LoginUtil.getUid())) { // 不在麦序上
                    MLog.info("AbstractMicOrderComponent", "onMicQueue not channelCore.getCurrentChannelInfo().isDisableMic = " + channelCore.getCurrentChannelInfo().isDisableMic);
                    // A guest in a channel that limits guests from joining the queue gets the
                    // third flag, the guest limit, on the adapter.
                    if ((mAdapter != null && channelCore.getCurrentChannelInfo().isGuestLimited && !channelCore.getCurrentChannelInfo().guestJoinMaixu)
                            && !channelCore.getCurrentChannelInfo().guestJoinMaixu
                            && channelCore.getCurrentChannelLoginUserPowerInfo().isChannelGuest(topSid, subSid)) {
                        if (mAdapter != null && mPullToRefreshListView != null) {
                            mAdapter.setCurrentState(false, false, true);
                        }
                    }
                    // Disabled mic takes precedence over controlled mic: it sets the closed state
                    // and stops before the rob-state choice.
                    if (channelCore.getCurrentChannelInfo().isDisableMic) {
                        // 全禁麦
                        setMicSpeakState(MicSpeakUIState.admindCloseCtrlMic);
                        if (mAdapter != null) mAdapter.setCurrentState(true, false, false);
                        return;
                    } else if (channelCore.getCurrentChannelInfo().isControlMic
                            && !channelCore.getCurrentChannelLoginUserPowerInfo().isChannelAdmin(channelCore.getCurrentChannelInfo().topSid, channelCore.getCurrentChannelInfo().subSid)) {
                        if (mAdapter != null) mAdapter.setCurrentState(false, true, false);
                    }
                    if (channelCore.getCurrentChannelLoginUserPowerInfo().isChannelGuest(topSid, subSid) && channelCore.getCurrentChannelInfo().isGuestLimited && !channelCore.getCurrentChannelInfo().guestJoinMaixu) {
                        // 访客抢麦权限
                        MLog.info("AbstractMicOrderComponent", "onMicQueue not MicSpeakUIState.guestrobSpeaking");
                        setMicSpeakState(MicSpeakUIState.guestrobSpeaking);
                    } else {
                        MLog.info("AbstractMicOrderComponent", "onMicQueue not MicSpeakUIState.robSpeaking");
                        setMicSpeakState(MicSpeakUIState.robSpeaking);
                    }
                    // Users not on the queue never reach the auth and speaking checks below.
                    return;
                } else {
                    // 禁麦、管麦
                    if (channelCore.getCurrentChannelInfo().isControlMic
                            && !channelCore.getCurrentChannelLoginUserPowerInfo().isChannelAdmin(channelCore.getCurrentChannelInfo().topSid, channelCore.getCurrentChannelInfo().subSid)) {
                        setMicSpeakState(MicSpeakUIState.adminCtrlMic);
                        if (mAdapter != null) mAdapter.setCurrentState(false, true, false);
                        return;
                    } else if (channelCore.getCurrentChannelInfo().isDisableMic) {
                        if (mAdapter != null) mAdapter.setCurrentState(true, false, false);
                    }
                }

                // Reloaded on each pass, replacing any value stored by onAnchorLunMaiAuth.
                authInfo = ICoreManagerBase.getCore(IAnchorLunMaiAuthCore.class)
                        .getAnchorLunMaiAuth(LoginUtil.getUid(), channelCore.getCurrentChannelInfo().topSid, channelCore.getCurrentChannelInfo().subSid);

                // Because && binds tighter than ||, this test holds whenever
                // isLoginUserMobileLive() is true, whatever authInfo and the top mic hold.
                if ((authInfo != null && authInfo.anchorLunMaiAuthAvailable()) && channelCore.getCurrentTopMicId() == LoginUtil.getUid()
                        && ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()
                        || (ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive())) {
                    // 别人开了欢马卡或者主播在手机直播过程中文字连麦
                    setMicSpeakState(MicSpeakUIState.liveing);
                } else if (isLogined() && channelCore.getMicMutiList().size() > 0 && channelCore.getMicMutiList().indexOfKey(LoginUtil.getUid()) >= 0 && !channelCore.isOpenMic()) {
                    setMicSpeakState(MicSpeakUIState.clickSpeaking);
                } else if (isLogined() && channelCore.getMicMutiList().size() > 0 && channelCore.getMicMutiList().indexOfKey(LoginUtil.getUid()) >= 0 && channelCore.isOpenMic()) {
                    setMicSpeakState(MicSpeakUIState.speaking);
                } else if ((authInfo != null && authInfo.anchorLunMaiAuthAvailable()) && channelCore.getCurrentTopMicId() == LoginUtil.getUid()) {
                    // 主播在欢马卡麦下
                    setMicSpeakState(MicSpeakUIState.startLiveing);
                } else if ((authInfo != null && authInfo.anchorLunMaiAuthAvailable())
                        && !channelCore.getCurrentChannelLoginUserPowerInfo().isChannelAdmin(channelCore.getCurrentChannelInfo().topSid, channelCore.getCurrentChannelInfo().subSid)) {
                    setMicSpeakState(MicSpeakUIState.waitLiveing);
                } else if (((channelCore.getCurrentChannelLoginUserPowerInfo().isChannelAdmin(channelCore.getCurrentChannelInfo().topSid, channelCore.getCurrentChannelInfo().subSid)
                        && channelCore.getCurrentChannelLoginUserPowerInfo().isFreeVoice)
                        || channelCore.getMicMutiList().indexOfKey(LoginUtil.getUid()) >= 0 || channelCore.getCurrentTopMicId() == LoginUtil.getUid())
                        && channelCore.isOpenMic()) {
                    // 主动发言
                    setMicSpeakState(MicSpeakUIState.speaking);
                } else if ((channelCore.getCurrentChannelLoginUserPowerInfo().isChannelAdmin(channelCore.getCurrentChannelInfo().topSid, channelCore.getCurrentChannelInfo().subSid)
                        || channelCore.getMicMutiList().indexOfKey(LoginUtil.getUid()) >= 0 || channelCore.getCurrentTopMicId() == LoginUtil.getUid())
                        && !channelCore.isOpenMic()) {
                    // 点击发言
                    if (channelCore.getCurrentChannelLoginUserPowerInfo().isChannelAdmin(channelCore.getCurrentChannelInfo().topSid, channelCore.getCurrentChannelInfo().subSid) && !channelCore.getCurrentChannelLoginUserPowerInfo().isFreeVoice && channelCore.getCurrentTopMicId() != LoginUtil.getUid()) {
                        setMicSpeakState(MicSpeakUIState.waitSpeaking);
                    } else {
                        setMicSpeakState(MicSpeakUIState.clickSpeaking);
                    }
                } else if (channelCore.getCurrentTopMicId() != LoginUtil.getUid()) {
                    setMicSpeakState(MicSpeakUIState.waitSpeaking);
                }
            } else {
                // 未登录
                MLog.info("AbstractMicOrderComponent", "onMicQueue not noLogin");
                setMicSpeakState(MicSpeakUIState.noLogin);
            }
        }
    }

    @BusEvent(sync = true)
    public void onAnchorLunMaiAuth(AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs eventArgs) {
        boolean success = eventArgs.mSuccess;
        AnchorLunMaiAuthInfo authInfo = eventArgs.mAuthInfo;
        boolean isAuth = eventArgs.mIsAuth;
        // Applied only for a logged-in user, with auth that is available and a non-empty queue;
        // the event's success and isAuth flags are not read.
        if (LoginUtil.isLogined() && authInfo != null) {
            if (authInfo.anchorLunMaiAuthAvailable() && ICoreManagerBase.getChannelLinkCore().getCurrentMicQueue() != null && ICoreManagerBase.getChannelLinkCore().getCurrentMicQueue().size() > 0) {
                // Stored and then recomputed. The recompute reloads auth from the auth core when
                // it gets past the queue checks.
                this.authInfo = authInfo;
                micLogic();
            }
        }
    }

    private void setMicSpeakState(MicSpeakUIState micSpeakState) {

    }

    /**
     * Called before the view exists and after channel changes. With no bar view nothing happens,
     * and a missing mode counts as mic-queue mode, so the bar is shown.
     */
    private void isShowBottonMic() { // 显示抢麦栏
        if (mMicLlt != null) {
            if (getChannelMode() == ChannelMode.MicQueue_Mode) {
                mMicLlt.setVisibility(View.VISIBLE);
            } else {
                mMicLlt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 视图是否已创建
     */
    private boolean hasUi() {
        return mHasCreateView;
    }

    /**
     * 查询用户是否关注主播
     */
    private synchronized void queryAudienceIsSubscribe(List<? extends AudienceInfo> micList) {
        // An empty list or a logged-out user sends no query and changes no flags.
        if (FP.empty(micList)) {
            return;
        }
        if (!isLogined()) {
            return;
        }

        // Example: uids [1, 2, 3] with cached results 1→true and 3→false apply {1: true, 3: false}
        // at once and request only [2]. The reply comes back through onQueryBookAnchorBatchResult.
        // A uid listed twice is requested twice but kept once in the map.
        List<Long> newList = new ArrayList<>();
        Map<Long, Boolean> existList = new HashMap<>();
        for (int i = 0; i < micList.size(); i++) {
            if (CoreFactory.getCore(ISubscribeCore.class).isQuerySubscribeResultHashMap(micList.get(i).uid)) {
                existList.put(micList.get(i).uid,
                        CoreFactory.getCore(ISubscribeCore.class).getQuerySubscribeResultHashMap(micList.get(i).uid));
            } else {
                newList.add(micList.get(i).uid);
            }
        }
        if (!FP.empty(newList)) {
            // The login uid goes out as the requester; onQueryBookAnchorBatchResult checks it to
            // ignore replies for other users.
            ICoreManagerBase.getCore(ISubscribeCore.class).queryBookAnchorBatchReq(LoginUtil.getUid(), newList);
        }

        if (!existList.isEmpty() && mAdapter != null) {
            mAdapter.updateIsSubscribe(existList);
        }
    }

    /**
     * 关注主播
     *
     * @param uid 主播id
     */
    public void subscribeAnchor(long uid) {
        // The statistic is sent before any check, so offline or logged-out taps are counted too.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "0801", "01");
        if (!isNetworkAvailable()) {
            checkNetToast();
            return;
        }

        if (!isLogined()) {
            CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
            return;
        }

        // Only supported channel types and businesses send the request. A NULL_TYPE channel gets
        // its own toast, and any other type gets the follow-type error. The result arrives through
        // onSubscribeResult.
        if (ChannelInfoSupportUtil.isSupportChannelTypeAndBusinessId()) {
            CoreFactory.getCore(ISubscribeCore.class).subscribe(uid);
        } else if (channelCore.getCurrentChannelInfo().channelType == ChannelType.NULL_TYPE) {
            toast(R.string.str_cant_channel_null_type_error);
        } else {
            toast(R.string.str_cant_follow_channel_type_error);
        }
    }

    /**
     * 取消关注主播
     *
     * @param uid 主播id
     */
    public void unSubscribeAnchor(long uid) {
        // Same gates as subscribeAnchor except that no statistic is sent. The result arrives
        // through onUnSubscribeResult.
        if (!isNetworkAvailable()) {
            checkNetToast();
            return;
        }

        if (!isLogined()) {
            CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
            return;
        }

        if (ChannelInfoSupportUtil.isSupportChannelTypeAndBusinessId()) {
            CoreFactory.getCore(ISubscribeCore.class).unSubscribe(uid);
        } else if (channelCore.getCurrentChannelInfo().channelType == ChannelType.NULL_TYPE) {
            toast(R.string.str_cant_channel_null_type_error);
        } else {
            toast(R.string.str_cant_follow_channel_type_error);
        }

    }

    @BusEvent(sync = true)
    public void onQueryBookAnchorBatchResult(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs eventArgs) {
        long uid = eventArgs.getAnchorUid();
        Map<Long, Boolean> friendList = eventArgs.getFriendList();
        if (getActivity() == null) {
            return;
        }

        // Drops replies to batch queries sent for any user other than the one logged in.
        if (uid != LoginUtil.getUid()) {
            return;
        }

        MLog.info("AbstractMicOrderComponent", "onQueryBookAnchorBatchResult  uid:" + uid +
                " AnchorAnchorList:" + friendList);

        if (mAdapter != null) {
            // Follow flags from the reply are applied to the adapter rows.
            mAdapter.updateIsSubscribe(friendList);
        }
    }

    @BusEvent(sync = true)
    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs eventArgs) {
        long uid = eventArgs.getAnchorUid();
        boolean success = eventArgs.getSuccess();
        String errorMsg = eventArgs.getErrorMsg();
        MLog.info("AbstractMicOrderComponent", "onSubscribeResult mCurrentFousUid =" + mCurrentFousUid + "  uid:" + uid + ",success=" + success);

        if (getActivity() == null) {
            return;
        }

        // Any successful follow updates the row, including one started outside this popup. Only
        // the pending tap, while visible, gets the toast and the broadcast feedback.
        if (success) {
            if (mAdapter != null) {
                mAdapter.updateSubscribe(uid);
            }
            if (mCurrentFousUid == uid && getUserVisibleHint()) {
                toast("关注成功！");
                ICoreManagerBase.getCore(ISubscribeBroadcastCore.class).subscribeSuccessFeedBack(String.valueOf(uid));
            }

            mCurrentFousUid = 0;
        } else {
            if (mCurrentFousUid == uid && getUserVisibleHint()) {
                // A failure prefers the server's error message and falls back to the generic
                // failed-subscribe string.
                if (!StringUtils.isEmpty(errorMsg)) {
                    SingleToastUtil.showToast(getContext(), errorMsg);
                } else {
                    SingleToastUtil.showToast(getContext(), R.string.str_subscribe_failed);
                }
            }
            // Reset on every result, so at most one toast is shown per tap.
            mCurrentFousUid = 0;
        }
    }

    @BusEvent(sync = true)
    public void onUnSubscribeResult(ISubscribeClient_onUnSubscribeResult_EventArgs eventArgs) {
        long anchorUid = eventArgs.getAnchorUid();
        boolean success = eventArgs.getSuccess();
        MLog.info("AbstractMicOrderComponent", "onSubscribeResult mCurrentFousUid =" + mCurrentFousUid + "  anchorUid:" + anchorUid + ",success=" + success);

        if (getActivity() == null) {
            return;
        }
        // Mirrors onSubscribeResult: the row is updated on success, toasts appear only for the
        // pending uid while visible, and the pending uid resets in both branches.
        if (mAdapter != null && success) {
            mAdapter.updateUnSubscribe(anchorUid);
            if (mCurrentFousUid == anchorUid && getUserVisibleHint()) {
                toast("取消关注成功！");
            }
            mCurrentFousUid = 0;
        } else {
            if (mCurrentFousUid == anchorUid && getUserVisibleHint()) {
                toast("取消关注失败！");
            }
            mCurrentFousUid = 0;
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        // Only the flag changes; the dialog style chosen in onCreate stays, while the adapter
        // reads the new value through getConfiguration.
        this.isLandscape = isLandscape;
    }


    @BusEvent(sync = true)
    public void onDisableAllText(IChannelLinkClient_onDisableAllText_EventArgs eventArgs) {
        long topSid = eventArgs.getTopSid();
        long subSid = eventArgs.getSubSid();
        long userId = eventArgs.getUid();
        boolean disable = eventArgs.getDisableAllText();
        // Unpacks the event and forwards it to the overload below.
        onDisableAllText(topSid, subSid, userId, disable);
    }

    public void onDisableAllText(long topSid, long subSid, long userId, boolean disable) {
        MLog.info("AbstractMicOrderComponent", "onDisableAllText() called,topSid = " + topSid + ",subSid = " + subSid + ", userId = " + userId + ",disable = " + disable);
        ChannelInfo channelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        // Toasts only when the logged-in user is live on mobile. The message follows the current
        // channel info's disableAllText flag; the arguments are only logged.
        if (ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            if (channelInfo.disableAllText) {
                Toast.makeText(getActivity().getBaseContext(), "主播/管理员禁止了所有用户发言", 0).show();
            } else {
                Toast.makeText(getActivity().getBaseContext(), "主播/管理员解除了禁止所有用户发言", 0).show();
            }
            // Redraws the rows without reloading them.
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        }
    }

    @BusEvent(sync = true)
    public void onChannelRolesChange(IChannelLinkClient_onChannelRolesChange_EventArgs eventArgs) {
        long uid = eventArgs.getUid();
        AdminInfo adminInfo = eventArgs.getRole();
        boolean isUp = eventArgs.getIsUp();

        MLog.info("AbstractMicOrderComponent", " onChannelRolesChange  uid = " + uid + " isUp = " + isUp + " role = " + adminInfo);
        // Only a role change for the logged-in user, with a role value of at least 230, reaches
        // channelVPManager.
        if (LoginUtil.isLogined() && uid > 0) {
            if (uid == LoginUtil.getUid()) {
                if (adminInfo != null && adminInfo.role >= 230) {          //主播或管理员闭麦开麦
                    channelVPManager();
                }
            }
        }
    }

    private void channelVPManager() {
        //TODO 权限相关的根据项目来处理
    }

    /**
     * Read by hasUi; true between onViewCreated and onDestroyView.
     */
    private boolean mHasCreateView;

    @BusEvent(sync = true)
    public void onForbiddenUserText(IChannelLinkClient_onForbiddenUserText_EventArgs eventArgs) {
        long topSid = eventArgs.getTopSid();
        long subSid = eventArgs.getSubSid();
        long uid = eventArgs.getUid();
        boolean disable = eventArgs.getDisable();
        int type = eventArgs.getType();
        long admin = eventArgs.getAdmin();

        // The verbose message is built only when the log level allows verbose output.
        if (!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("AbstractMicOrderComponent", "onDisableText topSid = " + topSid + "; subSid = " + subSid + "; uid = " + uid + "; disable = " + disable + "; type = " + type + " admin = " + admin);
        }
        ChannelInfo channelInfo = channelCore.getCurrentChannelInfo();
        // Only type 1 events for the current channel are handled. The toast needs a resumed,
        // visible, shown popup whose logged-in user is the admin who acted.
        if (type == 1 && topSid == channelInfo.topSid && subSid == channelInfo.subSid) {
            if (isResumed() && getUserVisibleHint() && !isHidden() && admin == LoginUtil.getUid()) {
                if (disable) {
                    SingleToastUtil.showToast(getActivity().getBaseContext(), "Ta已被禁止文字发言", 1500);
                } else {
                    SingleToastUtil.showToast(getActivity().getBaseContext(), "Ta已被允许文字发言", 1500);
                }
            }
        }
    }

    @BusEvent(sync = true)
    public void onGetUserPermRes(IChannelLinkClient_onGetUserPermRes_EventArgs eventArgs) {
        ChannelLoginUserPowerInfo channelLoginUserPowerInfo = eventArgs.getCurrentChannelLoginUserPowerInfo();
        if (!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("AbstractMicOrderComponent", "onGetUserPermRes ... ");
        }
        // A missing power info logs and leaves the speak state unchanged; otherwise the state is
        // recomputed.
        if (channelLoginUserPowerInfo != null) {
            if (!MLog.isLogLevelAboveVerbose()) {
                MLog.verbose("AbstractMicOrderComponent", "onGetUserPermRes ..." + "isFreeVoice " + channelLoginUserPowerInfo.isFreeVoice);
            }
            micLogic();
        }
    }

    /**
     * Created on the first bind and reused on later binds.
     */
    private EventBinder mAbstractMicOrderComponentSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mAbstractMicOrderComponentSniperEventBinder == null) {
            mAbstractMicOrderComponentSniperEventBinder = new AbstractMicOrderComponent$$EventBinder();
        }
        // bindEvent(this) registers this instance so the @BusEvent methods receive events;
        // onEventUnBind releases it.
        mAbstractMicOrderComponentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding before any bind does nothing, because the binder does not exist yet.
        if (mAbstractMicOrderComponentSniperEventBinder != null) {
            mAbstractMicOrderComponentSniperEventBinder.unBindEvent();
        }
    }
}
