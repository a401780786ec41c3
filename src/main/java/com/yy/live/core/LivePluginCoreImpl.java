/*
 * Implements ILivePluginCore as a thin bridge that hands callers values and objects from the
 * live-room UI and core layers. These include static screen metrics from WebViewController, new
 * fragments, components and controllers, hardware-decode checks, pay settings, role and member
 * icons, and gift config. Most methods are one-line delegations. The ones that reach other cores
 * look each core up in ICoreManagerBase and skip the call silently when it is not registered. The
 * class holds no fields of its own and adds itself to ICoreManagerBase's clients when constructed.
 */
package com.yy.live.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.sneak.DartsRegister;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.common.AbsStatusFragment;
import com.yy.mobile.ui.firstrecharge.FirstRechargeBanner;
import com.yy.mobile.ui.firstrecharge.core.IFirstRechargeBanner;
import com.yy.mobile.ui.mobilelive.NoMobileLivePersonalReplayDataFragment;
import com.yy.mobile.ui.privatechat.PrivateChatComponent;
import com.yy.mobile.ui.startask.AbsRechargeTaskProgressController;
import com.yy.mobile.ui.startask.AbsTaskManager;
import com.yy.mobile.ui.startask.RechargeTaskProgressController;
import com.yy.mobile.ui.startask.TaskManager;
import com.yy.mobile.ui.startask.WeekTaskDialogFragment;
import com.yy.mobile.ui.truelove.ITreasureNewMainEntrance;
import com.yy.mobile.ui.truelove.TreasureNewMainEntrance;
import com.yy.mobile.ui.utils.MemberIconSet;
import com.yy.mobile.ui.webview.WebViewController;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.AbstractBaseCore;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.heart.IChannelHeartCore;
import com.yymobile.core.flowmanagement.compatiblecore.audience.TimeCostStatistics;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.live.livedata.HomeItemInfo;
import com.yymobile.core.media.MediaDecodeUtils;
import com.yymobile.core.mobilelive.ILivePluginCore;
import com.yymobile.core.pay.PayConfig;
import com.yymobile.core.pay.PayUtils;
import com.yymobile.core.role.RoleMobuleUtil;
import com.yymobile.core.roleschangefeedback.RolesChangeFeedbackUtils;
import com.yymobile.core.signin.ISignInCore;

import java.util.HashMap;
import java.util.Map;

@DartsRegister(dependent = ILivePluginCore.class)
public class LivePluginCoreImpl extends AbstractBaseCore implements EventCompat,ILivePluginCore {

    public LivePluginCoreImpl() {
        // Adds this instance to ICoreManagerBase's clients at construction time, before any
        // interface method can be called on it.
        ICoreManagerBase.addClient(this);
    }

    /**
     * Reads WebViewController's static fields at call time, so each of these three getters returns
     * whatever was last assigned there rather than a snapshot.
     */
    @Override
    public int getWebViewControllerScreenWidth() {
        return WebViewController.screenWidth;
    }

    @Override
    public int getWebViewControllerScreenHeight() {
        return WebViewController.screenHeight;
    }

    @Override
    public float getWebViewControllerScreenScale() {
        return WebViewController.screenScale;
    }

    @Override
    public boolean instanceofTemplateActivity(Context activity) {
        // True only for LiveTemplateActivity or a subclass of it; a null context gives false, as
        // instanceof does for null.
        return activity instanceof LiveTemplateActivity;
    }

    @Override
    public AbsStatusFragment getNoMobileLivePersonalReplayDateFragmentInstance(long uid, boolean isMine) {
        return NoMobileLivePersonalReplayDataFragment.newInstance(uid, isMine);
    }

    /**
     * Each of these factory methods returns a fresh instance on every call; nothing here caches
     * it, so the caller owns the result.
     */
    @Override
    public BasePopupComponent getNewPrivateChatComponentInstance() {
        return new PrivateChatComponent();
    }

    @Override
    public AbsRechargeTaskProgressController getRechargeTaskProgressController(Activity active, RelativeLayout layout, int extractId) {
        return new RechargeTaskProgressController(active,layout,extractId);
    }

    @Override
    public AbsTaskManager getTaskManager() {
        return new TaskManager();
    }

    /**
     * Starts load-time measurements only for items whose type is 1, 4 or 8; a null info or any
     * other type does nothing. For a matching item it starts the videoLoadTimeCost task and three
     * PerfSDK timers under the same id, so whatever stops them must use the same id and names.
     */
    @Override
    public void sendStatistic(HomeItemInfo info) {
        if (info == null) {
            return;
        }

        switch (info.type) {
            case 1:
            case 4:
            case 8:
                MLog.info("LivePluginCoreImpl", "#sendStatistic");
                TimeCostStatistics.Companion.startTask("videoLoadTimeCost");
                PerfSDK.instance().start(50036, "video_load_timecost");
                PerfSDK.instance().start(50036, "audio_load_timecost");
                PerfSDK.instance().start(50036, "video_click_joinchannel_timecost");
                break;
            default:
                break;
        }
    }

