/*
 * Static entry points that open live-broadcast screens. Slide-style launches go through
 * NavigationUtils. The two replay launchers first report a play record to the live core, then
 * start MobileLiveReplayActivity with the replay's id, uid, cover images, title and launch path as
 * extras. ensureLeaveChannel leaves whichever channel layer is currently active.
 */
package com.yy.mobile.ui;

import android.content.Context;
import android.content.Intent;

import com.yy.mobile.baseapi.NavigationUtils;
import com.yy.mobile.sdkwrapper.flowmanagement.api.channel.LiveKitChannelManager;
import com.yy.mobile.ui.mobilelive.MobileLiveReplayActivity;
import com.yy.mobile.ui.mobilelive.MobileLiveReplayLeaveActivity;
import com.yy.mobile.ui.mobilelive.replay.ReplayLeaveInfo;
import com.yy.mobile.ui.turntable.TurnTableAttachedActivity;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.live.LiveCore.ILiveCore;

public class LiveNavigationUtils {

    /**
     * Thin pass-through so callers can use the slide transition without importing NavigationUtils;
     * the turntable and leave-page launchers below use it too.
     */
    public static void slideStartActivity(Context context, Intent it) {
        NavigationUtils.slideStartActivity(context, it);
    }

    public static void slideStartLiveTemplateActivity(Context context, Intent it) {
        NavigationUtils.slideStartLiveTemplateActivity(context, it);
    }


    /**
     * Reports the play with ILiveCore.sendPlayRecord(tid, commid) before building the intent. The
     * context should be an Activity, since the intent adds no FLAG_ACTIVITY_NEW_TASK.
     */
    public static void toMobileLiveReplayWithTitle(Context context, String commid, long tid, String cover_pic_uri, String cover_pic_compress_uri, String replayTitle, int launchPath) {
        ILiveCore liveCore = CoreFactory.getCore(ILiveCore.class);
        liveCore.sendPlayRecord(tid, commid);
        Intent it = new Intent(context, MobileLiveReplayActivity.class);
        it.putExtra("data_replay_id", commid);
        it.putExtra("data_replay_uid", tid);
        it.putExtra("data_replay_url", cover_pic_uri);
        it.putExtra("data_replay_imgurl", cover_pic_compress_uri);
        it.putExtra("data_replay_title", replayTitle);
        // With CLEAR_TOP, if a replay activity is already in the task, the activities above it are
        // closed instead of a second replay screen being stacked.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.putExtra("to_mobile_live_replay_path", launchPath);
        context.startActivity(it);
    }

    /**
     * Same launch as toMobileLiveReplayWithTitle, plus replayType under data_replay_type.
     */
    public static void toMobileLiveReplayWithType(Context context, String commid, long tid, String cover_pic_uri, String cover_pic_compress_uri, String replayTitle, int launchPath, int replayType) {
        ILiveCore liveCore = CoreFactory.getCore(ILiveCore.class);
        liveCore.sendPlayRecord(tid, commid);
        Intent it = new Intent(context, MobileLiveReplayActivity.class);
        it.putExtra("data_replay_id", commid);
        it.putExtra("data_replay_uid", tid);
        it.putExtra("data_replay_url", cover_pic_uri);
        it.putExtra("data_replay_imgurl", cover_pic_compress_uri);
        it.putExtra("data_replay_title", replayTitle);
        it.putExtra("data_replay_type", replayType);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.putExtra("to_mobile_live_replay_path", launchPath);
        context.startActivity(it);
    }


    /**
     * 打开转盘抽奖（独立转盘）
     */
    public static void toTurnTableAttachedActivity(Context context) {

        Intent intent = new Intent(context, TurnTableAttachedActivity.class);

        slideStartActivity(context, intent);

    }

    /**
     * 离开频道。
     */
    private static void ensureLeaveChannel() {
        // Exactly one leave call runs. Any state other than No_Channel makes the channel link core
        // leave; only when it reports No_Channel does the live kit manager leave instead.
        if (ICoreManagerBase.getChannelLinkCore().getChannelState() != ChannelState.No_Channel) {
            MLog.info("LiveNavigationUtils", "leave channel link core");
            ICoreManagerBase.getChannelLinkCore().leaveChannel();
        } else {
            MLog.info("LiveNavigationUtils", "not in channel link core, leave live kit channel");
            LiveKitChannelManager.getInstance().leave();
        }
    }

    /**
     * 打开直播间结束态页面
     */
    public static void toMobileLiveReplayLeaveActivity(Context context, ReplayLeaveInfo replayLeaveInfo) {
        Intent it = new Intent(context, MobileLiveReplayLeaveActivity.class);
        // The info object travels as an extra under the activity's own key, so ReplayLeaveInfo
        // must be Parcelable or Serializable to match a putExtra overload.
        it.putExtra(MobileLiveReplayLeaveActivity.MOBILE_LIVE_LEAVE_INFO_KEY, replayLeaveInfo);
        slideStartActivity(context, it);
    }
}
