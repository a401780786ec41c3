/*
 * Shows the current channel's sub-channels in an expandable list and moves the user into the entry
 * they tap. The list comes from the channel link core, either from its cache or by a request with
 * a 10-second fallback that offers a reload. A tap asks the dispense core for the channel type,
 * and the reply or a 5-second fallback calls changeSubChannel. Join success and error bus events
 * then either return the chosen channel to the caller and finish, or show toasts or a password
 * dialog. prepareJoinInfo holds the target across these steps and across state saves, and one
 * shared handler runs all the timers, which onDestroy removes.
 */
package com.yy.mobile.ui.channellinklist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.duowan.mobile.entlive.events.IDispenseChannelClient_onRequestChannelType_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKick_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BasePluginEntLiveActivity;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.ProgressDialog;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreError;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.dispensechannel.IDispenseChannelCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ChannelLinkSubListActivity extends BasePluginEntLiveActivity {

    private ExpandableListView mListView;
    public ChannelLinkSubListAdapter mAdapter;

    /**
     * Set true when the user confirms a password, so that a later password error shows the
     * re-input toast once; cleared on cancel or after that toast.
     */
    public boolean isCheckingPwd = false;

    /**
     * Channel the user chose to join, read by changeSubChannel and setResultToChannel and saved
     * under "pre_join_info" so it survives activity recreation.
     */
    public ChannelInfo prepareJoinInfo;

    //动画是否正在显示
    public boolean isJoiningShowing = false;

    /**
     * Elapsed-realtime millis of the last online-count map accepted, used to limit updates to one
     * per 4000 ms.
     */
    private long mLastUpdateOnlineCountTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_channel_list);
        // The bundle is non-null only when the activity is recreated, which restores a target
        // chosen before the restart.
        if (savedInstanceState != null) {
            prepareJoinInfo = (ChannelInfo) savedInstanceState.getSerializable("pre_join_info");
        }

        initTitleBar();
        initListView();
        requestData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("pre_join_info", prepareJoinInfo);
    }

    private void initTitleBar() {
        View mBackBtn = findViewById(R.id.iv_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListView() {
        mListView = (ExpandableListView) findViewById(R.id.list_sub_channel);
        mAdapter = new ChannelLinkSubListAdapter(this, mListView);
        mListView.setAdapter(mAdapter);
        mListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // A null indicator removes the default expand arrow from group rows.
        mListView.setGroupIndicator(null);
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning true marks the click as handled.
                findChannelType(mAdapter.getChild(groupPosition, childPosition));
                return true;
            }
        });
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so tapping a group joins it instead of
                // toggling its expansion.
                findChannelType(mAdapter.getGroup(groupPosition));
                return true;
            }
        });
    }

    public void requestData() {
        // With a cached list the screen is filled at once through the same private handler the bus
        // event uses, passing a null error. Otherwise it shows loading, sends the request and
        // re-arms the 10 s timeout; removing the task first keeps repeated reloads from stacking
        // timers.
        if (FP.empty(ICoreManagerBase.getChannelLinkCore().getChannelInfoList())) {
            showLoading();
            ICoreManagerBase.getChannelLinkCore().requestChannelInfoList();
            getHandler().removeCallbacks(checkRequestTimeoutTask);
            getHandler().postDelayed(checkRequestTimeoutTask, 10 * 1000);
        } else {
            onRequestCurrentChannelInfoList(ICoreManagerBase.getChannelLinkCore().getChannelInfoList(),null);
        }
    }

    public void findChannelType(ChannelInfo info) {
        if (!checkNetToast()) {
            return;
        }
        if (info == null) {
            return;
        }
        // Tapping the channel the user is already in, with both topSid and subSid equal, only
        // closes the screen and sends no join.
        if (ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid == info.topSid && ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid == info.subSid) {
            finish();
            return;
        }
        requstChangeSubChannel(info);
    }

    private void requstChangeSubChannel(ChannelInfo info) {
        // Picking the same channel as prepareJoinInfo joins directly with an empty password. A new
        // choice is stored, its type is requested, and mRequestChannelTypeRunnable joins anyway
        // after 5 s. Example: tapping sub-channel 200 twice sends the type request on the first
        // tap and the join on the second.
        if (prepareJoinInfo != null
            && info.topSid == prepareJoinInfo.topSid
            && info.subSid == prepareJoinInfo.subSid) {
            changeSubChannel("");
        } else {
            prepareJoinInfo = info;
            ICoreManagerBase.getCore(IDispenseChannelCore.class).requestChannelType(String.valueOf(info.topSid), String.valueOf(info.subSid), null);
            getHandler().removeCallbacks(mRequestChannelTypeRunnable);
            getHandler().postDelayed(mRequestChannelTypeRunnable, 5000);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onRequestChannelType(IDispenseChannelClient_onRequestChannelType_EventArgs busEventArgs) {
        String topCid = busEventArgs.mTopCid;
        String subCid = busEventArgs.mSubCid;
        String reTopCid = busEventArgs.mReTopCid;
        String reSubCid = busEventArgs.mReSubCid;
        int type = busEventArgs.mType;
        long uid = busEventArgs.mUid;
        Map<String, String> extendInfo = busEventArgs.mExtendInfo;
        MLog.info("ChannelLinkSubListActivity", "receive requestChannelType topCid:" + topCid + ",subCid:" + subCid + ",reTopCid:" + reTopCid + ",reSubCid:" + reSubCid + ",type:" + type + ",uid:" + uid + " extendInfo = "+extendInfo + "");
        // Cancels the 5 s fallback first, so a reply and the fallback never both send a join.
        getHandler().removeCallbacks(mRequestChannelTypeRunnable);
        if (!checkActivityValid()) {
            MLog.info("ChannelLinkSubListActivity", "checkActivityValid");
            return;
        }
        // The template id from the reply is copied into the target before joining, so
        // changeSubChannel and the result intent carry it.
        if (extendInfo != null && extendInfo.containsKey("template_id") && prepareJoinInfo != null) {
            prepareJoinInfo.templateid = extendInfo.get("template_id");
        }
        changeSubChannel("");
    }

    /**
     * Needs prepareJoinInfo. It sends the join with that channel's password flag, the given
     * password (empty on a first try), its template id and a fixed channel_from entry, then
     * schedules the progress dialog.
     */
    public void changeSubChannel(String password) {
        if (null == prepareJoinInfo) {
            MLog.error("ChannelLinkSubListActivity", "changeSubChannel prepareJoinInfo is null");
            return;
        }
        HashMap<String, String> extendInfo = new HashMap<>();
        extendInfo.put("channel_from", "18");
        ICoreManagerBase.getChannelLinkCore().changeSubChannel(prepareJoinInfo.topSid, prepareJoinInfo.subSid, prepareJoinInfo.hasPassWord, password, prepareJoinInfo.templateid, extendInfo);
        startShowJoining();
    }

    private void startShowJoining() {
        // Clearing both tasks gives each join attempt fresh timers.
        getHandler().removeCallbacks(showJoiningTask);
        getHandler().removeCallbacks(checkJoinTimeoutTask);
        // The dialog appears only if the join has not resolved within 3.5 s, so quick joins finish
        // without it.
        getHandler().postDelayed(showJoiningTask, 3500);
    }

    private void stopShowJoining() {
        getHandler().removeCallbacks(showJoiningTask);
        getHandler().removeCallbacks(checkJoinTimeoutTask);
        // The dialog is hidden only if it was shown, which keeps isJoiningShowing in step with the
        // screen.
        if (isJoiningShowing) {
            getDialogLinkManager().hideProgressDialog();
            isJoiningShowing = false;
        }
    }

    private Runnable showJoiningTask = new Runnable() {
        @Override
        public void run() {
            if (getDialogLinkManager() != null) {
                getDialogLinkManager().showDialog(new ProgressDialog(getString(R.string.str_change_sub_channel_ing),
                        false));
            }
            isJoiningShowing = true;
            // The timeout starts once the dialog shows, so an unanswered join toasts failure about
            // 18.5 s after it was sent (3.5 s + 15 s).
            getHandler().removeCallbacks(checkJoinTimeoutTask);
            getHandler().postDelayed(checkJoinTimeoutTask, 15000);
        }
    };

    public Runnable checkJoinTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Acts only while the dialog is up, hiding it and toasting the failure.
            if (isJoiningShowing) {
                getDialogLinkManager().hideProgressDialog();
                isJoiningShowing = false;
                toast(R.string.str_change_sub_channel_error);
            }
        }
    };

    @BusEvent
    public void onRequestCurrentChannelInfoList(IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs busEventArgs) {
        List<ChannelInfo> infoList = busEventArgs.getInfoList();
        CoreError error = busEventArgs.getError();
        onRequestCurrentChannelInfoList(infoList,error);
    }

    private void onRequestCurrentChannelInfoList(List<ChannelInfo> infoList,CoreError error) {
        // Only a non-null list with no error updates the screen. An error leaves
        // checkRequestTimeoutTask armed, so the reload option can appear after 10 s if the list is
        // still empty.
        if (error == null && infoList != null) {
            getHandler().removeCallbacks(checkRequestTimeoutTask);
            hideStatus();
            mAdapter.setData(infoList);
            mAdapter.setOnlineCountMap(ICoreManagerBase.getChannelLinkCore().getSubChannelOnline());
            mAdapter.notifyDataSetChanged();
            selectCurrentChannel();
        }
    }

    @BusEvent
    public void updateCurrentChannelOnlineCount(IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs busEventArgs) {
        busEventArgs.getOnlineCount();
        TreeMap<Long, Integer> subOnlineCountMap = busEventArgs.getSubOnlineCountMap();
        long now = SystemClock.elapsedRealtime();
        // Example: with accepted updates starting at 10000 ms, an event at 12000 is dropped (2000
        // ms gap) and one at 14500 is accepted (4500 ms gap).
        if (now - mLastUpdateOnlineCountTime > 4000) {
            mLastUpdateOnlineCountTime = now;
            mAdapter.setOnlineCountMap(subOnlineCountMap);
        }
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        ChannelInfo info = busEventArgs.getInfo();
        MLog.info("ChannelLinkSubListActivity", "onJoinChannelSuccess info = " + info);
        // Success arriving while the screen is already closing is ignored.
        if (isFinishing()) {
            return;
        }
        stopShowJoining();
        // The result must be set before finish() for the caller to receive it.
        setResultToChannel();
        finish();
    }

    @BusEvent(sync = true)
    public void onChangeChannelError(IChannelLinkClient_onChangeChannelError_EventArgs busEventArgs) {
        busEventArgs.getTopSid();
        busEventArgs.getSubSid();
        busEventArgs.getBeforeChannelInfo();
        CoreError error = busEventArgs.getError();
        MLog.info("ChannelLinkSubListActivity", "parseJoinError SUB_Channel_Join_NoChannel = " + error.code);
        // Timers and the dialog are cleared before the isFinishing check, so they stop even when
        // the screen is closing.
        stopShowJoining();
        if (isFinishing()) {
            return;
        }
        // Codes 6 and 401 open the password dialog, 405 and 403 get their own toasts, and every
        // other code gets the generic change-failed toast.
        if (error.code == 6 || error.code == 401) {
            // Toasts only when a password the user entered has just failed, so the first prompt
            // opens without an error toast.
            showPasswordErrorToast();
            getDialogLinkManager().showInputDialog(getString(R.string.str_user_need_passwd),
                    false, true, true, new DialogLinkManager.InputDialogListener() {

                        @Override
                        public void cancel() {
                            isCheckingPwd = false;
                        }

                        @Override
                        public boolean confirm(String password) {
                            if (prepareJoinInfo != null) {
                                // A null password becomes empty, and isCheckingPwd is set so that
                                // a failed retry shows the re-input toast.
                                if (password == null) {
                                    password = "";
                                }
                                isCheckingPwd = true;
                                changeSubChannel(password);
                            }
                            return true;
                        }

                        public void onExit() {
                        }
                    });
        } else if (error.code == 405) {
            toast("抱歉，该频道人数已达到上限");
        } else if (error.code == 403) {
            toast(R.string.str_join_channel_error_forbid_guest);
        } else {
            if (error.code >= 400) {
                toast(R.string.str_change_sub_channel_error);
            } else {
                toast(R.string.str_change_sub_channel_error);
            }
        }
    }

    private void setResultToChannel(){
        // Returns RESULT_OK with channel_sid, channel_ssid and channel_templateId. Without a
        // target no result is set, and the caller gets the default.
        if (prepareJoinInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("channel_sid", prepareJoinInfo.topSid);
            intent.putExtra("channel_ssid", prepareJoinInfo.subSid);
            intent.putExtra("channel_templateId", prepareJoinInfo.templateid);
            setResult(Activity.RESULT_OK, intent);
        }else{
            MLog.error("ChannelLinkSubListActivity","setResultToChannel is null");
        }
    }

    @BusEvent(sync = true)
    public void onCurrentMultiKick(IChannelLinkClient_onCurrentMultiKick_EventArgs busEventArgs) {
        busEventArgs.getKick();
        finish();
    }

    /**
     * Runs when no channel-type reply came within 5 s and joins with an empty password, leaving
     * the template id as it was.
     */
    private Runnable mRequestChannelTypeRunnable = new Runnable() {
        @Override
        public void run() {
            changeSubChannel("");
        }
    };

    private void showPasswordErrorToast() {
        if (isCheckingPwd) {
            toast(R.string.str_channel_password_error_please_re_input);
            isCheckingPwd = false;
        }
    }

    /**
     * Walks the groups in order. A matching group is selected, otherwise its children are checked,
     * and a matching child has its group expanded and is selected. The first match ends the
     * search.
     */
    private void selectCurrentChannel() {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            if (mAdapter.isCurrentChannel(mAdapter.getGroup(i))) {
                mListView.setSelectedGroup(i);
                return;
            }
            for (int j = 0; j < mAdapter.getChildrenCount(i); j++) {
                if (mAdapter.isCurrentChannel(mAdapter.getChild(i, j))) {
                    mListView.expandGroup(i);
                    mListView.setSelectedChild(i, j, true);
                    return;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter = null;
        prepareJoinInfo = null;
        // Removing every callback and message means no timer runs after the adapter and target
        // have been cleared.
        if (getHandler() != null) {
            getHandler().removeCallbacks(checkRequestTimeoutTask);
            getHandler().removeCallbacks(showJoiningTask);
            getHandler().removeCallbacks(checkJoinTimeoutTask);
            getHandler().removeCallbacks(mRequestChannelTypeRunnable);
            getHandler().removeCallbacksAndMessages(null);
        }
    }

    private Runnable checkRequestTimeoutTask = new Runnable() {
        @Override
        public void run() {
            hideStatus();
            // Reload is offered only if the adapter still has no groups when the 10 s timeout
            // fires.
            if (mAdapter.getGroupCount() == 0) {
                showReload();
            }
        }
    };

    @Override
    public View.OnClickListener getLoadListener() {
        // The reload click clears the status view and repeats requestData, which re-arms the
        // timeout.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideStatus();
                requestData();
            }
        };
    }
    
    private EventBinder mChannelLinkSubListActivitySniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused for each bind and unbind cycle.
        if (mChannelLinkSubListActivitySniperEventBinder == null) {
            mChannelLinkSubListActivitySniperEventBinder = new ChannelLinkSubListActivity$$EventBinder();
        }
        mChannelLinkSubListActivitySniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mChannelLinkSubListActivitySniperEventBinder != null) {
            mChannelLinkSubListActivitySniperEventBinder.unBindEvent();
        }
    }
}
