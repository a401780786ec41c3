/*
 * The red-diamond page: its configs are the entry info's pageCfgs, its cost type is 20, and one
 * spin costs times multiplied by money_num.
 */
package com.yy.mobile.ui.turntable;

import android.content.Context;

import com.yy.mobile.ui.turntable.core.TurnTableManager;
import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;

import java.util.ArrayList;

/** The red-diamond page of the v1 turntable (cost type 20, the entry info's page configs). */
public class TurntableView extends TurntablePage {

    public TurntableView(Context context) {
        super(context);
    }

    public void initView() {
        // No config is preselected, so cfgIndex stays at 0.
        buildView();
    }

    @Override
    protected int costType() {
        return 20;
    }

    @Override
    protected ArrayList<TurnTableEntryInfo.PageCfg> cfgs() {
        return TurnTableManager.turnTableEntryInfo.pageCfgs;
    }

    @Override
    protected int cost(TurnTableEntryInfo.PageCfg cfg) {
        // For example, times 10 with money_num 2 costs 20 red diamonds.
        return cfg.times * TurnTableManager.turnTableEntryInfo.money_num;
    }
}
