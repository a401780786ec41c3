/*
 * Bridges plugin calls into the host app, holding no state of its own. Each method does one of
 * four things. It forwards to a core service looked up through ICoreManagerBase, posts an event on
 * the default RxBus for view and lifecycle changes, or reads the current LiveChatFiltrationData
 * from Publess. Loading goes through PluginCenterController.INSTANCE. The listener overloads wrap
 * the plugin info in a new SinglePluginInfo built with the flag true, attach the listener to that
 * instance and pass it on, while the Observable overload hands the caller's object over unchanged.
 */
package com.yy.yyapi;

import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IPluginCenterClient_addPluginView_EventArgs;
import com.example.configcenter.Publess;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_closePluginByAndroidId_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_closePluginByPluginId_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_pluginInitFinish_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_removePluginView_EventArgs;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.ui.plugincenter.PluginCenterController;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.commomscreen.ICommonScreenCore;
import com.yymobile.core.config.model.LiveChatFiltrationData;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.plugincenter.PluginInfo;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;
import com.yymobile.liveapi.plugincenter.ExSinglePluginInfo;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;
import com.yymobile.liveapi.plugincenter.PluginPublicMessage;
import com.yymobile.liveapi.plugincenter.PluginViewParams;
import com.yymobile.liveapi.plugincenter.SinglePluginInfo;
import com.yymobile.liveapi.plugincenter.event.LoadPluginListener;

import io.reactivex.Observable;

/**
 *
 * <p> PluginCenterApi的接口实现类</p>
 *
 */
public class PluginCenterApiImpl extends PluginCenterApi {
    @Override
    public boolean getOwRights() {
        PluginInfo info = ICoreManagerBase.getCore(IPluginCenterCore.class).getPluginInfo();
        // When the core has no PluginInfo yet, callers get false instead of a null dereference.
        if (null != info) {
            return info.owRights;
        } else {
            return false;
        }
    }

    @Override
    public void addView(String channelPluginId, int viewId, View view, PluginViewParams viewInfo) {
        // Nothing is attached here; the view only appears once a subscriber to this event handles
        // it, and removeView works the same way through its own event.
        RxBus.getDefault().post(new IPluginCenterClient_addPluginView_EventArgs(channelPluginId, viewId, view, viewInfo));
    }

    @Override
    public void removeView(String viewTag) {
        RxBus.getDefault().post(new IPluginCenterClient_removePluginView_EventArgs(viewTag));
    }

    @Override
    public void closePlugin(String channelPluginId) {
        MLog.info("PluginCenterApiImpl", "close plugin pluginId = %s", channelPluginId);
        // This String overload closes by Android-side id, while the long overload below closes by
        // numeric plugin id; both only log and post an event.
        RxBus.getDefault().post(new IPluginCenterClient_closePluginByAndroidId_EventArgs(channelPluginId));
    }

    @Override
    public void closePlugin(long pluginId) {
        MLog.info("PluginCenterApiImpl", "close plugin taskid = %d", pluginId);
        RxBus.getDefault().post(new IPluginCenterClient_closePluginByPluginId_EventArgs(pluginId));
    }

    @Override
    public void loadingFinish() {
        // Only announces that plugin initialisation finished; any follow-up work lives in the
        // subscribers.
        RxBus.getDefault().post(new IPluginCenterClient_pluginInitFinish_EventArgs());
    }

    @Override
    public void pluginMessage(PluginPublicMessage message) {
        // Both pluginMessage overloads feed the same channel message path of the channel link
        // core, differing only in the message type passed.
        ICoreManagerBase.getChannelLinkCore().appendChannelMsg(message);
    }

    @Override
    public void pluginMessage(ChannelMessage message) {
        ICoreManagerBase.getChannelLinkCore().appendChannelMsg(message);
    }

    @Override
    public void setChatLayoutVerDefaultParams(String pluginId, RelativeLayout.LayoutParams params) {
        ICoreManagerBase.getCore(ICommonScreenCore.class).setVerticalParams(pluginId, params);
    }

    @Override
    public void setChatLayoutVerOpenInputParams(String pluginId, RelativeLayout.LayoutParams params) {
        ICoreManagerBase.getCore(ICommonScreenCore.class).setVerticalOpenInputParams(pluginId, params);
    }

