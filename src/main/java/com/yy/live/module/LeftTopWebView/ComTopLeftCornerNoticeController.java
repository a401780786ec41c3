/*
 * Shows a small web page in the top-left corner of a live room and picks which activity it
 * displays from bus broadcasts. onCommonLeftBc handles each broadcast: it stores or removes an
 * entry in mActInfoMap keyed by activity name, or merges grouped activities into one combined JSON
 * entry, and then calls openAct or closeAct. startWebByActId then creates, refreshes or reloads
 * the single web view fragment hosted in the inflated root view. Frame size comes from the
 * activity URL, and the top margin from orientation, live or recorded type and whether the channel
 * is official. A static data-center listener reposts running-plugin changes as bus events, and
 * these, together with an outside lock, hide the frame while listed plugins run.
 */
package com.yy.live.module.LeftTopWebView;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.PComTopLeftCornerNotice_EventArgs;
import com.duowan.mobile.entlive.events.PPluginStateChange_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.datacenter.LiveRoomDataState;
import com.yy.datacenter.action.LiveRoomDataState_CurrentRunningPluginIdAction;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.StateChangedEventArgs;
import com.yy.mobile.model.StateChangedListener2;
import com.yy.mobile.plugin.Plugins;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.utils.UrlUtils;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channel.ProtocolFilterUtils;
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新星榜入口
 */
public class ComTopLeftCornerNoticeController implements EventCompat {
    /**
     * Root inflated from item_city_new_star and added to the parent; every show, hide and layout
     * change acts on it, and the null checks cover an inflation that failed inside initView.
     */
    private View mRootView;
    private Context context;
    /**
     * Used to add and remove the web fragment; destroy sets it to null, after which closeAct and
     * onAddWVFragment skip their transactions.
     */
    private FragmentManager fm;
    private IChannelLinkCore channelLinkCore;

    /**
     * These flags, pluginPreChange and outSizeVisibleLock are ORed in changeRootViewVisibility, so
     * any one of them being true keeps the frame hidden; reset clears these two.
     */
    private boolean isShowWish;
    private boolean isShowGather;

    /**
     * Set true when the running plugin id matches one of mExclutionPluginIds; only
     * onPluginStateChange with an empty plugin id sets it back to false.
     */
    private boolean pluginPreChange = false;
    /**
     * Filled with three plugin task ids in initView; plugin ids arrive as strings and are compared
     * after StringUtils.safeParseInt.
     */
    private ArrayList<Integer> mExclutionPluginIds = new ArrayList<>();

    /**
     * Static, so one listener object is shared by every instance; each instance subscribes it in
     * initView and keeps its own Disposable. It asks only for current-running-plugin actions and
     * turns each change into a PPluginStateChange_EventArgs.
     */
    private static StateChangedListener2 stateChangedListener2 = new StateChangedListener2<LiveRoomDataState>() {

        @Override
        public List<Class<? extends StateAction>> getInterestedActionTypes() {
            List<Class<? extends StateAction>> interestedActions = new ArrayList<>();
            interestedActions.add(LiveRoomDataState_CurrentRunningPluginIdAction.class);
            return interestedActions;
        }

        @Override
        public void onStateChanged(StateChangedEventArgs<LiveRoomDataState> eventArgs) {
            String currentPluginId = eventArgs.state.getCurrentRunningPluginId();
            MLog.info("ComTopLeftCornerNoticeController", this + "  currentPluginId changed %s", currentPluginId);
            // Posting to RxBus rather than calling an instance lets this static listener reach
            // whichever controllers currently have their bus handlers bound, through
            // onPluginStateChange.
            RxBus.getDefault().post(new PPluginStateChange_EventArgs(currentPluginId));
        }
    };
    /**
     * Subscription of the static listener to LiveRoomDataCenter; it is disposed only in destroy.
     */
    private Disposable mLiveSoreDisposable;


    /**
     * 直播与录播 直播：true   录播 ： false
     */
    private boolean isLiveType = true;

