/*
 * Maps each current activity name to whether it is a PK activity. Removing a name flagged as PK
 * also closes plugin 101 through PluginCenterApi when that API is available. Removing
 * "act_assistnewer" also tells the answer-card core that the card closed, whether or not the name
 * is in the map.
 */
package com.yy.mobile.yyapi;

import android.support.v4.util.ArrayMap;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.utils.CompatOptional;
import com.yy.mobile.liveapi.revenue.IRevenueActApi;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.pullperson.IAnswerCardCore;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 记录当前活动名称及其是否为PK活动
 */
public class RevenueActApiImpl extends IRevenueActApi {

    private ArrayMap<String, Boolean> actMap = new ArrayMap<>();

    @Override
    public void putActName(String name, boolean isPkAct) {
        actMap.put(name, isPkAct);
    }

    @Override
    public boolean removeActName(final String name) {

        // Runs before the map lookup, so the answer-card core is notified even if this name was
        // never added.
        if ("act_assistnewer".equals(name))
            DartsApi.getDarts(IAnswerCardCore.class).notNull(new CompatOptional.Function<IAnswerCardCore>() {
                @Override
                public void apply(IAnswerCardCore iAnswerCardCore) {
                    iAnswerCardCore.onAnswerCardClosed();
                }
            });

        if (actMap.containsKey(name)) {
            // The plugin is closed only when the stored flag is true and the API lookup returns
            // non-null.
            if (actMap.get(name) && (PluginCenterApi) CoreApiManager.getInstance().getApi(PluginCenterApi.class) != null) {
                CoreApiManager.getInstance().getApi(PluginCenterApi.class).closePlugin(101L);
            }
            // Returns the stored PK flag, not whether a removal happened, so removing a non-PK
            // activity returns false.
            return actMap.remove(name);
        }

        return false;
    }

    public List<String> getActNames() {
        List<String> list = new ArrayList<>();
        for (String name : actMap.keySet()) {
            list.add(name);
        }
        return list;
    }

    public boolean isExistPkAct() {
        // True as soon as any stored activity is flagged as PK; an empty map gives false.
        for (Boolean isPk : actMap.values()) {
            if (isPk)
                return true;
        }
        return false;
    }

    @Override
    public void clear() {
        actMap.clear();
    }
}
