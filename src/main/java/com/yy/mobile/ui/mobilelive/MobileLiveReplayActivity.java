/*
 * Replay page that reads the replay id, anchor uid, play url, cover image url and title from its
 * intent extras. It packs them into a one-entry list of string maps and hands that list to a new
 * ReplayVideoFragment. A ReplayControlFragment gets that video fragment as its play proxy. The
 * video, danmu and control fragments then go into their three containers in one transaction.
 */
package com.yy.mobile.ui.mobilelive;

import android.content.Intent;
import android.os.Bundle;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.mobilelive.danmumvp.ReplayDanMuComponent;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 移动直播回放页：由 LiveNavigationUtils 带 data_replay_* 参数打开，
 * 把回放地址交给 ReplayVideoFragment 播放，弹幕层 ReplayDanMuComponent 放回放弹幕，控制条 ReplayControlFragment 接上它
 */
public class MobileLiveReplayActivity extends BaseReplayActivity {
    private static final String TAG = "MobileLiveReplayActivity";

    private ReplayVideoFragment mReplayVideoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String replayId = intent.getStringExtra("data_replay_id");
        // A missing uid extra gives 0, which is stored in the map as the string "0".
        long uid = intent.getLongExtra("data_replay_uid", 0);
        String playUrl = intent.getStringExtra("data_replay_url");
        String imgUrl = intent.getStringExtra("data_replay_imgurl");
        String title = intent.getStringExtra("data_replay_title");
        MLog.info(TAG, "onCreate replayId=" + replayId + " uid=" + uid + " playUrl=" + playUrl);

        // Fragments are built only on a first launch; on recreation the fragment manager restores
        // the ones it had, and building again would add duplicates. mReplayVideoFragment is
        // assigned only on this path, so after recreation the field is null.
        if (savedInstanceState == null) {
            List<Map<String, String>> data = new ArrayList<>();
            Map<String, String> replayMap = new HashMap<>();
            replayMap.put("video_url", playUrl);
            replayMap.put("live_id", replayId);
            replayMap.put("uid", String.valueOf(uid));
            // The title is put only when present, so the map then has no title key. video_url,
            // live_id and uid are put even when their extras are missing, as null values for the
            // strings.
            if (title != null) {
                replayMap.put("title", title);
            }
            data.add(replayMap);
            mReplayVideoFragment = ReplayVideoFragment.newInstance(data, imgUrl, replayId);
            ReplayControlFragment control = ReplayControlFragment.newInstance();
            // The control fragment is wired to the video fragment before either is attached, so it
            // has its play proxy from the start.
            control.setVideoPlayComponentProxy(mReplayVideoFragment);
            // commitAllowingStateLoss lets the transaction go through even after the activity's
            // state was saved; it is lost if that saved state is later restored.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.replay_video_component, mReplayVideoFragment)
                    .replace(R.id.replay_danmu_component, ReplayDanMuComponent.newInstance())
                    .replace(R.id.replay_control_component, control)
                    .commitAllowingStateLoss();
        }
    }
}