    /**
     * Default frame of 110 x 20 dp in pixels. It is public and overwritten by
     * parseUrlToGetPosition with the size carried in each activity URL, so later layout params use
     * the last size parsed.
     */
    public int mContainerWidth = (int) ResolutionUtils.convertDpToPixel(110,
            BasicConfig.getInstance().getAppContext());
    public int mContainerHeight = (int) ResolutionUtils.convertDpToPixel(20,
            BasicConfig.getInstance().getAppContext());

    /**
     * 非官频道距离较状态栏顶边距
     */
    private int mNornalTopMargin = (int) ResolutionUtils.convertDpToPixel(85,
            BasicConfig.getInstance().getAppContext());

    /**
     * 官频道距离较状态栏顶边距
     */
    private int mOfficialTopMargin = (int) ResolutionUtils.convertDpToPixel(130,
            BasicConfig.getInstance().getAppContext());

    /**
     * Top margin for recorded rooms (isLiveType false); live rooms use 85 dp, or 130 dp in an
     * official channel.
     */
    private int mAnchorTopMargin = (int) ResolutionUtils.convertDpToPixel(77,
            BasicConfig.getInstance().getAppContext());
    private int mCommonLeftMargin = (int) ResolutionUtils.convertDpToPixel(10,
            BasicConfig.getInstance().getAppContext());

    /**
     * The single displayed web fragment: created on the first open, reused for refreshes and
     * reloads, and dropped by closeAct or destroy.
     */
    private BaseLinkFragment mWVFragment;

    /**
     * 竖向
     */
    private RelativeLayout.LayoutParams vlp;
    /**
     * 横向
     */
    private RelativeLayout.LayoutParams llp;

    /**
     * Taken from the current configuration in initView and updated by onOrientationChanged;
     * setPosition picks llp or vlp from it.
     */
    private boolean isLandscape;

    /**
     * The context must be an Activity, because initView and checkActivityValid cast it.
     */
    public ComTopLeftCornerNoticeController(Context context, RelativeLayout viewGroup, FragmentManager fm) {
        this.context = context;
        this.fm=fm;
        initView(viewGroup, context);
    }

    private EventBinder mComTopLeftCornerNoticeControllerSniperEventBinder;
    /**
     * 外部控制显隐的锁
     */
    private boolean outSizeVisibleLock = false;

    //banner信息都存放map
    private Map<String, LeftActInfo> mActInfoMap = new HashMap<>();
    /**
     * The activity on screen. Null means nothing is shown: changeRootViewVisibility then does
     * nothing and startWebByActId builds a new fragment.
     */
    public LeftActInfo mCurrentLeftActInfo;

    /**
     * Combined state of grouped activities, shaped as
     * {"data":{actName:{"dispriority":n,"content":{...}}},"actId":...}; the whole group is stored
     * in mActInfoMap as one entry under that actId.
     */
    private JSONObject mCombinateActInfo;

    @Override
    public void onEventBind() {
        // The binder is created once and reused, so binding after an unbind does not allocate a
        // new one.
        if (mComTopLeftCornerNoticeControllerSniperEventBinder == null) {
            mComTopLeftCornerNoticeControllerSniperEventBinder = new ComTopLeftCornerNoticeController$$EventBinder();
        }
        mComTopLeftCornerNoticeControllerSniperEventBinder.bindEvent(this);

    }

    @Override
    public void onEventUnBind() {
        if (mComTopLeftCornerNoticeControllerSniperEventBinder != null) {
            mComTopLeftCornerNoticeControllerSniperEventBinder.unBindEvent();
        }
    }

