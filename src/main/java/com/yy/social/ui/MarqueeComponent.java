/*
 * Hosts the 交友 marquee view. onCreateView inflates the layout and builds a MarqueeController on
 * its container, and the resume, pause, destroy and orientation overrides pass those events on to
 * it. Bus events are bound through the generated binder in onViewCreated and unbound in
 * onDestroyView. A task-marquee event builds a styled welcome line and hands it to the controller,
 * and a show-revenue event whose isShow is false hides the marquee. Every use of the controller
 * checks it for null because it exists only after onCreateView.
 */
package com.yy.social.ui;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComsueTaskMarquee_EventArgs;
import com.yy.mobile.plugin.main.events.IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.marquee.MarqueeController;
import com.yy.mobile.ui.publicchat.PublicChatRevenueController;
import com.yy.mobile.ui.startask.TaskChannelMessage;
import com.yy.mobile.util.log.MLog;

import java.util.Map;

/**
 * 交友跑道组件
 */
public class MarqueeComponent extends Component {

    private View mRootView;
    private MarqueeController mMarqueeController;

    /**
     * Created lazily the first time the view is created and reused when the view is recreated.
     */
    private EventBinder mMarqueeComponentSniperEventBinder;

    public static MarqueeComponent newInstance() {
        MarqueeComponent component = new MarqueeComponent();
        return component;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_marquee_view, container, false);
        RelativeLayout parentView = (RelativeLayout) mRootView.findViewById(R.id.marquee_component);
        mMarqueeController = new MarqueeController(getContext(), parentView, MarqueeController.LiveRoomType.ILIVE);
        MLog.info("MarqueeComponent","MarqueeComponent onCreateView");
        return mRootView;
    }

    /**
     * 收到任务跑道消息，展示进入直播间的欢迎跑道
     */
    @BusEvent(sync = true)
    public void onComsueTaskMarquee(ICavalierClient_onComsueTaskMarquee_EventArgs busEventArgs) {
        long uid = busEventArgs.getUid();
        int level = busEventArgs.getLevel();
        String name = busEventArgs.getName();
        int nobleLevel = busEventArgs.getNobleLevel();
        MLog.info("MarqueeComponent", "onComsueTaskMarquee uid:" + uid + ", level:" + level + ", name:" + name + ", nobleLevel:" + nobleLevel);
        if (mMarqueeController != null) {
            // The message is "欢迎 ", then "[noblelv]" only when both nobleLevel and level are
            // positive, then the name, then " 进入直播间"; name must not be null because its length is
            // read below.
            String msg = setMessageFormat(name, nobleLevel, level);
            SpannableString ss = new SpannableString(msg);
            int prefixLength = 2;
            int usernameLength = name.length();
            // The three spans cover the whole string in index order: normal for the first two
            // characters, bold for the next name.length() characters, and normal for the rest.
            ss.setSpan(new StyleSpan(Typeface.NORMAL), 0, prefixLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), prefixLength, prefixLength + usernameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.NORMAL), prefixLength + usernameLength, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The marquee is skipped only when level is 0 and nobleLevel is positive. For example,
            // level 0 with nobleLevel 3 shows nothing, while level 0 with nobleLevel 0, or level 5
            // with any nobleLevel, is passed on with that level as the style.
            if (level != 0 || nobleLevel <= 0) {
                mMarqueeController.setStyle(level, ss);
            }
        }
    }

    private String setMessageFormat(String userName, int nobleLevel, int level) {
        StringBuilder sb = new StringBuilder();
        sb.append("欢迎 ");
        if (nobleLevel > 0 && level > 0) {
            sb.append("[noblelv]");
        }
        sb.append(userName);
        sb.append(" 进入直播间");
        return sb.toString();
    }

    /**
     * 收到不显示跑道的消息时隐藏跑道
     */
    @BusEvent(sync = true)
    public void onShowRevenueMarque(IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs busEventArgs) {
        boolean isShow = busEventArgs.getIsShow();
        // A true isShow does nothing here; only false hides the view.
        if (mMarqueeController != null && !isShow) {
            mMarqueeController.hideView();
        }
    }


    /**
     * 播报新的消息
     *
     * @param userId     用户uid
     * @param name       昵称
     * @param level      等级
     * @param msg        扩展信息
     * @param nobleLevel 贵族等级
     * @param type       消息类型
     */
    private void setBroadCastMessage(long userId, String name, int level, Map<String, String> msg, int nobleLevel,
                                     TaskChannelMessage.MessageType type) {
        TaskChannelMessage taskChannelMessage = new TaskChannelMessage();
        taskChannelMessage.uid = userId;
        taskChannelMessage.nickname = name;
        if (type == TaskChannelMessage.MessageType.Normal) {
            // Only Normal messages get a 4000 ms display time; other types keep whatever default
            // TaskChannelMessage has.
            taskChannelMessage.time = 4000;
        }
        taskChannelMessage.level = level;
        taskChannelMessage.extendInfo = msg;
        // The message is not shown directly but posted on the plugin bus as an append-revenue
        // event with COMSUME_TASK priority.
        PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(taskChannelMessage, PublicChatRevenueController.Priority.COMSUME_TASK));

    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        if (mMarqueeController != null) {
            mMarqueeController.onOrientationChanges(isLandscape);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMarqueeController != null) {
            mMarqueeController.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMarqueeController != null) {
            mMarqueeController.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMarqueeController != null) {
            mMarqueeController.onDestroy();
        }
    }

    /**
     * Returns false when the component has no activity.
     */
    protected boolean isLandScape() {
        if (getActivity() != null) {
            return getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        return false;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        if (mMarqueeComponentSniperEventBinder == null) {
            mMarqueeComponentSniperEventBinder = new MarqueeComponent$$EventBinder();
        }
        // Events are bound before super.onViewCreated runs.
        mMarqueeComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();
        if (mMarqueeComponentSniperEventBinder != null) {
            // Unbinding after each view teardown keeps handlers from running between onDestroyView
            // and the next onViewCreated.
            mMarqueeComponentSniperEventBinder.unBindEvent();
        }
    }
}
