/*
 * Hosts the PK view area and hands its lifecycle to a plugin. It listens on the event bus for PK
 * start and for a request to show the crown gift popup. On PK start it sends a "PK_VIEW_LIVE"
 * action through Small with the host activity, the saved bundle and the container stored by init
 * or onCreateView. Later orientation and destroy calls send the same action tagged with the
 * lifecycle step. Every action carries the constructor's PK type and moduleType, and for anchors
 * construction also requests cross-PK AR gift data.
 */
package com.yy.live.module.pk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_showPkSendGiftPopWindow_EventArgs;
import com.yy.android.small.Small;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.liveapi.pk.IPkScenenGiftCore;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.mobilelive.IMobileLiveCore;

/**
 * <p>
 * PK 模块的展示容器controller层，主要监听pk状态的通知，然后进行展示和隐藏
 */
public class PKController extends AbstractViewController implements EventCompat {


    /**
     * Created lazily on the first bind and then reused, so repeated bind and unbind cycles share
     * one binder.
     */
    private EventBinder mPKControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mPKControllerSniperEventBinder == null) {
            mPKControllerSniperEventBinder = new PKController$$EventBinder();
        }
        mPKControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // When no bind has happened yet, unbinding does nothing.
        if (mPKControllerSniperEventBinder != null) {
            mPKControllerSniperEventBinder.unBindEvent();
        }
    }

    /**
     * pk 类型
     */
    protected int mType = 0;

    /**
     * Sent as PK_MODULE_TYPE with every plugin action; no code here assigns it, so it stays 0
     * unless a subclass sets it.
     */
    protected int moduleType;

    /**
     * Container handed to the plugin on PK start; set by init or replaced by onCreateView,
     * whichever ran last.
     */
    protected ViewGroup rootView;

    /**
     * Stores the PK type that is forwarded as PK_LIVE_TYPE, then runs the anchor-only AR gift
     * request at once; that request reads the current channel info.
     */
    public PKController(int pkType) {
        mType = pkType;
        initPKArGift();
    }

    /**
     * Only records the container and the saved state; nothing reaches the plugin until onPKStart.
     */
    public void init(Activity root, ViewGroup viewGroup, Bundle saveInstanceState) {
        this.rootView = viewGroup;
        this.bundle = saveInstanceState;
    }

    /**
     * 初始化AR礼物
     * 需要注意的是，请在合适的调用时机调用，
     * 在PK结束的通知中，请将礼物AR 和 PK道具AR一并进行隐藏
     */
    private void initPKArGift() {
        // Only the logged-in mobile-live user asks for AR gift data; every other user returns
        // early.
        boolean anchor = ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive();
        if (!anchor) {
            // 非主播不用获取
            return;
        }
        long currentTopid = CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo().topSid;
        long currentSubid = CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo().subSid;
        // The request is keyed by top channel id, sub channel id and the current top mic user id.
        CoreFactory.getCore(IPkScenenGiftCore.class).reqPCrossPKArGiftInfo(currentTopid, currentSubid, ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId());
    }

    /**
     * Saved state forwarded as SAVED_INSTANCE_STATE on PK start, and left out of the intent when
     * it is null.
     */
    Bundle bundle;

    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires pk_layout's root to be a RelativeLayout, otherwise this throws
        // ClassCastException.
        rootView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pk_layout, container, false);
        bundle = savedInstanceState;
        return rootView;
    }


    /**
     * Each PK start event sends a fresh start action, carrying whichever container and bundle were
     * stored last.
     */
    @BusEvent(sync = true)
    public void onPKStart(IPKClient_onPKStart_EventArgs busEventArgs) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("PKController", "[onPKStart] zy onPKStart");
        }
        smallStart("PK_VIEW_LIVE", getActivity(), bundle, rootView, mType);

    }

    @BusEvent(sync = true)
    public void showPkSendGiftPopWindow(IPKClient_showPkSendGiftPopWindow_EventArgs busEventArgs) {
        // The event supplies the gift type to look up and the accumulated count placed in the
        // message; a count of 66, for example, yields a message containing 66.
        int type = busEventArgs.getType();
        int currentNum = busEventArgs.getCfCFNUM();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("PKController", "showPkSendGiftPopWindow");
        }
        final Bundle bundle = new Bundle();
        bundle.putString("args_title", "加冕皇冠");
        bundle.putBoolean("args_hot_gift", false);
        bundle.putString("args_msg", String.format("累计道具%d个,给主播加冕", currentNum));
        // When the config has no item for this type, the popup opens without args_item, and its
        // send button then does nothing.
        GiftConfigItemBase item = GiftConfigParser.getInstance().getGiftConfigItemByType(type);
        if (item != null) {
            bundle.putSerializable("args_item", item);
        }
        // Shown through the host's fragment manager under the tag pk_send_gift_pop.
        ViewUtils.showPopupComponent(getActivity()
                , getSupportFragmentManager()
                , bundle
                , PKSendGiftPopupComponent.class
                , "pk_send_gift_pop");

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void orientationChanged(boolean isLandscape) {
        // After the base handling, the new landscape flag goes to the plugin as an
        // onOrientationChanged action.
        super.onOrientationChanged(isLandscape);
        smallOnOrientationChanged("PK_VIEW_LIVE", isLandscape, mType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the plugin to run onDestroy for this PK type.
        smallOnDestroy("PK_VIEW_LIVE", mType);
    }

    private void smallStart(String tag, Activity context, Bundle savedInstanceState, ViewGroup itemView, int pkType) {
        // Without an activity no start action is sent, so the plugin view is never built.
        if (context != null) {
            Intent intent = new Intent(tag);
            if (savedInstanceState != null) {
                intent.putExtra("SAVED_INSTANCE_STATE", savedInstanceState);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("PK_LIVE_TYPE", pkType);
            // The PK type travels in a nested bundle under VIEW_LIFE_FUNCTION_PARAMS, the same key
            // the lifecycle actions use.
            intent.putExtra("VIEW_LIFE_FUNCTION_PARAMS", bundle);
            intent.putExtra("PK_MODULE_TYPE", moduleType);
            Small.startAction(intent, context, itemView);
        }
    }

    private void smallOnDestroy(String tag, int mType) {
        Intent intent = new Intent(tag);
        // VIEW_LIFE_FUNCTION_NAME_KET names the lifecycle step; the start action leaves it out.
        intent.putExtra("VIEW_LIFE_FUNCTION_NAME_KET", "onDestroy");
        Bundle bundle = new Bundle();
        bundle.putInt("PK_LIVE_TYPE", mType);
        intent.putExtra("VIEW_LIFE_FUNCTION_PARAMS", bundle);
        intent.putExtra("PK_MODULE_TYPE", moduleType);
        // Sent without a context or container, unlike the start action.
        Small.startAction(intent, null);
    }

    private void smallOnOrientationChanged(String tag, boolean landscape, int mType) {
        Intent intent = new Intent(tag);
        intent.putExtra("VIEW_LIFE_FUNCTION_NAME_KET", "onOrientationChanged");
        Bundle bundle = new Bundle();
        bundle.putBoolean("ON_ORIENTATION_CHANGED_PARAMS_BOOLEAN", landscape);
        bundle.putInt("PK_LIVE_TYPE", mType);
        intent.putExtra("VIEW_LIFE_FUNCTION_PARAMS", bundle);
        intent.putExtra("PK_MODULE_TYPE", moduleType);
        Small.startAction(intent, null);
    }


}
