/*
 * Loads the stream-light gift fragment into the container view given by the module context. It
 * enables small-gift recording and picks the game variant or the normal component depending on the
 * channel template. When disposed, it unregisters the live module for the current business id.
 */
package com.yy.live.module.streamlight;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.yy.live.basic.ELAbsBehaviorComponent;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.publicapi.PublicApiManager;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.ui.streamlight.GameStreamLightComponent;
import com.yy.mobile.ui.streamlight.StreamLightComponent;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.Proxy.LiveModuleManagerProxy;
import com.yymobile.core.gift.IGiftCore;

public class GiftStreamLightModule extends ELAbsBehaviorComponent {

    protected RelativeLayout viewGroup;

    @Override
    public void init(ELModuleContext context, String tag) {
        super.init(context, tag);
        if (MLog.isLogLevelAboveDebug())
            MLog.debug("GiftStreamLightModule", "GiftMode onEntertaimentTemplateInit");
        // The first view from the context must be a RelativeLayout, or this cast throws; its id is
        // later used as the fragment container.
        viewGroup = (RelativeLayout) context.getView(0);
        loadStreamLightComponent();
    }

    protected void loadStreamLightComponent() {
        MLog.info("GiftStreamLightModule", "[loadStreamLightComponent]");
        if (viewGroup == null) {
            return;
        }
        // Small-gift recording is turned on before the fragment is loaded.
        ICoreManagerBase.getCore(IGiftCore.class).getGiftContainer().setSmallGiftsNeedRecord(true);
        Bundle args = new Bundle();
        args.putInt("env_key", 0);
        // hasActivity is read once here, so later changes to the flag do not reach an already
        // loaded fragment.
        args.putBoolean("hasActivity_key", PublicApiManager.hasActivity);
        // A game template loads GameStreamLightComponent under tag "gamestream". Any other
        // template, or a null channel link core, loads StreamLightComponent under tag "stream".
        if (ICoreManagerBase.getChannelLinkCore() != null && ICoreManagerBase.getChannelLinkCore().isGameTeplate()) {
            ViewUtils.loadFragment(mContext, viewGroup.getId(), mComponent.getChildFragmentManager(), args, GameStreamLightComponent.class, "gamestream");
        } else {
            ViewUtils.loadFragment(mContext, viewGroup.getId(), mComponent.getChildFragmentManager(), args, StreamLightComponent.class, "stream");
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {

    }

    @Override
    public void setComponentVisibility(int context, int visibility) {
        // Visibility changes are only logged; the fragment is not shown or hidden here.
        MLog.info("GiftStreamLightModule", "setComponentVisibility " + visibility);
    }

    @Override
    public void onDispose() {
        super.onDispose();
        LiveModuleManagerProxy.getInstance().unregisterLiveModule(Temp.getCurrentBussinessId());
    }

}
