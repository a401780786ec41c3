/*
 * Standalone activity that owns a TurnTableAccess for its whole lifetime. onCreate sets
 * TurnTableDataHolder's shared flag and initialises the access with this activity. onDestroy
 * clears the flag and destroys the access before the base teardown.
 */
package com.yy.mobile.ui.turntable;

import android.os.Bundle;

import com.yy.mobile.ui.BasePluginEntLiveActivity;

/**
 * 独立转盘页（LiveNavigationUtils.toTurnTableAttachedActivity 打开）；
 * 转盘组件据 getActivity() 是否为本页判断自己是否挂在独立页面上；本页的 TurnTableAccess 查询转盘入口后直接打开转盘
 */
public class TurnTableAttachedActivity extends BasePluginEntLiveActivity {

    private TurnTableAccess mTurnTableAccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TurnTableDataHolder.isCreateTurnTableAttachedActivity = true;
        mTurnTableAccess = new TurnTableAccess();
        mTurnTableAccess.init(this);
    }

    @Override
    protected void onDestroy() {
        // Cleared first, so the shared flag reads false for the rest of the teardown.
        TurnTableDataHolder.isCreateTurnTableAttachedActivity = false;
        mTurnTableAccess.onDestroy();
        super.onDestroy();
    }
}
