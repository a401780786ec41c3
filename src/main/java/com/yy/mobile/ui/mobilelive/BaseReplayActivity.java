/*
 * Replay screen activity: logs its creation, lets BasePluginEntLiveActivity set up first, then
 * uses the live replay component layout as its content.
 */
package com.yy.mobile.ui.mobilelive;

import android.os.Bundle;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BasePluginEntLiveActivity;
import com.yy.mobile.util.log.MLog;

public class BaseReplayActivity extends BasePluginEntLiveActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MLog.info("BaseReplayActivity", "zy BaseReplayActivity onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_replay_component_structure);
    }
}