    private void initView(ViewGroup parent, Context context) {
        try {
            // Casts the context to Activity; a ClassCastException or inflation failure is caught
            // below, which leaves mRootView null and skips every later step.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            mRootView = inflater.inflate(R.layout.item_city_new_star, null);
            if (mRootView != null && parent != null) {
                // Added at the default 110 x 20 dp size; the real size is applied when an activity
                // opens.
                parent.addView(mRootView, new ViewGroup.LayoutParams(mContainerWidth, mContainerHeight));
            }

            mExclutionPluginIds.add((int) Plugins.BasketBall.taskId());
            mExclutionPluginIds.add((int) Plugins.FaceLiminate.taskId());
            mExclutionPluginIds.add((int) Plugins.GreedyFace.taskId());
            // The static listener starts posting plugin changes from here on.
            mLiveSoreDisposable = LiveRoomDataCenter.INSTANCE.subscribe(stateChangedListener2);
            if (context != null) {
                isLandscape = context.getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE;
            } else {
                isLandscape = false;
            }

            channelLinkCore = ICoreManagerBase.getChannelLinkCore();
            // Kept invisible until startWebByActId shows an activity.
            hide();
            // Binding comes last, so an exception in an earlier step leaves this instance without
            // bus events.
            onEventBind();

        } catch (Exception e) {
            MLog.info("ComTopLeftCornerNoticeController", "initView is error" + e.toString());
        }
    }

    /**
     * Only changes the top margin, and that takes effect at the next setPosition or
     * onOrientationChanged.
     */
    public void isLiveType(boolean flag) {
        isLiveType = flag;
    }

    /**
     * 横竖向设置位置
     */
    public void onOrientationChanged(boolean isLandscape) {
        // Stores the orientation and relays out at once with the matching params object.
        this.isLandscape = isLandscape;
        if (!isLandscape) {
            setVecLayoutParams();
        } else {
            setLanLayoutParmas();
        }
    }

    private void setVecLayoutParams() {
        // The first call builds params with the fixed 10 dp left margin. Later calls only refresh
        // width and height, because parseUrlToGetPosition may have changed the size.
        if (vlp == null) {
            vlp = new RelativeLayout.LayoutParams(mContainerWidth, mContainerHeight);
            vlp.leftMargin = mCommonLeftMargin;
        } else {
            vlp.width = mContainerWidth;
            vlp.height = mContainerHeight;
        }
        //直播，根据是否为官频道区分
        if (isLiveType) {
            if (!isOfficialProgram()) {
                vlp.topMargin = mNornalTopMargin;
            } else {
                vlp.topMargin = mOfficialTopMargin;
            }
            //录播
        } else {
            vlp.topMargin = mAnchorTopMargin;
        }
        if (mRootView != null) {
            mRootView.setLayoutParams(vlp);
        }
    }

    /**
     * Same margin rules as setVecLayoutParams, kept in a separate params object for landscape.
     */
    private void setLanLayoutParmas() {
        if (llp == null) {
            llp = new RelativeLayout.LayoutParams(mContainerWidth, mContainerHeight);
            llp.leftMargin = mCommonLeftMargin;
        } else {
            llp.width = mContainerWidth;
            llp.height = mContainerHeight;
        }
        if (isLiveType) {
            if (!isOfficialProgram()) {
                llp.topMargin = mNornalTopMargin;
            } else {
                llp.topMargin = mOfficialTopMargin;
            }
            //录播
        } else {
            llp.topMargin = mAnchorTopMargin;
        }
        if (mRootView != null) {
            mRootView.setLayoutParams(llp);
        }
    }

    private BaseLinkFragment getOrCreatWebViewFragment(String url) {
        // Builds a new fragment on every call through the core API bridge; pull-to-refresh is
        // turned off only when the fragment implements IWebViewFragmentInterface.
        BaseLinkFragment f = ((WebViewFragmentApi) CoreApiManager.getInstance()
                .getApi(WebViewFragmentApi.class))
                .createWebViewFragment(url, true, true);
        if (f instanceof IWebViewFragmentInterface) {
            ((IWebViewFragmentInterface) f).setEnablePullRefresh(false);
        }
        return f;
    }

