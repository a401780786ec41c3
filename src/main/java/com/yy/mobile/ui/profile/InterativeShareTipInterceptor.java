/*
 * Decides whether the share tip may show, and only once, through the TipsManager once-only base
 * keyed by getTag. Before the delay, the tip is blocked if it was already shown or if the plugin
 * ShareTips config is not a Boolean true. Before showing, it is blocked if already shown, if the
 * screen is cleared or no touch core exists, or if the gift panel is open. setHasShowShareTip
 * writes a CommonPref boolean under the same string getTag returns.
 */
package com.yy.mobile.ui.profile;

import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.util.TipsManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;
import com.yymobile.core.pluginsconfig.PluginPropertyKey;
import com.yymobile.core.uicore.ITouchCore;

/**
 * @describe 分享tip是否显示的处理类(只显示一次)（包括显示前和延迟显示前的拦截规则）
 */
public class InterativeShareTipInterceptor extends TipsManager.OnlyOnceInterceptor implements TipsManager.ShowTipInterceptor {

    @Override
    protected String getTag() {
        return "MOBILE_LIVE_SHOW_SHARE_TIP";
    }

    @Override
    public boolean interceptBeforeDelay() {
        IPluginPropertyCore core = ICoreManagerBase.getCore(IPluginPropertyCore.class);
        Object whatTheFuck;
        // True only when the core exists and the value is a Boolean true; a missing core or a
        // non-Boolean value blocks the tip.
        boolean isShareTipsShow = (core != null && (whatTheFuck=core.getCustomerConfig(PluginPropertyKey.ShareTips.getKey(), true)) instanceof Boolean && (boolean) whatTheFuck);

        MLog.info("InterativeShareTipInterceptor", "分享前拦截: 已显示过="+super.interceptBeforeDelay() + " isShareTipsShow=" + isShareTipsShow);
        return super.interceptBeforeDelay() || !isShareTipsShow;
    }

    @Override
    public boolean interceptBeforeShow() {
        ITouchCore core = ICoreManagerBase.getCore(ITouchCore.class);
        boolean isGiftShow = ICoreManagerBase.getCore(IGiftUICore.class).isGiftComponentShow();

        // A missing touch core counts as clear-screen mode and blocks the tip.
        boolean clearMode = (core == null || core.getClearScreenSate());
        MLog.info("InterativeShareTipInterceptor", "分享前拦截: 已显示过="+super.interceptBeforeShow() + " 清屏="+clearMode + " 礼物栏显示=" + isGiftShow);
        return super.interceptBeforeShow() || clearMode || isGiftShow;
    }

    public static void setHasShowShareTip(boolean hasShow) {
        CommonPref.instance().putBoolean("MOBILE_LIVE_SHOW_SHARE_TIP", hasShow);
    }
}
