/*
 * Adds a bottom-aligned privilege notice root view to the live-room layout and keeps a shared
 * statistics property holding the current top channel id. init inflates the root, starts the
 * "noble_mall_warn" queue manager and records topSid. onJoinChannelSuccess, delivered through the
 * binder attached in onEventBind, refreshes that id. Clicking the true-love notice container sends
 * a statistic with that property, hides the container, opens the recharge page and calls
 * queryCloseXuFeiTips. onOrientationChanges sets 60dp side margins in landscape and clears them in
 * portrait.
 */
package com.yy.live.module.privilege;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.userinterfaceQueue.QueueFactory;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.truelove.ITrueLoveCore;
import com.yymobile.core.truelove.TrueLoveInfo;

public class PrivilegeModule extends ELBasicModule implements EventCompat {

    public IChannelLinkCore channelLinkCore;

    private ViewGroup rootView;

    /**
     * This is static, so every instance shares it. key1 holds the top channel id as a string and
     * is overwritten by init and by each join success.
     */
    public static final Property HIIDO_CHANNEL_PROPERTY = new Property();

    public ViewGroup trueLoveNoticeContainer;

    private View trueLoveNoticebar;

    public PrivilegeModule() {
        super();
    }

    /**
     * The same params object that rootView was added with is kept, so onOrientationChanges can
     * change its margins and then request a layout.
     */
    private RelativeLayout.LayoutParams params;

    private View.OnClickListener toTrueLoveWebClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("PrivilegeModule", "trueLoveNoticeContainer click", new Object[0]);
            }
            // channelLinkCore is only assigned in init, so this listener relies on init having run
            // before any click.
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                    LoginUtil.getUid(),
                    "51010",
                    "0004",
                    HIIDO_CHANNEL_PROPERTY);
            trueLoveNoticeContainer.setVisibility(View.GONE);
            navToTrueLoveWeb();
            ICoreManagerBase.getCore(ITrueLoveCore.class).queryCloseXuFeiTips(LoginUtil.getUid(),
                    channelLinkCore.getCurrentTopMicId());
        }
    };

    //跳转到真爱网页
    public void navToTrueLoveWeb() {
        // Nothing is navigated when the activity check fails. The page opens only if the current
        // top mic id passes isTrueLoveUserLv, and then only when a NavigationUtilApi is available.
        if (!checkActivityValid()) return;
        String content = "";
        if (TrueLoveInfo.MyTrueLoveInfo.isTrueLoveUserLv(Uint32.toUInt(getChannelCore().getCurrentTopMicId()))) {
            // The URL is built from the recharge entry plus the top mic id, topSid, subSid and the
            // logged-in uid.
            content = EntIdentity.appendUrlParams(EntIdentity.WebEntry.channelTrueLoveRecharge, channelLinkCore.getCurrentTopMicId(),
                    channelLinkCore.getCurrentChannelInfo().topSid, channelLinkCore.getCurrentChannelInfo().subSid, LoginUtil.getUid());
            if ((NavigationUtilApi) CoreApiManager.getInstance().getApi(NavigationUtilApi.class) != null) {
                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView(mContext, content);
            }
        }

    }

    @Override
    public void onDispose() {
        super.onDispose();
    }

    @Override
    public void init(ELModuleContext moduleContext, String moduleId) {
        super.init(moduleContext, moduleId);

        channelLinkCore = ICoreManagerBase.getChannelLinkCore();

        // The root is inflated without a parent, so its layout params come from the addView call
        // below.
        rootView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.privilege_over_due_notice_root, null);

        // The stopped flag is cleared before start is called on the queue manager for this name.
        QueueFactory.createQueueManager("noble_mall_warn").setStop(false);
        QueueFactory.createQueueManager("noble_mall_warn").start();

        ViewGroup mParentView = moduleContext.getView(0);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mParentView.addView(rootView, params);
        // key1 is set only when a channel link core is available. The value is read from a fresh
        // getChannelLinkCore call, not from the field.
        if (ICoreManagerBase.getChannelLinkCore() != null) {
            HIIDO_CHANNEL_PROPERTY.putString("key1", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid));
        }
    }

    /**
     * The body runs only while the container is still null and rootView exists. It wires the click
     * listener and adds the notice bar at 250dp wide and full height.
     */
    private void initTrueLoveLayout() {
        if (trueLoveNoticeContainer == null && rootView != null) {
            trueLoveNoticeContainer = (ViewGroup) rootView.findViewById(R.id.layout_truelove_notice_container);
            trueLoveNoticeContainer.setOnClickListener(toTrueLoveWebClick);

            //noticebar
            this.trueLoveNoticebar = LayoutInflater.from(mContext).inflate(R.layout.truelove_layout_over_due_notice, null);

            ViewGroup.LayoutParams tlLpNotice = new ViewGroup.LayoutParams((int) ResolutionUtils.convertDpToPixel(250f, mContext), ViewGroup.LayoutParams.MATCH_PARENT);

            trueLoveNoticeContainer.addView(trueLoveNoticebar, tlLpNotice);
        }
    }

    @Override
    public void onOrientationChanges(boolean landscape) {
        if (landscape) {
            if (params != null && rootView != null) {

                // Landscape gives the root equal 60dp margins on both sides. Portrait resets them
                // to 0.
                params.rightMargin = (int) ResolutionUtils.convertDpToPixel(60.0f, mContext);
                params.leftMargin = (int) ResolutionUtils.convertDpToPixel(60.0f, mContext);
                rootView.requestLayout();
            }

        } else {
            if (params != null && rootView != null) {
                params.rightMargin = 0;
                params.leftMargin = 0;
                rootView.requestLayout();
            }
        }
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        // This overwrites the shared property, so later click statistics carry the newly joined
        // channel's topSid.
        ChannelInfo channelInfo = busEventArgs.getInfo();
        HIIDO_CHANNEL_PROPERTY.putString("key1", String.valueOf(channelInfo.topSid));
    }

    private EventBinder mPrivilegeModuleSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();

        if (mPrivilegeModuleSniperEventBinder == null) {
            // The binder is created lazily and then reused, so binding again after onEventUnBind
            // goes through the same instance.
            mPrivilegeModuleSniperEventBinder = new PrivilegeModule$$EventBinder();
        }

        mPrivilegeModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();

        if (mPrivilegeModuleSniperEventBinder != null) {
            // The guard covers an unbind that comes without any earlier bind.
            mPrivilegeModuleSniperEventBinder.unBindEvent();
        }
    }
}
