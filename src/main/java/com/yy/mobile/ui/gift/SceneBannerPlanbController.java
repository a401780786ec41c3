/*
 * Variant of the scene banner controller that chooses the banner from the core's packet banner URL
 * rather than the scene type. A query is skipped when a type or banner URL is already cached, and
 * the banner is then refreshed directly instead of through a bus event. It also reacts to packet
 * open and close notifications and binds its own generated event binder alongside the parent's.
 */
package com.yy.mobile.ui.gift;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.scenepacket.IScenePacketCore;
import com.yymobile.core.scenepacket.ScenePacketCloseNotifyEventArgs;
import com.yymobile.core.scenepacket.ScenePacketOpenNotifyEventArgs;

public class SceneBannerPlanbController extends SceneBannerController {

    private static final String TAG = "SceneBannerPlanbController";

   @Override
    protected void queryScenePacketInfo() {
        mCurSceneType = ICoreManagerBase.getCore(IScenePacketCore.class).getWillShownSceneType();

        String  packetBanner = CoreFactory.getCore(IScenePacketCore.class).getpacketBanner();
        // Example: type -1 with an empty banner URL starts a query, while type -1 with a banner
        // URL already set refreshes at once.
        if (mCurSceneType == -1&&FP.empty(packetBanner)) {
            ICoreManagerBase.getCore(IScenePacketCore.class).queryScenePacketInfo();
        } else {
            MLog.debug(TAG, "post cache sceneType :" + mCurSceneType);
            onQueryScenePacketInfo();
        }
    }

    @Override
    protected void onQueryScenePacketInfo() {
        String  packetBanner = CoreFactory.getCore(IScenePacketCore.class).getpacketBanner();
        String  packetBannerImageUrl = CoreFactory.getCore(IScenePacketCore.class).getpacketBannerImageUrl();

        // An empty banner URL removes the fragment; otherwise PK decides between showing and
        // hiding. Unlike the parent, this does not consult mIsGiftUIShown.
        if(FP.empty(packetBanner)){
            removeWebBanner();
        } else if (!CoreFactory.getCore(IPkCore.class).isPkShow()) {
            showWebBanner();
            addWebBannerIfNotExist(packetBanner,packetBannerImageUrl);
        } else {
            hideWebBanner();
        }
    }

    @BusEvent(sync = true)
    public void onScenePacketOpenNotify(ScenePacketOpenNotifyEventArgs eventArgs){
        mCurSceneType = eventArgs.getType();
        onQueryScenePacketInfo();
    }


    @BusEvent(sync = true)
    public void onScenePacketCloseNotify(ScenePacketCloseNotifyEventArgs eventArgs){
        MLog.info(TAG,"onScenePacketCloseNotify"+this.mCurSceneType+" "+eventArgs.getType());
        // Acts only when the notice matches the current type or carries type 0; it also clears the
        // core's stored banner URL, which both queryScenePacketInfo and onQueryScenePacketInfo
        // read.
        if(this.mCurSceneType == eventArgs.getType()||eventArgs.getType() == 0) {
            mCurSceneType = 0;
            removeWebBanner();
            CoreFactory.getCore(IScenePacketCore.class).setpacketBanner(null);
        }
    }


    @Override
    public void onEventBind() {
        // The parent's binder is bound first, then this class's own binder for its extra handlers.
        super.onEventBind();
        if (mSceneBannerPlanbControllerSniperEventBinder == null) {
            mSceneBannerPlanbControllerSniperEventBinder = new SceneBannerPlanbController$$EventBinder();

        }
        mSceneBannerPlanbControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();

        if (mSceneBannerPlanbControllerSniperEventBinder != null) {
            mSceneBannerPlanbControllerSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mSceneBannerPlanbControllerSniperEventBinder;
}
