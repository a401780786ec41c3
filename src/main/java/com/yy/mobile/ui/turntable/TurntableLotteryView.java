package com.yy.mobile.ui.turntable;

import android.content.Context;

import com.yy.mobile.ui.turntable.core.TurnTableManager;
import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;

import java.util.ArrayList;

/** The coupon page of the v1 turntable (cost type 10, the entry info's lottery configs). */
public class TurntableLotteryView extends TurntablePage {
    /** 2 when the user holds 10 coupons or more: the ten-spin config is picked first. */
    private int pageState;

    public TurntableLotteryView(Context context) {
        super(context);
    }

    public void initView(int pageState) {
        this.pageState = pageState;
        buildView();
        ArrayList<TurnTableEntryInfo.PageCfg> cfgs = cfgs();
        if (pageState == 2) {
            for (int i = 0; i < cfgs.size(); i++) {
                if (cfgs.get(i).times >= 10) {
                    cfgIndex = i;
                    break;
                }
            }
        }
    }

    @Override
    protected int costType() {
        return 10;
    }

    @Override
    protected ArrayList<TurnTableEntryInfo.PageCfg> cfgs() {
        return TurnTableManager.turnTableEntryInfo.lotteryCfgs;
    }

    @Override
    protected int cost(TurnTableEntryInfo.PageCfg cfg) {
        return cfg.times;
    }
}
