/*
 * End page shown after a replay. It reads a ReplayLeaveInfo from the intent extra under
 * MOBILE_LIVE_LEAVE_INFO_KEY, shows its title and closes on a tap of the close view.
 */
package com.yy.mobile.ui.mobilelive;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BasePluginEntLiveActivity;
import com.yy.mobile.ui.mobilelive.replay.ReplayLeaveInfo;
import com.yy.mobile.util.log.MLog;

/**
 * 回放播放结束后的结束态页面，显示回放的标题
 */
public class MobileLiveReplayLeaveActivity extends BasePluginEntLiveActivity {
    public static final String MOBILE_LIVE_LEAVE_INFO_KEY = "mobile_live_leave_info_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_live_replay_leave);
        ReplayLeaveInfo info = (ReplayLeaveInfo) getIntent().getSerializableExtra(MOBILE_LIVE_LEAVE_INFO_KEY);
        MLog.info("MobileLiveReplayLeaveActivity", "onCreate info=" + info);
        TextView titleView = (TextView) findViewById(R.id.replay_leave_title);
        // Without the extra, the title view keeps the text from the layout. If the extra holds
        // another Serializable type, the cast above throws a ClassCastException instead.
        if (info != null) {
            titleView.setText(info.getmMobileLiveTitle());
        }
        findViewById(R.id.replay_leave_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