    @BusEvent(sync = true)
    public void onCommonLeftBc(PComTopLeftCornerNotice_EventArgs eventArgs) {
        //优先级:默认为所有的消息优先级
        long priority = 0;
        // Priority defaults to 0, so a broadcast without it only displaces a shown activity whose
        // priority is negative.
        if (null != eventArgs.mIntInfo && eventArgs.mIntInfo.containsKey("__act_dis_priority__")) {
            priority = eventArgs.mIntInfo.get("__act_dis_priority__").longValue();
        }
        String newActUrl = eventArgs.mUrlMap.get("newActUrl");
        // An isActOpen value of 1 opens or updates the activity; any other value closes it.
        boolean hasActivity = eventArgs.isActOpen.intValue() == 1;
        String jsonStr = eventArgs.sChannelInfoStr;
        String actName = eventArgs.mData.get("tag_ActName");

        boolean isLoopGroup = false;
        int groupDisPriority = 0;
        if (null != eventArgs.mIntInfo && eventArgs.mIntInfo.containsKey("__act_group_flag__")) {
            // A nonzero group flag routes the broadcast through the combined entry; the group
            // priority is read only for grouped broadcasts.
            isLoopGroup = eventArgs.mIntInfo.get("__act_group_flag__").intValue() != 0;
            if (isLoopGroup && eventArgs.mIntInfo.containsKey("__act_group_dis_priority__")) {
                groupDisPriority = eventArgs.mIntInfo.get("__act_group_dis_priority__").intValue();
            }
        }
        try {
            // Broadcasts the filter intercepts are logged and dropped; if the filter itself
            // throws, the error is logged and handling continues.
            boolean intercept = ProtocolFilterUtils.isInterceptProtocolDefaultNoIntercept(eventArgs.mData);
            if (intercept) {
                MLog.info("ComTopLeftCornerNoticeController", "actName=" + actName + ",hasActivity=" + hasActivity
                                + ", newActUrl=" + newActUrl + ",isLoopGroup=" + isLoopGroup + ",groupDisPriority="+groupDisPriority);
                return;
            }
        } catch (Throwable e) {
            MLog.error("ComTopLeftCornerNoticeController", "onCommonLeftBc: ProtocolFilterUtils e=" + e);
        }
        //没有有效的actId
        if (FP.empty(actName)) {
            // The activity name is the map key, so a broadcast without one cannot be stored or
            // matched.
            MLog.warn("ComTopLeftCornerNoticeController", " actname is empty!!!");
            return;
        }
        //重置actName,isOpen
        String oldActname = "";
        boolean oldHasActivity = false;
        // A grouped broadcast is merged into mCombinateActInfo, and the rest of the method treats
        // the whole group as one activity named by the combined actId, with the full combined JSON
        // and the combinate URL. Example: members A and B are open; closing A leaves B, so the
        // state is 1 and the combined entry stays open with new data; closing B then gives state
        // 2, and the combined entry is removed. State 0 means the merge failed and the broadcast
        // is dropped.
        if (isLoopGroup) {
            int state = combinateActInfo(groupDisPriority, hasActivity, actName, jsonStr);
            //更新状态
            if (state == 1) {
                hasActivity = true;
            } else if (state == 2) {
                hasActivity = false;
            } else {
                return;
            }
            oldActname = actName;
            oldHasActivity = hasActivity;
            actName = mCombinateActInfo.optString("actId");
            jsonStr = mCombinateActInfo.toString();
            newActUrl = eventArgs.leftTopCombinateActUrl;
        }

        MLog.info("ComTopLeftCornerNoticeController", "hasActivity = " + hasActivity + ",oldha=" + oldHasActivity
                + ",actName = " + actName + ",oac=" + oldActname + ",p=" + priority + ",isGroup=" + isLoopGroup
                + ",groupDisPriority=" + groupDisPriority + "，newActUrl = " + newActUrl);
        //打开活动
        if (hasActivity) {
            if (FP.empty(newActUrl)) {
                return;
            }
            //如果返回的分值大于之前所有的分值，则启动消息对应的活动
            String maxPriorityActName = "";
            // Example: with A shown at priority 5, B arriving at priority 3 leaves the name empty,
            // so B is stored but not shown; A arriving at priority 3 keeps the name A and
            // refreshes A; B at priority 7 takes over. An equal priority from another activity
            // does not take over.
            if (mCurrentLeftActInfo != null && priority <= mCurrentLeftActInfo.priority) {
                if (actName.equals(mCurrentLeftActInfo.actName)) {
                    maxPriorityActName = actName;
                }
            } else {
                maxPriorityActName = actName;
            }
            //再存入列表
            if (mActInfoMap.containsKey(actName)) {
                LeftActInfo actInfo = mActInfoMap.get(actName);
                actInfo.updateInfo(newActUrl, hasActivity, jsonStr, actName, priority);
            }else {
                LeftActInfo info = new LeftActInfo(newActUrl, hasActivity, jsonStr, actName, priority);
                mActInfoMap.put(actName, info);
            }

            // In both cases that pass this check, maxPriorityActName equals actName, so the entry
            // just stored is the one opened.
            if (mCurrentLeftActInfo == null || !FP.empty(maxPriorityActName)) {
                openAct(mActInfoMap.get(maxPriorityActName));
            }

            //关闭活动
        } else {
            //先判断列表里是否存活有这个活动，存在则移除，如果移除后，map为空，则关闭。如果移除后，不为空，有内容，则打开map里的一个活动
            mActInfoMap.remove(actName);
            if (mActInfoMap.size() == 0) {
                closeAct();
            } else {
                if (!FP.empty(mActInfoMap)) {
                    if (mCurrentLeftActInfo != null && actName.equals(mCurrentLeftActInfo.actName)) {
                        //获取优先级最高的项
                        LeftActInfo leftActInfo = getMaxPriorityInfo();
                        openAct(leftActInfo);
                    }
                }
            }
        }
    }

