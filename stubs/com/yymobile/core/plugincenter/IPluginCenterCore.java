// Stand-in for the host app's plugin-center core interface.
package com.yymobile.core.plugincenter;

import com.yy.mobile.plugin.Plugins;
import com.yymobile.core.IBaseCore;
import com.yymobile.liveapi.plugincenter.ExSinglePluginInfo;
import com.yymobile.liveapi.plugincenter.SinglePluginInfo;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public interface IPluginCenterCore extends IBaseCore {
    Observable<PluginInfo> getPlugins(long uid, long topSid, long subSid);

    Observable<PluginInfo> getPlugins(long uid, long topSid, long subSid, long templateId);

    PluginInfo getPluginInfo();

    void clearPluginInfo();

    SinglePluginInfo getCurrentActivatedPlugin();

    void setCurrentActivatedPlugin(SinglePluginInfo plugin);

    void requestSyncPluginState(long uid, long topSid, long subSid);

    List<Plugins> getActivePluginsWhenDownload();

    /** Android plugin id of a plugin-center id, or null. */
    Integer getAndroidId(long pluginId);

    boolean isNotSupportPlugin(long pluginId);

    boolean isMultLiveNotSupportPlugin(String pluginName);

    void setNewPluginClick(String identification);

    boolean hasNewPlugin();

    void addExPlugin(ExSinglePluginInfo plugin);

    void removeExPlugin(ExSinglePluginInfo plugin);

    List<Long> getOwUserIds();

    Map<Long, PluginInfo.AuthorityInfo> getUserInfos();

    void clearData();
}
