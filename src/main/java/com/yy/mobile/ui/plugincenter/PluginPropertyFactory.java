/*
 * Writes default values for plugin properties into IPluginPropertyCore without overwriting
 * anything already configured. getInstance builds one shared factory through double-checked
 * locking on a volatile field. initDefault fetches the core and calls putDefault for six keys, and
 * each default is added only if getCustomerConfig returns null for that key.
 */
package com.yy.mobile.ui.plugincenter;

import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;
import com.yymobile.core.pluginsconfig.PluginPropertyKey;

/**
 * 插件属性（业务方定制配置）的默认值：进直播间时，未被定制的属性写入默认值
 */
public class PluginPropertyFactory {
    private static final String TAG = "PluginPropertyFactory";
    private static volatile PluginPropertyFactory sInstance;

    public static PluginPropertyFactory getInstance() {
        if (sInstance == null) {
            synchronized (PluginPropertyFactory.class) {
                if (sInstance == null) {
                    sInstance = new PluginPropertyFactory();
                }
            }
        }
        return sInstance;
    }

    public void initDefault() {
        IPluginPropertyCore core = ICoreManagerBase.getCore(IPluginPropertyCore.class);
        // Without the core, it logs an error and writes no defaults.
        if (core == null) {
            MLog.error(TAG, "initDefault IPluginPropertyCore is null", new Object[0]);
            return;
        }
        putDefault(core, PluginPropertyKey.UserInfoCardUseReserve, true);
        putDefault(core, PluginPropertyKey.ComboAllChannelNotifyToSubSid, false);
        putDefault(core, PluginPropertyKey.OpenAnchorCardSignLayout, true);
        putDefault(core, PluginPropertyKey.NetWorkLossTips, true);
        putDefault(core, PluginPropertyKey.ShareTips, true);
        // Stored as a boxed Float, while the five defaults above are Booleans.
        putDefault(core, PluginPropertyKey.RevenueMarqueSpeed, 3.5F);
    }

    private static void putDefault(IPluginPropertyCore core, PluginPropertyKey key, Object value) {
        // A key whose lookup returns null gets the default, and any non-null value already present
        // is kept, so repeated initDefault calls leave earlier values alone.
        if (core.getCustomerConfig(key.getKey(), null) == null) {
            core.addCustomerConfig(key.getKey(), value);
        }
    }
}
