// Stand-in for the host app's plugin-center API that the plugin implements and registers.
package com.yymobile.liveapi.plugincenter;

import android.view.View;
import android.widget.RelativeLayout;

import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.liveapi.plugincenter.event.LoadPluginListener;

import io.reactivex.Observable;

public abstract class PluginCenterApi {
    public abstract boolean getOwRights();

    public abstract void addView(String channelPluginId, int viewId, View view, PluginViewParams viewInfo);

    public abstract void removeView(String viewTag);

    public abstract void closePlugin(String channelPluginId);

    public abstract void closePlugin(long pluginId);

    public abstract void loadingFinish();

    public abstract void pluginMessage(PluginPublicMessage message);

    public abstract void pluginMessage(ChannelMessage message);

    public abstract void setChatLayoutVerDefaultParams(String pluginId, RelativeLayout.LayoutParams params);

    public abstract void setChatLayoutVerOpenInputParams(String pluginId, RelativeLayout.LayoutParams params);

    public abstract void addCustomerConfig(String key, Object value);

    public abstract String getTicket();

    public abstract boolean getOnePieceStockSwitch();

    public abstract String getOnePieceWebPosition();

    public abstract String getOnePieceConfig();

    public abstract void loadPlugin(String pluginId, boolean showDefaultLoading, LoadPluginListener listener);

    public abstract Observable<LoadPluginListener.Result> loadPlugin(SinglePluginInfo plugin, boolean showDefaultLoading);

    public abstract void loadPlugin(SinglePluginInfo plugin, boolean showDefaultLoading, LoadPluginListener listener);

    public abstract void addExPlugin(ExSinglePluginInfo plugInInfo);

    public abstract void removeExPlugin(ExSinglePluginInfo plugInInfo);
}