    /**
     * The three decode methods are pass-throughs to MediaDecodeUtils, which holds the decision
     * logic.
     */
    @Override
    public boolean capableHardwareDecode() {
        return MediaDecodeUtils.capableHardwareDecode();
    }

    @Override
    public void checkHardwareDecodeIllegalState(boolean sLegal) {
        MediaDecodeUtils.checkHardwareDecodeIllegalState(sLegal);
    }

    @Override
    public boolean shouldUseHardwareDecode() {
        return MediaDecodeUtils.shouldUseHardwareDecode();
    }

    @Override
    public String getAppId() {
        // Reads the app id from the shared PayConfig instance on every call.
        return PayConfig.getInstance().getAppId();
    }

    @Override
    public IFirstRechargeBanner getFirstRechargeBanner() {
        return new FirstRechargeBanner();
    }

    @Override
    public ITreasureNewMainEntrance getTreasureNewMainEntranceInstance() {
        return new TreasureNewMainEntrance();
    }

    @Override
    public void onEventBind() {

    }

    @Override
    public void onEventUnBind() {

    }

    /**
     * Looks the sign-in core up twice, once to check it is registered and again to call it. When
     * it is absent, the request is dropped with no error or callback. The same pattern guards the
     * heart and gift calls below.
     */
    @Override
    public void reqSignHistory(long uid) {
        if (ICoreManagerBase.getCore(ISignInCore.class) != null) {
            ICoreManagerBase.getCore(ISignInCore.class).reqSignHistory(uid);
        }
    }

    /**
     * Reads and writes the flag on the shared RolesChangeFeedbackUtils instance, so a value set
     * here is seen by every other user of that instance.
     */
    @Override
    public boolean isFromFeedBack() {
        return RolesChangeFeedbackUtils.getInstance().isFromFeedBack();
    }

    @Override
    public void setFromFeedBack(boolean isFromFeedBack) {
        RolesChangeFeedbackUtils.getInstance().setFromFeedBack(isFromFeedBack);
    }

    @Override
    public String getRechargeUrl(String deposit, String from, String price) {
        return PayUtils.getRechargeUrl(deposit,from,price);
    }

    /**
     * Not one of the interface overrides; maps a member type and a small-icon flag to a resource
     * id through MemberIconSet.
     */
    public int getmemberTypeIconResources(int memberType , boolean isSmallIcon){
        return MemberIconSet.getIconResources(memberType,isSmallIcon);
    }

    @Override
    public Drawable getRoleIconByUid(long uid) {
        return RoleMobuleUtil.getModuleDrawable(uid);
    }

    @Override
    public void queryUserInfo(long uid) {
        if (ICoreManagerBase.getCore(IChannelHeartCore.class) != null) {
            ICoreManagerBase.getCore(IChannelHeartCore.class).queryUserInfo(uid);
        }
    }

    @Override
    public GiftConfigItemBase getGiftConfigItemByType(int type) {
        return GiftConfigParser.getInstance().getGiftConfigItemByType(type);
    }

    @Override
    public void queryFreeGift() {
        if (ICoreManagerBase.getCore(IGiftCore.class) != null) {
            ICoreManagerBase.getCore(IGiftCore.class).queryFreeGift();
        }
    }

    @Override
    public void sendFreeGift(int giftId, long targetUid, int targetMicId) {
        if (ICoreManagerBase.getCore(IGiftCore.class) != null) {
            ICoreManagerBase.getCore(IGiftCore.class).sendFreeGift(giftId, targetUid, targetMicId);
        }
    }

    @Override
    public void sendGift(int giftId, long targetUid, int num, int targetMicId) {
        if (ICoreManagerBase.getCore(IGiftCore.class) != null) {
            ICoreManagerBase.getCore(IGiftCore.class).sendGift(giftId, targetUid, num, targetMicId);
        }
    }

    /**
     * Adds a global-gift marker when combo display is off. With isShowComb false and data null, a
     * new map holding isGlobalGift=1 is sent. A non-null data map belongs to the caller and gets
     * the entry put into it directly. When IGiftCore is not registered, nothing happens and data
     * is left untouched.
     */
    @Override
    public void sendGift(int giftId, long targetUid, int num, int targetMicId, Map<String, String> data, boolean isShowComb) {
        if (ICoreManagerBase.getCore(IGiftCore.class) != null) {
            if (data == null) {
                data = new HashMap<>();
            }
            if (!isShowComb) {
                data.put("isGlobalGift", "1");
            }
            ICoreManagerBase.getCore(IGiftCore.class).sendGift(giftId, targetUid, num, targetMicId, data);
        }
    }

    public void addToStage(){
    }

    public void removeFormStage(){
    }

    @Override
    public void showTaskCenterComponent(FragmentActivity fragmentActivity, String url, boolean isFull) {
        // Passes the activity, page url and full-screen flag unchanged to WeekTaskDialogFragment,
        // which shows the dialog.
        WeekTaskDialogFragment.popDialogFragment(fragmentActivity, url, isFull);
    }
}
