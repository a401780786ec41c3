/*
 * Shows an online-shop entry button, a notification bubble and a goods web panel as an overlay on
 * a live-room layout, and keeps them in step with channel, mic, orientation and chat-panel events.
 * The constructor registers with ICoreManagerBase and asks IBusinessCore for the anchor's business
 * permission. A permission result asks for goods (live room) or the shelves list (otherwise), and
 * a non-empty result inflates and shows the shop icon. Push and browse messages then feed the
 * bubble, and clicks open the web panel or a ShopsComponent dialog. State lives in fields
 * (shopsIcon, rootView, anchorOnLine, the permission flag), and onDestroy must be called to
 * unregister and drop the context.
 */
package com.yy.mobile.ui.onlinebusiness;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IBusinessClient_onBusinessButtonState_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onOffShelvesBC_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveBusinessPermission_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveGoodsResposeLiveRoom_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveGoodsSubscribeMsg_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveShelvesList_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveUserBrowseGoodsMsg_EventArgs;
import com.duowan.mobile.entlive.events.ICommonTipClient_onHideOtherTips_EventArgs;
import com.duowan.mobile.entlive.events.IOLBusinessClient_moveMobileLiveButtonLeft_EventArgs;
import com.duowan.mobile.entlive.events.IOLBusinessClient_moveMobileLiveButton_EventArgs;
import com.duowan.mobile.entlive.events.IOLBusinessClient_onLeftMargin_EventArgs;
import com.duowan.mobile.entlive.events.IOLBusinessClient_openGoodsInfoWebByToast_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.live.publicapi.PublicApiManager;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftStateIconChangeNotify_EventArgs;
import com.yy.mobile.plugin.main.events.IOrderClient_isAnchorOpenPromoteSale_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkDialog;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.business.BusinessGoodsInfo;
import com.yymobile.core.business.BuyerBean;
import com.yymobile.core.business.IBusinessCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

public class OnLineBusinessAccess implements EventCompat {

    private int movePx;
    public RelativeLayout rootView;
    /**
     * Set from the configuration in init and replaced by onOrientationChanges. It picks portrait
     * or landscape button params and is handed to the bubble, the web panel and ShopsComponent.
     */
    public boolean isLandspace = false;
    /**
     * Copied from the isIsVideo constructor argument and never changed afterwards. When true,
     * clicks open the web panel and permission leads to a live-room goods query; when false,
     * clicks open ShopsComponent and permission leads to a shelves-list request.
     */
    private boolean isLiveRoom = true;
    /**
     * Ensures that only one permission request is made per channel from onJoinChannelSuccess;
     * leaveCurrentChannel clears it so the next join asks again.
     */
    private boolean hasRequeryAnchorPermission = false;
    /**
     * Works with the next flag to remember that free mode hid an icon that was visible. Leaving
     * free mode restores the icon only when both flags are set, so an icon hidden for other
     * reasons stays hidden.
     */
    private boolean preChannelFreeModel = false;
    private boolean preChanneModelChangeShopIconVisible = false;
    /**
     * Becomes false when a permission request had to be sent with uid 0 because nobody held the
     * top mic. A later mic-queue update with a non-empty list then sends a real request and sets
     * it back to true.
     */
    private boolean anchorOnLine = true;

    private DialogLinkManager mDialogLinkManager;

    /**
     * Left offset in pixels received through onLeftMargin. It is added to the portrait left margin
     * outside live rooms and given to the bubble.
     */
    private int mAnchorPlatFormatMarginLeft = 0;
    public View shopsIcon;
    private Context context;
    private RelativeLayout.LayoutParams btnPortraitLayoutParams;
    private RelativeLayout.LayoutParams btnLandscapeLayoutParams;
    private OLBusinessBubble olBusinessBubble;
    private OLBusinessWebViewController olBusinessWebViewController;

    /**
     * Landscape right margins in dp: 54 while the gift icon state is gift, 88 for any other state.
     */
    private int mGiftIconNormalPadding = 54;
    private int mGiftIconPkTypePadding = 88;

    private EventBinder mOnLineBusinessAccessSniperEventBinder;

    @Override
    public void onEventBind() {
        // Created once, so repeated bind calls reuse the same binder instance.
        if (mOnLineBusinessAccessSniperEventBinder == null) {
            mOnLineBusinessAccessSniperEventBinder = new OnLineBusinessAccess$$EventBinder();
        }
        mOnLineBusinessAccessSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Unbinding before any bind is a no-op because the binder is still null.
        if (mOnLineBusinessAccessSniperEventBinder != null) mOnLineBusinessAccessSniperEventBinder.unBindEvent();
    }