    /**
     * @param disPriority 分发优先级
     * @param hasActivity 是否展示活动
     * @param actName 活动唯一标识
     * @param jsonStr 活动携带的信息
     * @return 组合活动的状态 0= 未处理 1=更新或者显示组合信息2=关闭组合信息
     */
    private int combinateActInfo(int disPriority, boolean hasActivity, String actName, String jsonStr) {
        // Returns 0 when not handled, 1 when the group is still shown and updated, and 2 when its
        // last member closed. The actId is the first member's name followed by the current
        // milliseconds, and it stays fixed until closeAct or reset clears mCombinateActInfo, so
        // every group update reaches the same map key.
        int combinateActState = 0;
        JSONObject data;
        if (mCombinateActInfo == null) {
            mCombinateActInfo = new JSONObject();
            String actId = actName + System.currentTimeMillis();
            try {
                mCombinateActInfo.put("data", new JSONObject());
                mCombinateActInfo.put("actId", actId);
            } catch (JSONException e) {
                MLog.error("ComTopLeftCornerNoticeController", "combinateActInfo jsonerror=" + e);
            }
            MLog.info("ComTopLeftCornerNoticeController", "combinateActInfo aid=" + actId);
        }

        try {
            data = mCombinateActInfo.getJSONObject("data");
            if (hasActivity) {
                JSONObject jo;
                // A member already present is overwritten in place with its new priority and
                // content.
                if (data.has(actName)) {
                    jo = data.optJSONObject(actName);
                } else {
                    jo = new JSONObject();
                    data.put(actName, jo);
                }
                jo.put("dispriority", disPriority);
                // Content that is not valid JSON throws here; the catch leaves the state at 0, and
                // the caller drops the broadcast.
                jo.put("content", new JSONObject(jsonStr));
                combinateActState = 1;
            } else {
                data.remove(actName);
                // Closing one member keeps the group open while any other member remains.
                if (data.length() > 0) {
                    combinateActState = 1;
                } else {
                    combinateActState = 2;
                }
            }
        } catch (Throwable e) {
            MLog.error("ComTopLeftCornerNoticeController", "combinateActInfo getdata=" + e + ",actName=" + actName);
        }
        return combinateActState;
    }

    /**
     * Every open passes through startWebByActId, which decides between create, refresh and reload.
     */
    private void openAct(LeftActInfo info) {
        startWebByActId(info);
    }

    private LeftActInfo getMaxPriorityInfo() {
        Iterator<Map.Entry<String, LeftActInfo>> it = mActInfoMap.entrySet().iterator();
        LeftActInfo maxPriorityActInfo = null;
        while (it.hasNext()) {
            Map.Entry<String, LeftActInfo> entry = it.next();
            // Only a strictly higher priority replaces the current best. Ties keep the entry met
            // first in HashMap iteration order, which is unspecified; an empty map yields null.
            if (maxPriorityActInfo!=null&&entry.getValue().priority <= maxPriorityActInfo.priority) {
                continue;
            }
            maxPriorityActInfo = entry.getValue();
        }
        return maxPriorityActInfo;
    }

