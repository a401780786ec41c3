/*
 * Runs the gift entry of a live room: it builds gift-related view controllers inside the module's
 * first container view and reacts to channel, login and plugin events. init requests flower info
 * and creates the PK gift animation controller at once, then posts the creation of the other
 * controllers to the handler. It also subscribes to scene packet query notices, which can arrive
 * before those posted controllers exist. Bus events reach the handlers through
 * GiftModule$$EventBinder, bound in onEventBind and released in onEventUnBind. onDispose destroys
 * each controller that was built, clears scene packet info, resets the one-time dog packet report
 * flag and disposes the scene packet subscription.
 */
package com.yy.live.module.giftmodule;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IFlowerClient_onBecomeChinneMessage_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onTeamPkFreeGiftNotice_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftIconCreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.firstrecharge.core.IFirstRechargeCore;
import com.yy.mobile.ui.gift.PKGiftAnimController;
import com.yy.mobile.ui.gift.SceneGiftController;
import com.yy.mobile.ui.gift.guid.AnchorHotGiftController;
import com.yy.mobile.ui.gift.guid.GiftGuidController;
import com.yy.mobile.ui.gift.guid.GiftIconTips;
import com.yy.mobile.ui.gift.guid.ScenePacketTips;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.onlinebusiness.OnLineBusinessAccess;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.ChannelInfoSupportUtil;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.flower.FlowerChinneMessage;
import com.yymobile.core.flower.IFlowerCore;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.gift.TeamPkFreeGiftNotice;
import com.yymobile.core.scenepacket.IScenePacketCore;
import com.yymobile.core.scenepacket.MeetDogPacketTargetEventArg;
import com.yymobile.core.scenepacket.ScenePacketQueryNotifyEventArgs;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 *<p> 礼物入口模块 </p>
 *
 * */
public class GiftModule extends ELBasicModule {

    /**
     * Created synchronously in init, or lazily by the first team PK notice. It is the only
     * controller that can exist before the posted Runnable in init has run.
     */
    private PKGiftAnimController pkGiftAnimController;
    /**
     * This field and the next four stay null until the Runnable posted in init runs, so every use
     * of them is null-checked.
     */
    private GiftIconViewController giftIconViewController;
    private GiftGuidController giftGuidController;
    private AnchorHotGiftController anchorHotGiftController;
    private SceneGiftController sceneGiftController;
    private OnLineBusinessAccess onLineBusinessAccess;
    /**
     * Set in init to the first view of the module context, and every controller is created inside
     * it. OnLineBusinessAccess casts it to RelativeLayout, so the view must be of that type.
     */
    private ViewGroup parent;

    private boolean isPause = false;

    private boolean needPlayNobleEffect = false;
    private boolean needPlayLevelUpEffect = false;
    private long curUid = 0L;
    /**
     * Holds the scene packet query subscription made in init and is disposed in onDispose.
     */
    private CompositeDisposable mScenePacketCompDisp = new CompositeDisposable();
    /**
     * Keeps reportMeetDogPacketTargetUid to one call per module lifetime. onDispose resets it.
     */
    private boolean mIsReportedDogPacketTarget = false;
    /**
     * Asks the gift core for the wall-thump gift. Any pending post of this exact instance is
     * removed from the handler when the user leaves the channel or is kicked off.
     */
    private Runnable mShowBuyWallThumpGiftDialog = new Runnable() {
        @Override
        public void run() {
            ICoreManagerBase.getCore(IGiftCore.class).requestWallThumpGift();
        }
    };


    public GiftModule() {

    }