    /**
     * mDialogLinkManager stays null with this constructor, so onOffShelvesBC shows no OK dialog.
     */
    public OnLineBusinessAccess(Context ct, RelativeLayout rt, boolean needInflater, boolean isIsVideo) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("OnLineBusinessAccess", "wwd OnLineBusinessAccess onEntertaimentTemplateInit");
        }
        init(ct, rt, needInflater, isIsVideo);
    }

    public OnLineBusinessAccess(Context ct, RelativeLayout rt, boolean needInflater, boolean isIsVideo, int move) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("OnLineBusinessAccess", "wwd OnLineBusinessAccess onEntertaimentTemplateInit");
        }
        movePx = move;
        // The dialog manager is created after init, so nothing that runs inside init can use it.
        init(ct, rt, needInflater, isIsVideo);
        mDialogLinkManager = new DialogLinkManager(ct);
    }

    private void init(Context ct, RelativeLayout rt, boolean needInflater, boolean isIsVideo) {
        // Matched by removeClient in onDestroy; without that call the core manager keeps a
        // reference to this object.
        ICoreManagerBase.addClient(this);
        isLiveRoom = isIsVideo;
        context = ct;
        // With needInflater, a new RelativeLayout filling rt becomes rootView, so hiding rootView
        // hides only the shop layer. Otherwise rt itself is rootView and gets hidden together with
        // its other children.
        if (needInflater) {
            RelativeLayout simpleGoRoot = new RelativeLayout(ct);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rt.addView(simpleGoRoot, rlp);
            rootView = simpleGoRoot;
        } else {
            rootView = rt;
        }
        // Must come after context is assigned, because isScreenLandScape returns false while
        // context is null.
        isLandspace = isScreenLandScape();
        olBusinessWebViewController = new OLBusinessWebViewController(ct, rootView);

        // No permission is requested in free mode. If the top mic id is non-zero, it is used and
        // the flag is set. If it is zero, the request goes out with uid 0 and anchorOnLine becomes
        // false, and the flag stays clear so onJoinChannelSuccess may ask again.
        if (ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().channelMode != ChannelInfo.ChannelMode.Free_Mode) {
            if (!hasRequeryAnchorPermission) {
                if (ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId() != 0) {
                    hasRequeryAnchorPermission = true;
                    ICoreManagerBase.getCore(IBusinessCore.class).requestAnchorBusinessPermission(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(), isIsVideo, new long[]{ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid});
                } else {
                    anchorOnLine = false;
                    ICoreManagerBase.getCore(IBusinessCore.class).requestAnchorBusinessPermission(0, isIsVideo, new long[]{ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid});
                }
            }
        }
        // Starts hidden when the chat input or the emotion panel is already open, so the button
        // does not sit over that panel.
        if (ICoreManagerBase.getCore(IChatEmotionCore.class).getChatInputState() || ICoreManagerBase.getCore(IGiftCore.class).isChatEmotionShown()) {
            rootView.setVisibility(View.INVISIBLE);
        }
    }

    public void onOrientationChanges(boolean isLandspace) {
        this.isLandspace = isLandspace;
        // Outside live rooms, tells the core whether the icon counts as shown across the screen
        // change. It is true when the icon is visible and the layout is portrait, or when both the
        // icon and rootView are visible. For example, landscape with a visible icon but a hidden
        // rootView gives false.
        if (!isLiveRoom) {
            if (shopsIcon != null) {
                if (shopsIcon.getVisibility() == View.VISIBLE && !isLandspace || ((shopsIcon.getVisibility() == View.VISIBLE) && (rootView != null && rootView.getVisibility() == View.VISIBLE))) {
                    ICoreManagerBase.getCore(IBusinessCore.class).setStateInAchorChangeScreen(true);
                } else {
                    ICoreManagerBase.getCore(IBusinessCore.class).setStateInAchorChangeScreen(false);
                }
            }
        }

        // The cached params objects are reused; the getters recompute their margins for the
        // current offset and gift state.
        if (isLandspace) {
            if (shopsIcon != null) {
                shopsIcon.setLayoutParams(getBtnLandscapeLayoutParams());
            }
        } else {
            if (shopsIcon != null) {
                shopsIcon.setLayoutParams(getBtnPortraitLayoutParams());
            }
        }

        if (olBusinessBubble != null) {
            olBusinessBubble.onOrientationChanges(isLandspace);
        }

        if (olBusinessWebViewController != null) {
            olBusinessWebViewController.onOrientationChanges(isLandspace);
        }
        return;
    }

    public void onResume() {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("OnLineBusinessAccess", "wwd OnLineBusinessAccess onResume");
        }
        // Reloads the web panel only if it is on screen; a hidden panel is left alone.
        if (olBusinessWebViewController != null) {
            if (olBusinessWebViewController.isWebShowing()) {
                olBusinessWebViewController.reloadWeb();
            }
        }
    }

    public void onPause() {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("OnLineBusinessAccess", "wwd OnLineBusinessAccess onPause");
        }
    }

    /**
     * isDestroyed below needs API 17, which the annotation records.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onDestroy() {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("OnLineBusinessAccess", "wwd onDestroy");
        }
        ICoreManagerBase.removeClient(this);
        if (olBusinessBubble != null) {
            olBusinessBubble.onDestroy();
        }

        if (null != context) {
            // Looks up the ShopsComponent dialog by the tag clickEvent gave it. It is dismissed
            // with state loss allowed, and only while its activity is neither finishing nor
            // destroyed.
            Fragment fragment = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag(ShopsComponent.class.toString());

            if (fragment != null) {
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.getActivity().isDestroyed()) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
            }
        }

        // Resets core-wide state, so the next screen does not see this room's screen flag or
        // cached goods.
        ICoreManagerBase.getCore(IBusinessCore.class).setStateInAchorChangeScreen(false);
        ICoreManagerBase.getCore(IBusinessCore.class).clearLiveRoomGoodsCache();

        if (olBusinessWebViewController != null) {
            olBusinessWebViewController.onDestroy();
        }

        if (null != context) {
            // From here on, isScreenLandScape returns false and any later call that needs the
            // context finds null.
            context = null;
        }
        return;
    }

    /**
     * The object is created once, with its bottom-left rules fixed; the left margin is recomputed
     * on every call. Outside live rooms it is the offset plus 44dp. For example, if 44dp converts
     * to 88px and the offset is 30, leftMargin is 118. Live rooms use a fixed 192dp.
     */
    private RelativeLayout.LayoutParams getBtnPortraitLayoutParams() {
        if (btnPortraitLayoutParams == null) {
            btnPortraitLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            btnPortraitLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            btnPortraitLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        if (!isLiveRoom) {
            btnPortraitLayoutParams.leftMargin = mAnchorPlatFormatMarginLeft + ((int) ResolutionUtils.convertDpToPixel(44, BasicConfig.getInstance().getAppContext())) * 1;
        } else {
            btnPortraitLayoutParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(192, BasicConfig.getInstance().getAppContext());
        }

        btnPortraitLayoutParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(8, BasicConfig.getInstance().getAppContext());
        return btnPortraitLayoutParams;
    }

    /**
     * Anchored bottom-right, with an 8dp bottom margin set once. The right margin is re-read from
     * PublicApiManager.giftIconState on every call, so the button follows changes of the gift
     * icon.
     */
    private RelativeLayout.LayoutParams getBtnLandscapeLayoutParams() {
        if (btnLandscapeLayoutParams == null) {
            btnLandscapeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            btnLandscapeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            btnLandscapeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            btnLandscapeLayoutParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(8, BasicConfig.getInstance().getAppContext());
        }

        if (PublicApiManager.giftIconState == IGiftServiceApi.GiftIconState.gift) {
            btnLandscapeLayoutParams.rightMargin = (int) ResolutionUtils.convertDpToPixel(mGiftIconNormalPadding, BasicConfig.getInstance().getAppContext());
        } else {
            btnLandscapeLayoutParams.rightMargin = (int) ResolutionUtils.convertDpToPixel(mGiftIconPkTypePadding, BasicConfig.getInstance().getAppContext());
        }

        return btnLandscapeLayoutParams;
    }

    public void clickEvent() {
        // Live rooms open the web panel in list mode, with empty ids and no particular item.
        if (isLiveRoom) {
            if (olBusinessWebViewController != null) {
                olBusinessWebViewController.showWebView(false, "", "", isLandspace);
            }
        } else {
            // ShopsComponent.ShopsComponentUIShow is raised before show, so a second click while
            // the dialog is open does not open a second one. The statistic is sent only when the
            // dialog is actually opened.
            if (!ShopsComponent.ShopsComponentUIShow) {
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                        LoginUtil.getUid(), "51707", "0011");
                ShopsComponent.ShopsComponentUIShow = true;
                ShopsComponent shopsComponent;
                if (isLandspace) {
                    shopsComponent = ShopsComponent.newInstanceByLandspace();
                } else {
                    shopsComponent = ShopsComponent.newInstanceByPortrait();
                }
                // The tag is the class name string, which onDestroy and onOffShelvesBC use to find
                // this dialog again.
                shopsComponent.show(((FragmentActivity) context).getSupportFragmentManager(), ShopsComponent.class.toString());
            }
        }
        return;
    }

    protected boolean isScreenLandScape() {
        // Returns false after onDestroy has cleared the context, whatever the real orientation.
        if (context != null) {
            return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        return false;
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void openGoodsInfoWebByToast(IOLBusinessClient_openGoodsInfoWebByToast_EventArgs busEventArgs) {
        String itemId = busEventArgs.mItemId;
        String pid = busEventArgs.mPid;
        int type = busEventArgs.mType;

        // Type 1 opens the panel on the given item and pid, and type 2 opens the general list. Any
        // other type, or any non-live-room instance, is ignored.
        if ((type == 1) && isLiveRoom) {
            if (olBusinessWebViewController != null) {
                olBusinessWebViewController.showWebView(true, itemId, pid, isLandspace);
            }
        } else if ((type == 2) && isLiveRoom) {
            if (olBusinessWebViewController != null) {
                olBusinessWebViewController.showWebView(false, "", "", isLandspace);
            }
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onReceiveGoodsSubscribeMsg(IBusinessClient_onReceiveGoodsSubscribeMsg_EventArgs busEventArgs) {
        int mallType = busEventArgs.mMallType;
        String itemId = busEventArgs.mItemId;
        int operate = busEventArgs.mOperate;
        // Unpacks the event and delegates, so the same path can also be called directly.
        onReceiveGoodsSubscribeMsg(mallType, itemId, operate);
    }

    public void onReceiveGoodsSubscribeMsg(int mallType, String itemId, int operate) {// 推送过来的， type=1
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("OnLineBusinessAccess", "wwd onReceiveGoodsSubscribeMsg(String itemId,int Operate)");
        }
        // The shop icon is hidden only through INVISIBLE in this class, so this check drops pushes
        // while the icon is missing or hidden.
        if (shopsIcon == null || (shopsIcon != null && shopsIcon.getVisibility() == View.INVISIBLE)) {
            return;
        }

        // Only operate 1 builds a bubble. The web panel tag is refreshed for every operate value.
        if (operate == 1) { // 上架
            checkBubbleObject();
            bubbleLogic(1, mallType, itemId, null);
        }
        if (olBusinessWebViewController != null)
            olBusinessWebViewController.refreshWebTag(mallType, itemId, operate);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onReceiveUserBrowseGoodsMsg(IBusinessClient_onReceiveUserBrowseGoodsMsg_EventArgs busEventArgs) {
        List<BuyerBean> beas = busEventArgs.mBeas;
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("OnLineBusinessAccess", "wwd nReceiveUserBrowseGoodsMsg(List<BuyerBean> beas)");
        }
        if (shopsIcon == null || (shopsIcon != null && shopsIcon.getVisibility() == View.INVISIBLE)) {
            return;
        }

        // A null or empty buyer list produces no bubble.
        if (beas != null && beas.size() > 0) {
            checkBubbleObject();
            bubbleLogic(2, -1, "", beas);
        }
        return;
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        busEventArgs.getInfo();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("OnLineBusinessAccess", "wwd onLineBusiness onJoinChannelSuccess");
        }

        // Unlike init, the flag is set before the live-room check, so outside live rooms no
        // request is sent and the flag still blocks later attempts until the channel is left.
        if (ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().channelMode != ChannelInfo.ChannelMode.Free_Mode) {
            if (!hasRequeryAnchorPermission) {
                hasRequeryAnchorPermission = true;
                if (isLiveRoom) {
                    if (ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId() != 0) {
                        ICoreManagerBase.getCore(IBusinessCore.class).requestAnchorBusinessPermission(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(), isLiveRoom, new long[]{ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid});
                    } else {
                        anchorOnLine = false;
                        ICoreManagerBase.getCore(IBusinessCore.class).requestAnchorBusinessPermission(0, isLiveRoom, new long[]{ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid});
                    }
                }
            }
        }
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        busEventArgs.getInfo();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("OnLineBusinessAccess", "wwd onLineBusiness leaveCurrentChannel!");
        }
        // Cleared so the next onJoinChannelSuccess sends a fresh permission request.
        hasRequeryAnchorPermission = false;
        if (olBusinessBubble != null) {
            if (olBusinessBubble.isShowState()) {
                olBusinessBubble.hideBubble();
                olBusinessBubble.reset();
            }
        }
        // Hides the icon and posts its state before the goods cache is cleared. The web controller
        // is destroyed but the field is kept, so later calls still reach the same controller
        // object.
        setShopIconVisiable(false);
        ICoreManagerBase.getCore(IBusinessCore.class).clearLiveRoomGoodsCache();

        if (olBusinessWebViewController != null) {
            olBusinessWebViewController.onDestroy();
        }

        return;
    }

    private void checkBubbleObject() {
        // The bubble is created once and captures the offset, orientation and live-room flag at
        // that moment. Later changes reach it through setMoveLeft and onOrientationChanges.
        if (olBusinessBubble == null) {
            olBusinessBubble = new OLBusinessBubble(context, rootView, mAnchorPlatFormatMarginLeft, isLandspace, isLiveRoom);
        }
    }

    /**
     * Type 1 copies goods fields from the live-room cache and returns without any bubble if the
     * item is not cached. Type 2 shows the nick of the last buyer and the buyer count; for three
     * buyers that is the third buyer's nick with usersNum 3.
     */
    private void bubbleLogic(int type, int mallType, String itemId, List<BuyerBean> beans) {
        SubscribeShopBean bean = new SubscribeShopBean();
        bean.type = type;
        if (type == 1) { // 推送
            BusinessGoodsInfo businessGoodsInfo = ICoreManagerBase.getCore(IBusinessCore.class).queryLiveRoomGoodsByCache(mallType, itemId);
            if (businessGoodsInfo != null) {
                bean.picUrl = businessGoodsInfo.picUrl;
                bean.price = businessGoodsInfo.price;
                bean.shopName = businessGoodsInfo.title;
                bean.shareUrl = businessGoodsInfo.pidLink;
                bean.pid = businessGoodsInfo.pid;
                bean.itemId = businessGoodsInfo.itemId;
                bean.taoToken = businessGoodsInfo.taoToken;
                bean.mallType = businessGoodsInfo.mallType;
            } else {
                MLog.info("OnLineBusinessAccess", "wwd 强推商品不在商品列表里!");
                return;
            }
        }

        if (type == 2) { // 用户浏览
            if (beans.size() > 0) {
                int pos = beans.size() - 1;
                bean.userName = beans.get(pos).nick;
                bean.usersNum = beans.size();
            }
        }

        // An idle bubble shows the bean at once and announces "businessTips", which
        // onHideOtherTips here ignores while other tip owners hide theirs. A busy bubble queues
        // the bean instead.
        if (!olBusinessBubble.isShowState()) {
            olBusinessBubble.setShopInfo(bean);
            olBusinessBubble.showBubble(bean.itemId, bean.mallType);
            PluginBus.INSTANCE.get().post(new ICommonTipClient_onHideOtherTips_EventArgs("businessTips"));
        } else {
            olBusinessBubble.setSubscribeShopBeanLinkedListBean(bean);
        }
        // Showing a bubble must not override an open chat or emotion panel, so the layer is hidden
        // again in that case.
        if ((ICoreManagerBase.getCore(IChatEmotionCore.class).getChatInputState() || ICoreManagerBase.getCore(IGiftCore.class).isChatEmotionShown())
                && rootView.getVisibility() == View.VISIBLE)
            rootView.setVisibility(View.INVISIBLE);
    }


    @BusEvent
    public void updateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs busEventArgs) {
        ChannelInfo channelInfo = busEventArgs.getChannelInfo();
        updateCurrentChannelInfo(channelInfo);
    }

    public void updateCurrentChannelInfo(ChannelInfo channelInfo) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("OnLineBusinessAccess", "wwd updateCurrentChannelInfo(ChannelInfo channelInfo)");
        }
        // In a free-mode channel, a visible icon is hidden and remembered. In any other state, the
        // icon comes back only if free mode was the reason it was hidden. For example: free mode
        // with a visible icon hides it and sets both flags; the next update in normal mode clears
        // both flags and shows it.
        if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel && ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().channelMode == ChannelInfo.ChannelMode.Free_Mode) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("OnLineBusinessAccess", "wwd channel is free mode");
            }
            preChannelFreeModel = true;
            if (shopsIcon != null && shopsIcon.getVisibility() == View.VISIBLE) {
                preChanneModelChangeShopIconVisible = true;
                setShopIconVisiable(false);
            }
        } else if (preChannelFreeModel && preChanneModelChangeShopIconVisible) {
            preChannelFreeModel = false;
            preChanneModelChangeShopIconVisible = false;
            setShopIconVisiable(true);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onReceiveBusinessPermission(IBusinessClient_onReceiveBusinessPermission_EventArgs busEventArgs) {
        int code = busEventArgs.mCode;
        onReceiveBusinessPermission(code);
    }

    public void onReceiveBusinessPermission(int code) {
        MLog.info("OnLineBusinessAccess", "wwd onReceiveBusinessPermission(int code) " + code);

        // Any permission reply that arrives while someone holds the top mic marks the anchor as
        // online in live rooms, whatever the code.
        if (ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId() != 0) {
            if (isLiveRoom) {
                if (!anchorOnLine) {
                    anchorOnLine = true;
                }
            }
        }

        // Code 1 means the business is allowed. Live rooms query goods with the top mic uid and
        // both sids; otherwise the shelves list is requested for the top mic uid. Any other code
        // hides the icon.
        if (code == 1) {
            if (isLiveRoom) {
                ICoreManagerBase.getCore(IBusinessCore.class).inquireGoodsLiveRoom(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(), ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid, ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid, 2);
            } else {
                if (ICoreManagerBase.getCore(IBusinessCore.class) != null)
                    ICoreManagerBase.getCore(IBusinessCore.class).requestShelvesList(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(), 2);
            }
        } else {
            setShopIconVisiable(false);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onReceiveGoodsResposeLiveRoom(IBusinessClient_onReceiveGoodsResposeLiveRoom_EventArgs busEventArgs) {
        List<BusinessGoodsInfo> list = busEventArgs.mList;
        int mallType = busEventArgs.mMallType;
        String itemId = busEventArgs.mItemId;
        int code = busEventArgs.mCode;
        long total = busEventArgs.mTotal;
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("OnLineBusinessAccess", "wwd getData success LiveRoom ");
        }
        // The filtered list is used only to decide visibility; nothing else here reads it. With
        // two goods where one has status 1 and num 0, only the other counts.
        List<BusinessGoodsInfo> goodsInfoList = new ArrayList<>();
        if (list != null) {
            // 过滤掉下架的商品和库存为 0 的商品
            for (BusinessGoodsInfo bi : list) {
                if (bi.status == 1 && bi.num > 0) {
                    goodsInfoList.add(bi);
                }
            }
        }
        if (goodsInfoList.size() == 0) {
            if (shopsIcon != null) {
                setShopIconVisiable(false);
            }
            return;
        }

        if (goodsInfoList.size() > 0) {
            setShopIcon();
        }

        // After the icon is shown, the bubble is offered the pushed item carried by the event,
        // looked up through the cache as in bubbleLogic.
        if (shopsIcon != null) {
            checkBubbleObject();
            bubbleLogic(1, mallType, itemId, null);
        }
        return;
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onReceiveShelvesList(IBusinessClient_onReceiveShelvesList_EventArgs busEventArgs) {
        List<BusinessGoodsInfo> lists = busEventArgs.mList;
        // In landscape, other layout is moved by 50dp before the icon appears. The list is then
        // stored in the core as the anchor's goods cache.
        if (lists.size() > 0) {
            if (isLandspace) {
                int movePxs = (int) ResolutionUtils.convertDpToPixel(50, BasicConfig.getInstance().getAppContext());
                PluginBus.INSTANCE.get().post(new IOLBusinessClient_moveMobileLiveButton_EventArgs(false, movePxs));
            }
            ICoreManagerBase.getCore(IBusinessCore.class).setAnchorGoodsCacheInfo(lists);
            setShopIcon();
        }
    }

    public void showLoginDialog(String msg) {// 弹出登陆框
        // Does nothing when no BaseFragmentApi is registered; otherwise the context must be an
        // Activity.
        if (null != CoreApiManager.getInstance().getApi(BaseFragmentApi.class)) {
            CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog((Activity) context);
        }
    }

    @BusEvent(sync = true)
    public void updateCurrentChannelMicQueue(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs busEventArgs) {
        List<Long> micList = busEventArgs.getMicList();
        busEventArgs.getOldTopUid();
        busEventArgs.getNewTopUid();
        busEventArgs.getChangeTop();
        // Of the event's fields, only the mic list is used.
        onAudienceQueryTopMicInfo(micList);
    }

    public void onAudienceQueryTopMicInfo(List<Long> micList) {
        // A null list is ignored entirely, while an empty list marks the anchor offline.
        if (micList == null) {
            return;
        }
        MLog.info("OnLineBusinessAccess", "wwd onAudienceQueryTopMicInfo(List<MicTopInfo> micList  " + micList.size());
        /**
         * 在自由模式的时候不能查主播状态了
         */
        if (ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().channelMode == ChannelInfo.ChannelMode.Free_Mode) {
            return;
        }
        // If the anchor was offline in a live room, a request for the first mic uid goes out here
        // and subChannelQuery is cleared so the sub-channel branch does not send a second one.
        // Otherwise, in a sub channel, the anchor is marked offline, and a visible icon is hidden
        // and the permission asked for again with the first uid.
        if (micList.size() > 0) {
            boolean subChannelQuery = true;
            if (!anchorOnLine) {
                if (isLiveRoom) {
                    anchorOnLine = true;
                    subChannelQuery = false;
                    // 当没有主播的时候就在这里主动查询
                    ICoreManagerBase.getCore(IBusinessCore.class).requestAnchorBusinessPermission(micList.get(0), isLiveRoom, new long[]{ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid});
                }
            }

            if (isSubChannel()) {
                if (subChannelQuery) {
                    anchorOnLine = false;
                    if (shopsIcon != null && shopsIcon.getVisibility() == View.VISIBLE) {
                        setShopIconVisiable(false);
                        ICoreManagerBase.getCore(IBusinessCore.class).requestAnchorBusinessPermission(micList.get(0), isLiveRoom, new long[]{ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid});
                    }
                }
            }
        } else {
            anchorOnLine = false;
        }
    }

    /**
     * The icon is inflated once without a parent. Later calls only show it again.
     */
    private void setShopIcon() {
        if (shopsIcon == null) {
            shopsIcon = LayoutInflater.from(context).inflate(R.layout.layout_ol_business_btn, null);
            shopsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug("OnLineBusinessAccess", "wwd shopsBtn is Clicked!");
                    }
                    // Users who are not logged in get the login dialog and no statistic and no
                    // click.
                    if (!LoginUtil.isLogined()) {
                        showLoginDialog("请先登录");
                        return;
                    }
                    Property property = new Property();
                    property.putString("key1", Long.toString(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid));
                    property.putString("key2", Long.toString(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()));
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51707", "0015", property);
                    clickEvent();
                }
            });

            // In non-live-room portrait, the icon is not added here. The posted event leads to
            // onLeftMargin, which adds it with the received offset.
            if (isLiveRoom) {
                if (!isLandspace) {
                    rootView.addView(shopsIcon, getBtnPortraitLayoutParams());
                } else {
                    rootView.addView(shopsIcon, getBtnLandscapeLayoutParams());
                }
            } else {
                if (!isLandspace) {
                    PluginBus.INSTANCE.get().post(new IOLBusinessClient_moveMobileLiveButtonLeft_EventArgs());
                } else {
                    rootView.addView(shopsIcon, getBtnLandscapeLayoutParams());
                }
            }
            setShopIconVisiable(true);
        } else {
            setShopIconVisiable(true);
        }
        // Even a freshly shown icon stays out of sight while a chat or emotion panel is open,
        // because the whole layer is hidden.
        if (ICoreManagerBase.getCore(IChatEmotionCore.class).getChatInputState() || ICoreManagerBase.getCore(IGiftCore.class).isChatEmotionShown())
            rootView.setVisibility(View.INVISIBLE);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onLeftMargin(IOLBusinessClient_onLeftMargin_EventArgs busEventArgs) {
        int marginLeft = busEventArgs.mMarginLeft;
        // Stored before the params are built, since getBtnPortraitLayoutParams reads it for the
        // left margin.
        mAnchorPlatFormatMarginLeft = marginLeft;
        MLog.info("OnLineBusinessAccess", "wwd playType mAnchorPlatFormatMarginLeft=" + mAnchorPlatFormatMarginLeft);
        if (olBusinessBubble != null) {
            olBusinessBubble.setMoveLeft(mAnchorPlatFormatMarginLeft);
            // The bubble is told the layout is portrait, because this offset applies to the
            // portrait button only.
            olBusinessBubble.onOrientationChanges(false);
        }
        // The first offset adds the icon to rootView, and later offsets just update its params.
        if (rootView.indexOfChild(shopsIcon) == -1) {
            rootView.addView(shopsIcon, getBtnPortraitLayoutParams());
        } else {
            shopsIcon.setLayoutParams(getBtnPortraitLayoutParams());
        }
    }

    /**
     * True only for a positive topSid that differs from subSid. For example, topSid 100 with
     * subSid 200 is true; 100 with 100, or topSid 0, is false.
     */
    private boolean isSubChannel() {
        if (ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid > 0) {
            long topSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
            long subSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
            if (topSid != subSid) {
                return true;
            }
        }

        return false;
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onHideOtherTips(ICommonTipClient_onHideOtherTips_EventArgs busEventArgs) {
        String curTips = busEventArgs.mCurTips;
        // Another owner's tip takes precedence, so a showing bubble is hidden and its queue reset.
        // The own "businessTips" tag is skipped.
        if (!"businessTips".equals(curTips) && olBusinessBubble != null && olBusinessBubble.isShowState()) {
            olBusinessBubble.hideBubble();
            olBusinessBubble.reset();
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onOffShelvesBC(IBusinessClient_onOffShelvesBC_EventArgs busEventArgs) {
        String msg = busEventArgs.mMsg;
        /**dismiss ShopsComponent**/
        Fragment fragment = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag(ShopsComponent.class.toString());
        if (fragment != null) {
            if (fragment instanceof DialogFragment && fragment.isVisible()) {
                DialogFragment dialogFragment = (DialogFragment) fragment;
                dialogFragment.dismissAllowingStateLoss();
            }
        }

        // Outside live rooms, the shelves list is requested again for the logged-in uid. The
        // message is shown in an OK dialog only when the five-argument constructor created the
        // dialog manager.
        if (!isLiveRoom) {
            ICoreManagerBase.getCore(IBusinessCore.class).requestShelvesList(LoginUtil.getUid(), 2);
            if (mDialogLinkManager != null) {
                OkDialog mDialog = new OkDialog(msg, null);
                mDialogLinkManager.showDialog(mDialog);
            }
        }
    }

    @BusEvent
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs busEventArgs) {
        boolean chatInputSwitch = busEventArgs.getChatInputSwitch();

        // Only hides the layer. The one place in this class that makes rootView visible again is
        // isAnchorOpenPromoteSale.
        if (chatInputSwitch && rootView != null && rootView.getVisibility() == View.VISIBLE) {
            rootView.setVisibility(View.INVISIBLE);
        }
    }

    @BusEvent(sync = true)
    public void onGiftStateIconChangeNotify(IGiftUIListener_onGiftStateIconChangeNotify_EventArgs busEventArgs) {
        // Checks the live configuration, not the isLandspace field, and does nothing until the
        // icon exists. The right margin follows the same 54dp or 88dp rule as
        // getBtnLandscapeLayoutParams.
        if (shopsIcon != null && isScreenLandScape()) {
            btnLandscapeLayoutParams = getBtnLandscapeLayoutParams();
            if (PublicApiManager.giftIconState == IGiftServiceApi.GiftIconState.gift) {
                btnLandscapeLayoutParams.rightMargin = (int) ResolutionUtils.convertDpToPixel(mGiftIconNormalPadding, BasicConfig.getInstance().getAppContext());
            } else {
                btnLandscapeLayoutParams.rightMargin = (int) ResolutionUtils.convertDpToPixel(mGiftIconPkTypePadding, BasicConfig.getInstance().getAppContext());
            }
            shopsIcon.setLayoutParams(btnLandscapeLayoutParams);
        }
    }

    private void setShopIconVisiable(boolean visiable) {
        if (shopsIcon == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the checks elsewhere in this class consistent, since
        // they compare against INVISIBLE.
        shopsIcon.setVisibility(visiable ? View.VISIBLE : View.INVISIBLE);
        ICoreManagerBase.getCore(IBusinessCore.class).setShopIconState(visiable);
        // The state posted is read back from the core after being set, so listeners get what the
        // core stores.
        PluginBus.INSTANCE.get().post(new IBusinessClient_onBusinessButtonState_EventArgs(ICoreManagerBase.getCore(IBusinessCore.class).getShopIconState()));
        // Landscape only. Posts (false, 1) when the icon is shown and rootView is visible, and
        // (true, 0) otherwise; isAnchorOpenPromoteSale posts the same pair.
        if (isLandspace) {
            if (visiable && rootView != null && rootView.getVisibility() == View.VISIBLE) {
                PluginBus.INSTANCE.get().post(new IOLBusinessClient_moveMobileLiveButton_EventArgs(false, 1));
            } else {
                PluginBus.INSTANCE.get().post(new IOLBusinessClient_moveMobileLiveButton_EventArgs(true, 0));
            }
        }
    }

    @BusEvent(sync = true)
    public void isAnchorOpenPromoteSale(final IOrderClient_isAnchorOpenPromoteSale_EventArgs busEventArgs) {
        final boolean isOpen = busEventArgs.getIsOpen();
        //获取当前activity
        if (null != context && context instanceof FragmentActivity) {
            ((FragmentActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rootView != null) {
                        // An open promotion hides the whole layer and a closed one shows it. The
                        // landscape event then tells other layout whether the icon occupies its
                        // spot.
                        rootView.setVisibility(isOpen ? View.INVISIBLE : View.VISIBLE);

                        if (isLandspace) {
                            if (shopsIcon != null && shopsIcon.getVisibility() == View.VISIBLE && !isOpen) {
                                PluginBus.INSTANCE.get().post(new IOLBusinessClient_moveMobileLiveButton_EventArgs(false, 1));
                            } else {
                                PluginBus.INSTANCE.get().post(new IOLBusinessClient_moveMobileLiveButton_EventArgs(true, 0));
                            }
                        }
                    }

                }
            });
        }

    }
}