    @Override
    public void addCustomerConfig(String key, Object value) {
        ICoreManagerBase.getCore(IPluginPropertyCore.class).addCustomerConfig(key, value);
    }

    @Override
    public String getTicket() {
       // Asks the current LoginProtocol implementation for the token under the fixed key "5060" on
       // every call, without caching it here.
       return LoginProtocol.Factory.get().getToken("5060");
    }

    @Override
    public boolean getOnePieceStockSwitch() {
        // Each of the three OnePiece getters re-reads Publess data on every call, so they reflect
        // the latest config rather than a snapshot.
        return ((LiveChatFiltrationData) Publess.of(LiveChatFiltrationData.class).getData()).isOnePieceStockSwitch;
    }

    @Override
    public String getOnePieceWebPosition() {
        return ((LiveChatFiltrationData) Publess.of(LiveChatFiltrationData.class).getData()).webPosition;
    }

    @Override
    public String getOnePieceConfig() {
        return ((LiveChatFiltrationData) Publess.of(LiveChatFiltrationData.class).getData()).onepieceConfig;
    }

    @Override
    public void loadPlugin(String pluginId, boolean showDefaultLoading, LoadPluginListener listener) {
        // Debug builds fail fast to push callers to the SinglePluginInfo overload. Release builds
        // fall through, build an info with only the Android id set and reuse the listener path.
        if (BasicConfig.getInstance().isDebuggable()) {
            throw new AssertionError("never use this, use #loadPlugin(SinglePluginInfo , boolean, LoadPluginListener ) instead");
        }
        SinglePluginInfo singlePluginInfo = new SinglePluginInfo();
        singlePluginInfo.setAndroidId(pluginId);

        loadPlugin(singlePluginInfo, showDefaultLoading, listener);
    }

    @Override
    public Observable<LoadPluginListener.Result> loadPlugin(SinglePluginInfo plugin, boolean showDefaultLoading) {
        MLog.info("PluginCenterApiImpl", "loadPlugin plugin = %s, showDefaultLoading = %s", plugin, showDefaultLoading);

        // Unlike the listener overload there is no null check or wrapping; the caller's object and
        // the loading flag go straight to the controller, whose Observable reports the result.
        return PluginCenterController.INSTANCE.loadPlugin(plugin, showDefaultLoading);
    }

    @Override
    public void loadPlugin(SinglePluginInfo plugin, boolean showDefaultLoading, LoadPluginListener listener) {
        MLog.info("PluginCenterApiImpl", "loadPlugin plugin = %s, showDefaultLoading = %s, listener = %s", plugin, showDefaultLoading, listener);
        // A null plugin is dropped after logging, so the listener is never called.
        if (plugin == null) {
            return;
        }

        // The listener is attached to this newly built instance, not to the argument the caller
        // passed in.
        plugin = new SinglePluginInfo(plugin, true);

        notifyLoadPlugin(plugin, showDefaultLoading, listener);
    }

    private void notifyLoadPlugin(SinglePluginInfo plugin, boolean showDefaultLoading, LoadPluginListener listener) {
        if (plugin == null) {
            return;
        }

        // A null listener is allowed; loading still starts, just without callbacks.
        if (listener != null) {
            plugin.addLoadingListener(listener);
        }
        PluginCenterController.INSTANCE.loadPlugin(plugin, null, showDefaultLoading);
    }

    @Override
    public void addExPlugin(ExSinglePluginInfo plugInInfo) {
        MLog.info("PluginCenterApiImpl", " addExPlugin %s", plugInInfo);
        // Null is ignored after logging. A non-null value reaches the core only as a new
        // ExSinglePluginInfo built from it with the flag true.
        if (plugInInfo == null) {
            return;
        }

        ICoreManagerBase.getCore(IPluginCenterCore.class).addExPlugin(new ExSinglePluginInfo(plugInInfo, true));
    }

    @Override
    public void removeExPlugin(ExSinglePluginInfo plugInInfo) {
        MLog.info("PluginCenterApiImpl", " removeExPlugin %s", plugInInfo);
        // Removal mirrors addExPlugin: null is ignored, and the core receives a newly built
        // instance rather than the caller's object.
        if (plugInInfo == null) {
            return;
        }

        ICoreManagerBase.getCore(IPluginCenterCore.class).removeExPlugin(new ExSinglePluginInfo(plugInInfo, true));
    }
}
