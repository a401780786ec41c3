/*
 * Fills a caller-supplied map with eight entries, each pairing a data-type class with a fresh
 * BaseConfig instance. The map is the only shared state, and each call builds new instances.
 */
package com.yy.mobile.plugin.pluginunionlive;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;
import com.yy.config.CloseLoopTypeData;
import com.yy.config.IsShowDiamondTypeData;
import com.yy.config.LivePhoneTypeConfig;
import com.yy.config.LivePhoneTypeData;
import com.yy.config.ShareMiniProgramConfig;
import com.yy.config.ShareMiniProgramConfigData;
import com.yy.config.TeldaFenTypeData;
import com.yy.config.WallThumpTypeData;
import com.yy.config.WeekCardTypeData;
import com.yy.config.isShowDiamond;
import com.yy.config.teldafenLiveConfig;
import com.yy.config.useBidong;
import com.yy.config.web_send_gift;
import com.yy.config.weekcardConfig;
import com.yy.mobile.ui.publicchat.model.parser.SafetyWarning;
import com.yy.mobile.ui.publicchat.model.parser.SafetyWarningConfig;

import java.util.Map;

@SuppressWarnings("unused")
public class PluginEntryPoint$ConfigCenter$Initialization implements PluginInitialization {

    /**
     * Each put replaces any earlier entry for the same key. A null map throws NullPointerException
     * at the first put.
     */
    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> configs) {

        configs.put(SafetyWarningConfig.class, new SafetyWarning());

        // Entries are keyed by the data class, so the value's name need not match the key.
        configs.put(WallThumpTypeData.class, new useBidong());

        configs.put(IsShowDiamondTypeData.class, new isShowDiamond());

        configs.put(TeldaFenTypeData.class, new teldafenLiveConfig());

        configs.put(WeekCardTypeData.class, new weekcardConfig());

        configs.put(CloseLoopTypeData.class, new web_send_gift());

        configs.put(ShareMiniProgramConfigData.class, new ShareMiniProgramConfig());

        // A new config needs one more put, keyed by its data class.
        configs.put(LivePhoneTypeData.class, new LivePhoneTypeConfig());

    }
}