    @Override
    public void init(ELModuleContext moduleContext,String extend) {
        super.init(moduleContext, extend);
        MLog.debug("OldGiftModule", "init module :" + this);
        parent = moduleContext.getView(0);

        Component component = moduleContext.getComponent();
        // Without a component, init does nothing further: no controllers are built, no
        // subscription is made and no first-recharge query is sent.
        if(component != null){
            // Flower info is fetched here only when already in a channel. Otherwise
            // onJoinChannelSuccess fetches it later.
            if (getChannelCore().getChannelState() == ChannelState.In_Channel) {
                ICoreManagerBase.getCore(IFlowerCore.class).requestFlowerInfo();
            }

            initPkGiftAnimController();

            // When starting in landscape, only pkGiftAnimController exists at this point, so it is
            // the only controller to get this orientation call. The posted controllers are still
            // null.
            if (isLandScape()){
                onOrientationChanges(true);
            }

            // Posting defers building these controllers to a later handler turn. The
            // gift-icon-created event is posted before any of them is constructed.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    RxBus.getDefault().post(new IGiftUIListener_onGiftIconCreated_EventArgs());
                    giftIconViewController = new GiftIconViewController();
                    giftIconViewController.attach(mContext);
                    giftIconViewController.create(null, parent);
                    giftGuidController = new GiftGuidController();
                    giftGuidController.attach(mContext);
                    giftGuidController.create(null, parent);
                    anchorHotGiftController = new AnchorHotGiftController(mContext, parent);
                    // An anonymous subclass makes the scene gift controller use GiftIconTips for
                    // its tips view.
                    sceneGiftController = new SceneGiftController() {
                        @Override
                        protected ScenePacketTips creatScenePacketTips() {
                            return new GiftIconTips();
                        }
                    };
                    sceneGiftController.attach(mContext);
                    sceneGiftController.create(null, parent);
                    onLineBusinessAccess = new OnLineBusinessAccess(mContext, (RelativeLayout) parent, true, true, 0);
                }
            });
            mScenePacketCompDisp.add(RxBus.getDefault().register(ScenePacketQueryNotifyEventArgs.class)
                    .subscribe(new Consumer<ScenePacketQueryNotifyEventArgs>() {
                        @Override
                        public void accept(ScenePacketQueryNotifyEventArgs args) {
                            // The scene type comes from the core, not from the event. For example,
                            // type 0 only records the type without calling show(). A notice that
                            // arrives before the posted Runnable has run finds sceneGiftController
                            // null and is ignored.
                            int type = ICoreManagerBase.getCore(IScenePacketCore.class).getWillShownSceneType();
                            if (sceneGiftController != null) {
                                sceneGiftController.setSenceType(type);
                                if (type != 0) {
                                    sceneGiftController.show();
                                }
                            }
                        }
                    }));

            if(MLog.isLogLevelAboveDebug()) {
                MLog.debug("OldGiftModule", "[init],channelState:"+ICoreManagerBase.getChannelLinkCore().getChannelState());
            }
            // Queries first-recharge info at init when already in a channel. A later channel join
            // queries again through onJoinChannelSuccess.
            if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
                needQueryFirstRechargeInfo();
            }
        }
    }

    @Override
    public void onPreCreateView(@NotNull ELModuleContext moduleContext, @NotNull String extend) {
        super.onPreCreateView(moduleContext, extend);
        // Requests wall-thump gift data each time, before the module's view is created.
        ICoreManagerBase.getCore(IGiftCore.class).requestWallThumpGift();
    }

    private void initPkGiftAnimController() {
        // Does nothing if the controller already exists, so a second init does not build a second
        // one.
        if (null == pkGiftAnimController) {
            pkGiftAnimController = new PKGiftAnimController();
            pkGiftAnimController.attach(mContext);
            pkGiftAnimController.create(null, parent);
        }
    }

    private void reportedMeetDogPacketTarget() {
        // Reports only when the current business id is "entertainment" and the flag is clear. The
        // flag is set before the core call, so a repeated event in the same lifetime does not
        // report twice.
        if (isTemplateSupported() && !mIsReportedDogPacketTarget) {
            mIsReportedDogPacketTarget = true;
            ICoreManagerBase.getCore(IScenePacketCore.class)
                    .reportMeetDogPacketTargetUid();
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onMeetDogPacketTarget(MeetDogPacketTargetEventArg meetDogPacketTargetEventArg) {
        reportedMeetDogPacketTarget();
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onTeamPkFreeGiftNotice(IGiftClient_onTeamPkFreeGiftNotice_EventArgs args) {
        // Unwraps the notice and delegates to the overload, which handles null.
        TeamPkFreeGiftNotice notice = args.mNotice;
        onTeamPkFreeGiftNotice(notice);
    }

    public void onTeamPkFreeGiftNotice(TeamPkFreeGiftNotice notice) {
        // A null notice is ignored. Otherwise the controller is created if missing, or attached
        // and created again if detached, so the animation always starts on an attached controller.
        if (notice != null) {
            if (pkGiftAnimController == null) {
                pkGiftAnimController = new PKGiftAnimController();
                pkGiftAnimController.attach(mContext);
                pkGiftAnimController.create(null, parent);
            } else if (pkGiftAnimController.isDetached()) {
                pkGiftAnimController.attach(mContext);
                pkGiftAnimController.create(null, parent);
            }
            pkGiftAnimController.startAnim(notice);
        }
    }

    private boolean isTemplateSupported() {
        // Calling equals on the literal returns false when the business id is null, instead of
        // throwing.
        return "entertainment".equals(Temp.getCurrentBussinessId());
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (pkGiftAnimController != null) {
            pkGiftAnimController.destroy();
        }
        if (giftIconViewController != null) {
            giftIconViewController.destroy();
        }
        if (giftGuidController != null) {
            giftGuidController.destroy();
        }
        if (anchorHotGiftController != null) {
            anchorHotGiftController.destroy();
        }
        if (sceneGiftController != null) {
            sceneGiftController.destroy();
        }
        if (onLineBusinessAccess != null) {
            onLineBusinessAccess.onDestroy();
        }

        // Clearing scene info and resetting the report flag lets a later lifetime of this module
        // report the dog packet target again.
        ICoreManagerBase.getCore(IScenePacketCore.class).clearSceneInfo();
        mIsReportedDogPacketTarget = false;
        // Only an undisposed container is disposed. With RxJava, anything added to a disposed
        // CompositeDisposable is disposed immediately.
        if (!mScenePacketCompDisp.isDisposed()) {
            mScenePacketCompDisp.dispose();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stores whether the gift icon is visible under the key "channelMode".
            outState.putBoolean("channelMode", ((IGiftUICore) (ICoreManagerBase.getCore(IGiftUICore.class))).isGiftIconVisible());
        }
    }

    @Override
    public void onOrientationChanges(boolean bLandscape) {
        if (pkGiftAnimController != null) {
            pkGiftAnimController.orientationChanged(bLandscape);
        }
        if (giftIconViewController != null) {
            giftIconViewController.orientationChanged(bLandscape);
        }
        if (giftGuidController != null) {
            giftGuidController.orientationChanged(bLandscape);
        }
        if (anchorHotGiftController != null) {
            anchorHotGiftController.orientationChanged(bLandscape);
        }
        if (sceneGiftController != null) {
            sceneGiftController.orientationChanged(bLandscape);
        }
        if (onLineBusinessAccess != null) {
            onLineBusinessAccess.onOrientationChanges(bLandscape);
        }
    }

    /**
     * 加入频道成功后，支持当前业务时请求鲜花信息并查询首充信息
     */
    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        eventArgs.getInfo();
        MLog.debug("OldGiftModule","onJoinChannelSuccess");
        // Flower info and first-recharge info are requested only for a supported business id, but
        // the hook below runs in every case.
        if (ChannelInfoSupportUtil.isSupportBusinessId()) {
            ICoreManagerBase.getCore(IFlowerCore.class).requestFlowerInfo();
            needQueryFirstRechargeInfo();
        }
        MLog.debug("OldGiftModule", "module :" + this);
        teldafenJoinChannelSuccess();
    }

    /**
     * Empty hook called after each successful channel join; subclasses can override it.
     */
    protected void teldafenJoinChannelSuccess() {

    }

    private void removeBuyWallThumpGiftRunnable() {
        MLog.info("OldGiftModule", "removeBuyWallThumpGiftRunnable");
        // Removes only queued posts of this Runnable instance; other handler messages stay queued.
        getHandler().removeCallbacks(mShowBuyWallThumpGiftDialog);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onBecomeChinneMessage(IFlowerClient_onBecomeChinneMessage_EventArgs args) {
        FlowerChinneMessage msg = args.mMsg;
        // Appends the flower message as a danmu line, using the module context.
        LiveDanMuUtil.getInstance().appendDanmu(msg, mContext);

    }

    @BusEvent(sync = true)
    public void onGiftUIHide(IGiftUIListener_onGiftUIHide_EventArgs eventArgs) {
        // Hiding the gift UI stops this module from listening for back presses.
        unSubscribeBackPressListener();
    }

    @Override
    public boolean persist() {
        return true;
    }

    /**
     * 查询首充信息
     */
    private void needQueryFirstRechargeInfo() {
        ICoreManagerBase.getCore(IFirstRechargeCore.class).queryFirstConsumeInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;

        if(MLog.isLogLevelAboveDebug()) {
            MLog.debug("OldGiftModule", "[onResume],");
        }
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs) {
        MLog.debug("OldGiftModule","leaveCurrentChannel");
        // Cancels any pending wall-thump request, then resets the flag that marks payment as
        // coming from the wall-thump flow and clears the stored condition entity.
        removeBuyWallThumpGiftRunnable();
        CoreFactory.getCore(IGiftCore.class).setIsFromWallThumpPay(false);
        CoreFactory.getCore(IGiftCore.class).cleanWallThumpConditionEntity();
    }

    @BusEvent(sync = true)
    public void onKickOff(IAuthClient_onKickOff_EventArgs authClient_onKickOff_eventArgs) {
        // Unlike leaveCurrentChannel, this does not reset the wall-thump payment flag; it only
        // cancels the pending request and clears the condition entity.
        removeBuyWallThumpGiftRunnable();
        CoreFactory.getCore(IGiftCore.class).cleanWallThumpConditionEntity();
    }

    private EventBinder mGiftModuleSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // One binder is created and reused across rebinds. Its bindEvent ignores repeat calls
        // while it is still bound.
        if (mGiftModuleSniperEventBinder == null) {
            mGiftModuleSniperEventBinder = new GiftModule$$EventBinder();
        }
        mGiftModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // If no bind has happened yet, this does nothing because the binder is still null.
        if (mGiftModuleSniperEventBinder != null) {
            mGiftModuleSniperEventBinder.unBindEvent();
        }
    }
}