    private boolean isOfficialProgram() {
        // A channel counts as official only when the client is inside a channel with a positive
        // topSid; in every other case the normal margin applies.
        if (channelLinkCore != null && channelLinkCore.getChannelState() == ChannelState.In_Channel &&
                channelLinkCore.getCurrentChannelInfo() != null &&
                channelLinkCore.getCurrentChannelInfo().topSid > 0) {
            return ((IChannelOfficialInfoCore) ICoreManagerBase.getCore
                    (IChannelOfficialInfoCore.class)).isOfficialProgram(channelLinkCore.getCurrentChannelInfo().topSid);
        }
        return false;
    }

    /**
     * 检查是否需要隐藏
     */
    private void checkRootViewVisibility() {
        // Reads the running plugin from the data center, since the plugin may have started before
        // any activity existed. This path only ever sets pluginPreChange to true.
        String pluginId = LiveRoomDataCenter.INSTANCE.getState().getCurrentRunningPluginId();
        if (!FP.empty(pluginId)) {
            for (int id : mExclutionPluginIds) {
                if (StringUtils.safeParseInt(pluginId) == id) {
                    pluginPreChange = true;
                    break;
                }
            }
        }
        changeRootViewVisibility();
    }

    /**
     * 确定Floatlayout的可见性
     */
    public void changeRootViewVisibility() {
        // With no activity on screen the frame is left as it is, which after closeAct or init
        // means hidden.
        if (mCurrentLeftActInfo == null) {
            return;
        }
        if (isShowWish || isShowGather || pluginPreChange || this.outSizeVisibleLock) {
            hide();
        } else {
            show();
        }
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        // reset clears mCurrentLeftActInfo before closeAct runs; closeAct still removes the
        // fragment, because that depends only on mWVFragment.
        hide();
        reset();
        closeAct();
    }

    /**
     * Clears the stored state only; removing the fragment is left to closeAct.
     */
    private void reset() {
        isLiveType = true;
        isShowWish = false;
        isShowGather = false;
        mCurrentLeftActInfo = null;
        mCombinateActInfo = null;
        mActInfoMap.clear();
    }

    public void destroy() {
        // Clears state, stops bus events and disposes the plugin subscription, then drops the
        // fragment and manager references.
        reset();
        onEventUnBind();
        if (mLiveSoreDisposable != null) {
            mLiveSoreDisposable.dispose();
        }
        mWVFragment = null;
        fm = null;
    }

    private boolean isThisChannel(long topSid, long subSid) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("yChannelRevenue", "topSid = " + topSid + ", subSid = " + subSid
                            + ", curTopSid=" + ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid
                            + ", curSubSid=" + ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid);
        }

        // True only when both the top and sub channel ids match the current channel.
        return topSid == ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid &&
                subSid == ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
    }

    /**
     * 根据活动名称打开、刷新或切换活动页面
     * @param actInfo 活动信息
     */
    public void startWebByActId(final LeftActInfo actInfo) {
        String actName = actInfo.actName;
        // First open: the activity is recorded before show and checkRootViewVisibility, so their
        // null guards pass. The size is parsed before positioning, and the fragment is then
        // created, given its listener and added under the activity name as its tag.
        if (mCurrentLeftActInfo == null) {
            mCurrentLeftActInfo = actInfo;
            parseUrlToGetPosition(actInfo.newActUrl);
            setPosition();
            MLog.info("ComTopLeftCornerNoticeController", "webViewFragment is created! " +
                    actInfo.actName + ",w=" + mContainerWidth + ",h=" + mContainerHeight);
            show();
            checkRootViewVisibility();
            mWVFragment = getOrCreatWebViewFragment(actInfo.newActUrl);
            setWebviewListener(mWVFragment);
            onAddWVFragment(actName);
        }else {
            // Same activity: the new data is pushed through JavaScript when the URL is unchanged,
            // and the page reloads when the URL differs. Nothing happens if the WebView is not
            // ready yet.
            if (mCurrentLeftActInfo.actName.equals(actInfo.actName)) {
                if (!webViewIsReady()) {
                    MLog.info("ComTopLeftCornerNoticeController", "webView exeJs webview is null ," + actInfo.actName);
                    return;
                }
                // Compares against the URL the WebView currently holds, so a page that redirected
                // elsewhere gets reloaded instead of refreshed.
                if (actInfo.newActUrl.equals(((IWebViewFragmentInterface) mWVFragment).getWebView().getUrl())) {
                    exeJs("refreshJSWithData", actInfo.jsonStr);
                } else {
                    MLog.info("ComTopLeftCornerNoticeController", "webView reload url=" + actInfo.newActUrl + "," + actInfo.actName);
                    reloadUrl(actInfo);
                }
            } else {
                // Switching activities: the switch is immediate when the WebView exists. Otherwise
                // it waits 5000 ms and then switches on the main thread, which covers a fragment
                // whose WebView has not been created yet.
                if (webViewIsReady()) {
                    MLog.info("ComTopLeftCornerNoticeController", "webView reload3 url= " + actInfo.newActUrl + "," + actInfo.actName);
                    mCurrentLeftActInfo = actInfo;
                    reloadUrl(actInfo);
                } else {
                    Observable.timer(5000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    mCurrentLeftActInfo = actInfo;
                                    reloadUrl(actInfo);
                                    MLog.info("ComTopLeftCornerNoticeController", "webView reload2 url= " + actInfo.newActUrl + "," + actInfo.actName + ",w=" + mContainerWidth
                                            + ",h=" + mContainerHeight);
                                }
                            }, RxUtils.errorConsumer("ComTopLeftCornerNoticeController","Timer error"));
                }
            }
        }

    }

    public void reloadUrl(LeftActInfo actInfo) {
        // The frame is resized and repositioned before the new URL loads; the caller must ensure
        // mWVFragment is set.
        parseUrlToGetPosition(actInfo.newActUrl);
        setPosition();
        ((IWebViewFragmentInterface) mWVFragment).setUrl(actInfo.newActUrl, true);
    }

    private boolean webViewIsReady() {
        // Ready means the fragment exists and its WebView has been created.
        if (mWVFragment == null || (mWVFragment != null && ((IWebViewFragmentInterface) mWVFragment).getWebView() == null)) {
            return false;
        }
        return true;
    }

    private void setPosition() {
        if (isLandscape) {
            setLanLayoutParmas();
        } else {
            setVecLayoutParams();
        }
    }

    /**
     * The size comes from the width and height that UrlUtils reads from the URL, converted from
     * dp; on any parse failure the previous size is kept.
     */
    private void parseUrlToGetPosition(String url){
        try {
            UrlUtils.UrlEntity urlEntity = UrlUtils.parserUrlConfig(url);
            mContainerWidth = DimenConverter.dip2px(BasicConfig.getInstance().getAppContext(), urlEntity.width);
            mContainerHeight = DimenConverter.dip2px(BasicConfig.getInstance().getAppContext(), urlEntity.height);
        } catch (Exception e) {
            MLog.error("ComTopLeftCornerNoticeController", "parse url is error, the url is:" + url);
        }
    }

    public void exeJs(String funName, String jsonArgs) {
        if (mWVFragment == null) {
            return;
        }
        if (mWVFragment != null && mWVFragment instanceof IWebViewFragmentInterface) {
            if (FP.empty(jsonArgs)) {
                jsonArgs = "";
            }
            ((IWebViewFragmentInterface) mWVFragment).loadJavaScript("javascript:" + funName + "(" + JSONObject.quote(jsonArgs.trim()) + ")");
        }
    }

    /**
     * Of the callbacks, only onPageFinished and onReceivedError act; the rest are empty.
     */
    private void setWebviewListener(final BaseLinkFragment baseLinkFragment) {
        // 网页(页面控制)相关监听
        ((IWebViewFragmentInterface) baseLinkFragment).setWebViewEventLister(new IWebViewEventListener() {

            // 网页载入
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            // 网页载入结束
            @Override
            public void onPageFinished(WebView view, String url) {
                MLog.info("ComTopLeftCornerNoticeController", "web is onPageFinished!");
                // Each finished load makes the fragment view visible and then pushes the current
                // activity's data, so both a fresh page and a reloaded one receive it.
                if (baseLinkFragment != null && baseLinkFragment.getView() != null
                        && baseLinkFragment.getView().getVisibility() != View.VISIBLE) {
                    baseLinkFragment.getView().setVisibility(View.VISIBLE);
                }
                if (mCurrentLeftActInfo!=null) {
                    exeJs("refreshJSWithData", mCurrentLeftActInfo.jsonStr);
                }
            }

            // 网页载入错误
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                MLog.error("ComTopLeftCornerNoticeController", "error code:" + errorCode + ",description:" + description + ",url:" + failingUrl);
            }

            @Override
            public void onViewCreated(View fragmentRootView) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

            }

            @Override
            public void shouldOverrideUrlLoading(WebView view, String url) {
            }

            @Override
            public void onActWebData(String data) {
            }

            @Override
            public void changeHeight(int height) {

            }

            @Override
            public Animation createAnim(int type, boolean enter, int defAnim) {
                return null;
            }

            @Override
            public void handleBackAction() {

            }
        });
    }

    private void closeAct() {
        // The fragment is removed only while the Activity is alive and the fragment is added;
        // otherwise mWVFragment is kept.
        if (checkActivityValid() && fm != null && mWVFragment != null && mWVFragment.isAdded()) {
            fm.beginTransaction().remove(mWVFragment).commitAllowingStateLoss();
            mWVFragment = null;
        }
        // Clears the shown and combined state but leaves mActInfoMap as it is.
        mCurrentLeftActInfo = null;
        mCombinateActInfo = null;
        hide();
        MLog.info("ComTopLeftCornerNoticeController", "closeAct");
    }

    private void onAddWVFragment(String tag) {
        try {
            // The fragment goes into R.id.rl_root_webcontainer under the activity name as its tag;
            // an already added fragment is not added twice.
            if (checkActivityValid() && fm != null) {
                if (mWVFragment != null && !mWVFragment.isAdded()) {
                    fm.beginTransaction().add(R.id.rl_root_webcontainer, mWVFragment, tag).commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            MLog.info("ComTopLeftCornerNoticeController", "add webviewFragment is error!");
        }
    }


    /**
     * 运行中的插件变化时更新显隐
     */
    @BusEvent(sync = true)
    public void onPluginStateChange(PPluginStateChange_EventArgs eventArgs) {
        // An empty plugin id clears the flag and re-evaluates visibility; a listed id sets it; any
        // other id leaves both flag and visibility unchanged.
        String currentPluginId = eventArgs.pluginId;
        if (!FP.empty(currentPluginId)) {
            for (int id : mExclutionPluginIds) {
                if (StringUtils.safeParseInt(currentPluginId) == id) {
                    pluginPreChange = true;
                    changeRootViewVisibility();
                    break;
                }
            }
        } else {
            pluginPreChange = false;
            changeRootViewVisibility();
        }

    }

    private void hide() {
        // The visibility is written only when it differs; INVISIBLE keeps the frame's space in the
        // layout.
        if (mRootView != null && mRootView.getVisibility() != View.INVISIBLE) {
            mRootView.setVisibility(View.INVISIBLE);
        }
    }

    private void show() {
        if (mRootView != null && mRootView.getVisibility() != View.VISIBLE) {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    private boolean checkActivityValid() {
        // The context must not be null or finishing; isDestroyed is checked only on API 17 and
        // above, where it exists.
        if (null == context || ((Activity) context).isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && ((Activity) context).isDestroyed())) {
            return false;
        }
        return true;
    }

    public void setComponentVisibility(int visibility) {
        // Values 1 and 2 lock the frame hidden, 0 releases the lock, and any other value is
        // ignored.
        if (visibility == 1 || visibility == 2) {
            outSizeVisibleLock = true;
            changeRootViewVisibility();
        } else if (visibility == 0) {
            outSizeVisibleLock = false;
            changeRootViewVisibility();
        }
    }
}
