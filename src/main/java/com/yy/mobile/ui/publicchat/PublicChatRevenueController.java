/*
 * Runs the revenue marquee strip above public chat: incoming channel messages are copied into one
 * of two priority queues, and a main-thread runnable pulls one item at a time, formats it and
 * hands it to the marquee layout. Messages from the logged-in user go to their own queue and are
 * always drained first. Other users' messages are capped at five per window, and a 30 second timer
 * resets that window. Task-style priorities are not rendered here but posted as bus events, and
 * the queue is paused until a follow-up runnable restarts it. `onCreateView` must run before the
 * marquee is started, since the runnables dereference the views it looks up.
 */
package com.yy.mobile.ui.publicchat;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.ChannelPKMvpMarqueeMsg;
import com.duowan.mobile.entlive.events.ChannelPkMarqueeMessage;
import com.duowan.mobile.entlive.events.ICavalierClient_onComsueTaskMessageMarquee_EventArgs;
import com.duowan.mobile.entlive.events.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.entlivedata.EntLiveDataRecorder;
import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.live.module.pk.ChannelPkMvpChannelMsg;
import com.yy.mobile.RxBus;
import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent;
import com.yy.mobile.liveapi.commonnotice.event.EarningRxEvent;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComsueTaskMarquee_EventArgs;
import com.yy.mobile.plugin.main.events.IPublicChatBroadcastClient_onShowRevenueMarqueByCommonBc_EventArgs;
import com.yy.mobile.plugin.main.events.IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.richtext.ChannelTicketFilter;
import com.yy.mobile.richtext.NewChannelAirTicketFilter;
import com.yy.mobile.ui.nobleSeat.event.ContributionFirstChangedEvent;
import com.yy.mobile.ui.publicchat.model.PublicChatBaseModel;
import com.yy.mobile.ui.publicchat.ui.RevenueMarqueeLayout;
import com.yy.mobile.ui.startask.TaskChannelMessage;
import com.yy.mobile.ui.startask.TaskCommon;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.ui.widget.WhitespaceSpannable;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.Proxy.LiveModuleManagerProxy;
import com.yymobile.core.cavalier.ITaskCore;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.NoticeMessage;
import com.yymobile.core.comfunctionnotice.CommonRevenueMessage;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;
import com.yymobile.core.pluginsconfig.PluginPropertyKey;
import com.yyproto.utils.FP;

import java.util.Comparator;
import java.util.List;

/**
 * Lives for one view lifetime: `onCreateView` binds the views, `appendRevenueMessage` feeds the
 * queues, and `onDispose` cancels pending runnables and nulls the handlers, after which
 * `startMarque` does nothing.
 */
public class PublicChatRevenueController extends AbstractViewController implements EventCompat {

    /**
     * Display priority of a marquee item; a smaller value ranks ahead in the show queues. The
     * negative values mark the task-style kinds that `mMarqueRun` dispatches as events instead of
     * scrolling text.
     */
    public enum Priority {

        CHANNELPK(-4),

        CONTRIBUTION(-3),

        NOBLE_CHAT(-2),

        COMSUME_TASK(-1),

        PLANE_TURN_TABLE(0),

        TURN_TABLE(1),

        TRUE_LOVE(3),

        TASK(4),

        PLUGIN_MESSAGE(6),

        PLANE(7),

        COMBOTASK(8),

        NONE(100);

        private int value = 100;

        Priority(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Reverse lookup from a raw int. Values with no constant, such as 2, 5 or anything above
         * 8, fall to NONE, the lowest rank.
         */
        public static Priority valueOf(int value) {
            switch (value) {
                case -4:
                    return CHANNELPK;
                case -3:
                    return CONTRIBUTION;
                case -2:
                    return NOBLE_CHAT;
                case -1:
                    return COMSUME_TASK;
                case 0:
                    return PLANE_TURN_TABLE;
                case 1:
                    return TURN_TABLE;
                case 3:
                    return TRUE_LOVE;
                case 4:
                    return TASK;
                case 6:
                    return PLUGIN_MESSAGE;
                case 7:
                    return PLANE;
                case 8:
                    return COMBOTASK;
                default:
                    return NONE;
            }
        }

        /**
         * Returns -2, the value of NOBLE_CHAT.
         */
        public static int getMaxHighPriority() {
            return NOBLE_CHAT.value();
        }
    }

    /**
     * Posts and delays `mMarqueRun` and `commomMarqueeRun` on the UI thread. It is nulled in
     * `onDispose`, which is why callers check it first.
     */
    public SafeDispatchHandler mMainHandler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * Bound to the looper of whichever thread constructs the controller. It carries the 30 second
     * reset timer and the sample-message runnable.
     */
    public SafeDispatchHandler mThreadHandle = new SafeDispatchHandler(Looper.myLooper());

    /**
     * Orders queue items by the existing convention below. The priority with the smaller value
     * ranks higher; for example CHANNELPK (-4) against PLANE (7) gives 7 - (-4) = 11, so CHANNELPK
     * ranks ahead.
     */
    private final Comparator<QueueItem> mShowComparator = new Comparator<QueueItem>() {
        @Override
        public int compare(QueueItem lhs, QueueItem rhs) {

            /** >0  lhs<rhs
             *  <0  lhs>rhs
             *  =0  lhs=rhs
             */
            int result = rhs.priority.value() - lhs.priority.value();
            // For equal priorities, the smaller insertion order ranks higher, so items of the same
            // kind keep arrival order.
            if (result == 0) {
                return rhs.order - lhs.order;
            }

            return result;
        }
    };

    /**
     * Queue for other users' messages. It is emptied by `resetQueue` and fed only while `mCount`
     * is below 5.
     */
    public final PriorityBlockingDequeue<QueueItem> mMarqueShowQueue;
    /**
     * Queue for the logged-in user's own messages. `mMarqueRun` checks it first, and `resetQueue`
     * does not clear it.
     */
    public final PriorityBlockingDequeue<QueueItem> mMySelftShowQueue;

    private int mLastInsertQueueOrder = 0;// a increasing number, indicates the order where QueueItem is put into the queue.

    public boolean isShowingMySelf = false;// whether the current item comes from the user's own queue.
    public volatile int mCount = 0;        // count of other users' messages shown since the last queue reset.
    public volatile boolean isStop = true; // a boolean value, indicates if the marquee scrolling is start or stop.

    /**
     * Seven sample texts used by `newMessage`; the array index doubles as the raw priority value.
     */
    String[] contentList = new String[]{
            "0、 文本区域要足够长 够长了吗 end",
            "1、 文本区域要足够长 够长了吗 好像还没有 再加些文字呗 嗯 加了 再看看 有了 end",
            "2、 在频道47862202狂中价值150万红钻的热气球之约！~ end",
            "3、 文本区域要足够长 够长了吗 好像还没有 再加些文字呗 嗯 end",
            "4、 文本区域要足够长 够长了吗 好像还没有 end",
            "5、 再看看 end",
            "6、 未定义类型信息 优先级最低 end"};

    /**
     * The last random index chosen by `newMessage`. It also sets the delay before the next sample.
     */
    int index = 0;

    /**
     * Builds a random sample message and reposts itself. It picks index 0 to 6 and, with a 1 in 20
     * chance, tags the message with the logged-in uid so it lands in the own queue. It then
     * replaces a leading placeholder with the turntable icon span and maps the index to a
     * priority. Indexes 2 and 5 map to NONE. The next run is delayed (index + 1) seconds, so index
     * 3 waits 4000 ms.
     */
    private Runnable newMessage = new Runnable() {
        @Override
        public void run() {
            index = (int)(Math.random() * 7);
            NoticeMessage msg = new NoticeMessage();
            msg.text = contentList[index];

            int random = (int)(Math.random() * 20);
            if (random == 1) {
                msg.uid = LoginUtil.getUid();
                msg.text = "自己的信息 " + msg.text;
            }

            String oldText = "[knight]";
            msg.text = oldText + msg.text;
            msg.spannable = new SpannableStringBuilder(msg.text);
            int iconIdx = msg.text.indexOf(oldText);
            Drawable turntableIcon1 = ContextCompat.getDrawable(getActivity(), R.drawable.turntable_icon);
            turntableIcon1.setBounds(0, 0, turntableIcon1.getIntrinsicWidth(), turntableIcon1.getIntrinsicHeight());
            CustomImageSpan imgSpan = new CustomImageSpan(turntableIcon1, 2.0F);
            imgSpan.mMarginRight = ResolutionUtils.convertDpToPixel(7, getActivity());
            msg.spannable.setSpan(imgSpan, iconIdx, iconIdx + oldText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            msg.spannable.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.live_common_color_9)), 0, msg.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Priority priority = Priority.valueOf(index);
            appendRevenueMessage(msg, priority);

            mThreadHandle.postDelayed(newMessage, 1000 * (index + 1));
        }
    };

    /**
     * Clears only the other-users queue, restarts the order counter and the shown count, and marks
     * the marquee stopped. This is also what the 30 second timer runs.
     */
    public void resetQueue() {
        mMarqueShowQueue.clear();
        mLastInsertQueueOrder = 0;
        mCount = 0;
        isStop = true;
    }

    public void onDispose() {
        onDispose(true);
    }

    /**
     * Tears the controller down. It unregisters, resets, reverses the marquee animation, cancels
     * every runnable this class posts, and nulls the views and handlers. The chat model is
     * released only when `isDisposeChatModel` is true, so a caller that still shares the model can
     * pass false.
     */
    public void onDispose(boolean isDisposeChatModel) {
        ICoreManagerBase.removeClient(this);
        resetQueue();
        isStop = true;
        if (mMarqueLayout != null) {
            mMarqueLayout.reserverAnimation();
        }
        if (mMainHandler != null) {
            mMainHandler.removeCallbacks(mMarqueRun);
            mMainHandler.removeCallbacks(commomMarqueeRun);
        }
        if (mPublicChatModel != null && isDisposeChatModel) {
            mPublicChatModel.deInitModel();
        }

        if (mThreadHandle != null) {
            mThreadHandle.removeCallbacks(newMessage);
            mThreadHandle.removeCallbacks(mTimerRunner);
        }
        mMarqueLayout = null;
        mMainHandler = null;
        mThreadHandle = null;
    }

    /**
     * One display step. It picks the next item (own queue first), adjusts the layout for plain or
     * common-notice style, then either dispatches a task-style item as an event or formats and
     * shows text. Finally it reschedules itself for when the current text should end. Each return
     * path without a repost leaves the chain idle until `startMarque` or `commomMarqueeRun`
     * restarts it.
     */
    private Runnable mMarqueRun = new Runnable() {
        @Override
        public void run() {
            QueueItem item = null;
            // Own messages skip the five-message cap, but they still wait while another common
            // marquee or a task-style marquee is on screen.
            if (!mMySelftShowQueue.isEmpty()) {
                if (ICoreManagerBase.getCore(ITaskCore.class) != null
                        && ICoreManagerBase.getCore(ITaskCore.class).getCommonMarqueeShowState()) {
                    return;
                }

                // Set while a task-style item is being shown. Returning here without reposting
                // relies on `commomMarqueeRun` to resume the chain.
                if (inintComsumeTaskMarquee) {
                    return;
                }

                item = mMySelftShowQueue.poll();
                isShowingMySelf = true;
            } else {
                // Nothing left, or five other-user messages already shown in this window: hide the
                // strip and mark it stopped so the next append can restart it.
                if (mMarqueShowQueue.isEmpty() || mCount >= 5) {
                    showRevenueMarque(false);
                    isStop = true;
                    return;
                }

                if (ICoreManagerBase.getCore(ITaskCore.class) != null
                        && ICoreManagerBase.getCore(ITaskCore.class).getCommonMarqueeShowState()) {
                    return;
                }

                if (inintComsumeTaskMarquee) {
                    return;
                }

                item = mMarqueShowQueue.poll();
                isShowingMySelf = false;
            }

            // Common-notice messages carry their own size, icons, background and duration; every
            // other message uses the fixed 26dp strip with the default background and margins.
            boolean isCommon = item.msg instanceof CommonRevenueMessage;
            if (!isCommon) {
                if (mContentLayout != null && mContentLayout.getLayoutParams() != null) {
                    mContentLayout.getLayoutParams().height = ScreenUtil.getInstance().dip2px(46 - 20);
                    mContentLayout.setBackgroundResource(R.drawable.bg_marquee);
                }
                if (mMarqueLayout != null
                        && mMarqueLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) mMarqueLayout.getLayoutParams()).leftMargin =
                            0;
                    ((RelativeLayout.LayoutParams) mMarqueLayout.getLayoutParams()).rightMargin =
                            ScreenUtil.getInstance().dip2px(15);

                }
            }
            // The parent container is widened to full width for common notices and restored to the
            // width captured in `onCreateView` otherwise.
            if (mRootView.getParent() != null) {
                ViewGroup group = (ViewGroup) mRootView.getParent();
                if (group.getLayoutParams() != null) {
                    if (isCommon) {
                        group.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    } else {
                        group.getLayoutParams().width = mContainerWidth;
                        mMarqueLayout.setCommonMsgDuration(0);
                    }
                }
            }
            MLog.debug("PublicChatRevenueController", "->run isCommon=" + isCommon);
            // These four priorities force the stopped state so the task branch below is taken and
            // no text is scrolled for them.
            if (!isCommon && (item.priority == Priority.COMSUME_TASK
                    || item.priority == Priority.NOBLE_CHAT
                    || item.priority == Priority.CONTRIBUTION
                    || item.priority == Priority.CHANNELPK)) {
                isStop = true;
            }
            // Display time in ms for common notices; task-style items overwrite it with the
            // message's own time.
            int t = 0;
            if (item != null && item.msg != null) {
                // The cast binds to `duration` before the multiplication by 1000.
                if (isCommon) {
                    t = (int) ((CommonRevenueMessage) item.msg).duration * 1000;
                }else if ((item.priority == Priority.COMSUME_TASK
                        || item.priority == Priority.NOBLE_CHAT
                        || item.priority == Priority.CONTRIBUTION
                        || item.priority == Priority.CHANNELPK) && isStop) {
                    // Task-style item: hide the side icons and block further steps until
                    // `commomMarqueeRun` clears the flag.
                    if (mLeftIcon != null) {
                        mLeftIcon.setVisibility(View.GONE);
                    }
                    if (mRightIcon != null) {
                        mRightIcon.setVisibility(View.GONE);
                    }
                    inintComsumeTaskMarquee = true;
                    // The strip is announced only for viewers who are not themselves broadcasting,
                    // and never for NOBLE_CHAT items.
                    if (!CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive() && item.priority != Priority.NOBLE_CHAT) {
                        showRevenueMarque(true);
                        RxBus.getDefault().post(new IPublicChatBroadcastClient_onShowRevenueMarqueByCommonBc_EventArgs(false));
                    }
                    // Items with these priorities must carry a TaskChannelMessage. Its type picks
                    // which bus event renders it, and any unlisted type goes out as a generic
                    // consume-task marquee with the sender fields.
                    TaskChannelMessage taskChannelMessage = (TaskChannelMessage) item.msg;
                    if (taskChannelMessage.type == TaskChannelMessage.MessageType.PaoSao) {
                        PluginBus.INSTANCE.get().post(new ICavalierClient_onComsueTaskMessageMarquee_EventArgs(taskChannelMessage));
                    } else if (taskChannelMessage.type == TaskChannelMessage.MessageType.Contribution) {
                        PluginBus.INSTANCE.get().post(new ContributionFirstChangedEvent(taskChannelMessage));
                    }else if (taskChannelMessage.type == TaskChannelMessage.MessageType.channelPK) {
                        PluginBus.INSTANCE.get().post(new ChannelPkMarqueeMessage(taskChannelMessage));
                    }else {
                        RxBus.getDefault().post(new ICavalierClient_onComsueTaskMarquee_EventArgs(
                                taskChannelMessage.uid,
                                taskChannelMessage.level,
                                taskChannelMessage.nickname,
                                taskChannelMessage.nobleLevel,
                                taskChannelMessage.getExtendInfo()));
                    }

                    // After the message's own time, `commomMarqueeRun` hides the strip and
                    // restarts the queue.
                    t = taskChannelMessage.getTime();
                    mMainHandler.postDelayed(commomMarqueeRun, t);
                    return;
                }

                // Formatting failures skip the item: the step is reposted immediately so the next
                // queued item is tried.
                try {
                    if (!isCommon) {
                        item.msg.spannable = parseMessage(item);
                        mMarqueLayout.setCommonMsgDuration(0);
                    } else {
                        mMarqueLayout.setCommonMsgDuration((long) ((CommonRevenueMessage) item.msg).duration * 1000L);
                        showCommonRevenueMessage((CommonRevenueMessage) item.msg);
                    }
                } catch (Exception e) {
                    mMainHandler.post(this);
                    MLog.error(PublicChatRevenueController.this, "parse Marque message error.", e);
                    return;
                }

                SpannableStringBuilder content = null;
                // Plain messages get a shortened bold nickname and a 15dp leading gap; common
                // notices are shown as already built.
                if (!isCommon) {
                    content = limitNickname(item.msg.spannable, item.msg.nickname);
                    content = setMarqueMarginLeft(content);
                } else {
                    content = item.msg.spannable;
                }

                MLog.info(PublicChatRevenueController.this, "show marque content = " + content);
                // An empty result is skipped by reposting immediately rather than showing a blank
                // strip.
                if (!TextUtils.isEmpty(content)) {
                    isStop = false;
                    showRevenueMarque(true);
                    mMarqueLayout.requestLayout();
                    if (isCommon) {
                        mMarqueLayout.setText(item.msg.spannable, 0, false);
                    } else if (item.priority == Priority.PLANE_TURN_TABLE) {
                        // For plane-turntable items the text starts after the ticket badge, offset
                        // by 7.5dp.
                        int ticketWidth = mTicket.getMeasuredWidth()
                                - (int) ResolutionUtils.convertDpToPixel(7.5f, getActivity());
                        mMarqueLayout.setText(content, ticketWidth, true);
                    } else if (item.priority == Priority.COMBOTASK) {
                        mMarqueLayout.setComboTask(true);
                        mMarqueLayout.setText(content, 0, false);
                    } else {
                        mMarqueLayout.setText(content, 0, false);
                    }

                    // Counts only other users' messages. The first one in a window arms the 30
                    // second reset, so at most five are shown until it fires or the user's own
                    // message resets the count.
                    if (!isShowingMySelf) {
                        mCount++;
                        if (mCount == 1) {
                            mThreadHandle.removeCallbacks(mTimerRunner);
                            mThreadHandle.postDelayed(mTimerRunner, 30000);
                        }
                    } else {
                        mCount = 0;
                        mThreadHandle.removeCallbacks(mTimerRunner);
                    }

                    // A scrolling text stays for its scroll time clamped to 3000 to 5000 ms; for
                    // example 7200 becomes 5000 and 1800 becomes 3000. Common notices use their
                    // own `t` instead.
                    if (mMarqueLayout.isMarque()) {
                        long duration = mMarqueLayout.getDuration();
                        if (duration > 5000) {
                            duration = 5000;
                        } else if (duration < 3000) {
                            duration = 3000;
                        }
                        if (isCommon) {
                            duration = t;
                        }
                        mMainHandler.postDelayed(mMarqueRun, duration);
                    } else {
                        // Text that fits without scrolling stays 3000 ms, or `t` for common
                        // notices.
                        long time = 3000;
                        if (isCommon) {
                            time = t;
                        }
                        mMainHandler.postDelayed(mMarqueRun, time);
                    }
                } else
                    mMainHandler.post(this);
            } else
                mMainHandler.post(this);
        }
    };

    /**
     * Ends a task-style item: clears the blocking flag, hides the strip and, since it sets the
     * stopped state first, lets `startMarque` post the next step.
     */
    public Runnable commomMarqueeRun = new Runnable() {
        @Override
        public void run() {
        	inintComsumeTaskMarquee = false;
            showRevenueMarque(false);
            isStop = true;
            startMarque();
        }
    };
    private boolean mCanShowMarquee = true;
    /**
     * Parent width taken from the container in `onCreateView`; it stays 0 if the container or its
     * params were null.
     */
    public int mContainerWidth;
    /**
     * True from dispatch of a task-style item until `commomMarqueeRun` runs; while set,
     * `mMarqueRun` returns without showing anything.
     */
    public boolean inintComsumeTaskMarquee = false;

    /**
     * Spins the combo-task effect image one full turn per second, repeated 5 more times.
     */
    private void startComboTaskEffect(RecycleImageView comboTaskDone_riv) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(comboTaskDone_riv, "rotation", 0, 360);
        objectAnimator.setDuration(1000);
        objectAnimator.setRepeatCount(5);
        objectAnimator.start();
    }

    /**
     * One queued entry: the copied message, its priority and a global insertion counter used as
     * the tie-breaker in `mShowComparator`.
     */
    private static class QueueItem {

        ChannelMessage msg;
        Priority priority = Priority.NONE;
        int order = 0;

        private QueueItem(ChannelMessage msg, Priority priority, int order) {
            this.msg = msg;
            this.priority = priority;
            this.order = order;
        }

        @Override
        public String toString() {
            // Reads `msg.text`, so it expects a non-null message.
            return "QueueItem { priority = " + priority + "(" + priority.value() + " ) , order = "
                    + order
                    + " , text = " + msg.text + " }.";
        }
    }

    private EventBinder mPublicChatRevenueControllerSniperEventBinder;
    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created on first bind and reused, so repeated bind and unbind cycles act
        // on the same instance.
        if (mPublicChatRevenueControllerSniperEventBinder == null)
            mPublicChatRevenueControllerSniperEventBinder = new PublicChatRevenueController$$EventBinder();

        mPublicChatRevenueControllerSniperEventBinder.bindEvent(this);
    }
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mPublicChatRevenueControllerSniperEventBinder != null)
            mPublicChatRevenueControllerSniperEventBinder.unBindEvent();
    }

    public View mRootView;
    public RevenueMarqueeLayout mMarqueLayout;
    public LinearLayout mTicket;
    private RecycleImageView comboTaskEffectRiv;
    private RecycleImageView comboTaskMedal;
    public View mContentLayout;
    public RecycleImageView mLeftIcon;
    public RecycleImageView mRightIcon;
    /**
     * Ends the five-message window after 30 seconds by resetting the other-users queue and count.
     */
    public Runnable mTimerRunner = new Runnable() {
        @Override
        public void run() {
            resetQueue();
        }
    };

    public PublicChatBaseModel mPublicChatModel;

    public PublicChatRevenueController(PublicChatBaseModel model) {
        mPublicChatModel = model;
        // Both queues share the comparator; the other-users queue is built with 5 and the own
        // queue with 100.
        mMarqueShowQueue = new PriorityBlockingDequeue<>(5, mShowComparator);
        mMySelftShowQueue = new PriorityBlockingDequeue<>(100, mShowComparator);
        mLastInsertQueueOrder = 0;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.layout_public_chat_revenue, container, false);
        mMarqueLayout = (RevenueMarqueeLayout) mRootView
                .findViewById(R.id.public_chat_revenue);
        mTicket = (LinearLayout) mRootView
                .findViewById(R.id.public_chat_marque_ticket_bg);
        // Scroll speed comes from plugin config, with 3.5 as the fallback; each scroll is limited
        // to 5000 ms.
        float newSpeed = (Float) ICoreManagerBase.getCore(IPluginPropertyCore.class).
                getCustomerConfig(PluginPropertyKey.RevenueMarqueSpeed.getKey(), 3.5F);
        mMarqueLayout.setSpeed(newSpeed);
        mMarqueLayout.setMaxDuration(5000);
        comboTaskEffectRiv = (RecycleImageView) mRootView
                .findViewById(R.id.comboTask_effect_riv);
        comboTaskMedal = (RecycleImageView) mRootView
                .findViewById(R.id.comboTask_medal);
        mContentLayout = mRootView.findViewById(R.id.revenue_content_layout);
        mLeftIcon = (RecycleImageView) mRootView.findViewById(R.id.revenue_left_icon);
        mRightIcon = (RecycleImageView) mRootView.findViewById(R.id.revenue_right_icon);
        // Kept so `mMarqueRun` can restore the parent width after a full-width common notice.
        if (container != null && container.getLayoutParams() != null)
            mContainerWidth = container.getLayoutParams().width;

        return mRootView;
    }

    /**
     * Starts hidden, then hides the whole controller if the earning event stored under key 2 asks
     * for it. Because the event and its map must be non-null in every case, the book-mode test
     * never decides the outcome on its own.
     */
    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showTicketMessage(false);
        showRevenueMarque(false);
        if ((LiveModuleManagerProxy.getInstance().isBookMode(2) || LiveModuleManagerProxy.getInstance().getEarnigCommonEvent() != null)
                && LiveModuleManagerProxy.getInstance().getEarnigCommonEvent() != null
                && LiveModuleManagerProxy.getInstance().getEarnigCommonEvent().getEventHashMap() != null) {
            EarningRxEvent eventHashModel = (EarningRxEvent) LiveModuleManagerProxy.getInstance().getEarnigCommonEvent().getEventHashMap().get(2);
            if (eventHashModel != null && eventHashModel.isNeedHiddenRevenueController()) {
                setVisibility(false);
            }
        }
    }

    /**
     * Bus counterpart of the check in `onViewCreated`: an event under key 2 that asks to hide
     * makes the controller invisible. This method never shows it again.
     */
    @BusEvent
    public void commonNoticeEvents(EarnigCommonRxEvent event){
        if (event == null || event.getEventHashMap() == null){
            return;
        }
        EarningRxEvent eventHashModel = (EarningRxEvent)event.getEventHashMap().get(2);
        if (eventHashModel != null && eventHashModel.isNeedHiddenRevenueController()){
            setVisibility(false);
        }
    }

    @Override
    public void create(Bundle bundle, ViewGroup areaLayout) {
        super.create(bundle, areaLayout);
    }

    /**
     * Applies a common notice's own styling: click target, margins, side icons and background. It
     * is called from `mMarqueRun` before the text is set.
     */
    public void showCommonRevenueMessage(final CommonRevenueMessage msg) {
        if (null != mRootView) {
            if (mRootView.findViewById(R.id.comboTask_medal_fl).getVisibility() == View.VISIBLE) {
                mRootView.findViewById(R.id.comboTask_medal_fl).setVisibility(View.GONE);
            }

            // The root view navigates to the notice's command URI and records a statistic; with no
            // command, the click listener is left as it was.
            if (!FP.empty(msg.command)) {
                mRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        msg.sendEventStatistic();
                        ARouter.getInstance().build(Uri.parse(msg.command)).navigation(getActivity());
                    }
                });
            }
        }
        // Marquee side margins follow the icon widths, so the text clears the icons.
        if (mMarqueLayout != null
                && mMarqueLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) mMarqueLayout.getLayoutParams()).leftMargin =
                    ScreenUtil.getInstance().dip2px(msg.leftWidth);
            ((RelativeLayout.LayoutParams) mMarqueLayout.getLayoutParams()).rightMargin =
                    ScreenUtil.getInstance().dip2px(msg.rightWidth);
        }

        // The icon is shown and resized only when both dimensions are positive. Its image is still
        // loaded whenever a URL is present.
        if (!FP.empty(msg.leftIconUrl)) {
            if (msg.leftWidth > 0 && msg.leftHeight > 0 && mLeftIcon != null && mLeftIcon.getLayoutParams() != null) {
                mLeftIcon.setVisibility(View.VISIBLE);
                if (msg.leftWidth > 0)
                    mLeftIcon.getLayoutParams().width = ScreenUtil.getInstance().dip2px(msg.leftWidth);
                if (msg.leftHeight > 0)
                    mLeftIcon.getLayoutParams().height = ScreenUtil.getInstance().dip2px(msg.leftHeight);
            }
            ImageLoader.loadImage(mLeftIcon, msg.leftIconUrl);
        }
        if (!FP.empty(msg.rightIconUrl)) {
            if (msg.rightWidth > 0 && msg.rightHeight > 0 && mRightIcon != null && mRightIcon.getLayoutParams() != null) {
                mRightIcon.setVisibility(View.VISIBLE);
                if (msg.rightWidth > 0)
                    mRightIcon.getLayoutParams().width = ScreenUtil.getInstance().dip2px(msg.rightWidth);
                if (msg.rightHeight > 0)
                    mRightIcon.getLayoutParams().height = ScreenUtil.getInstance().dip2px(msg.rightHeight);
            }
            ImageLoader.loadImage(mRightIcon, msg.rightIconUrl);
        }
        if (!FP.empty(msg.bgImage) && mContentLayout != null) {
            if (mContentLayout.getLayoutParams() != null) {
                // Background height is bgHeight dp only for values strictly between 0 and 40,
                // otherwise 40dp; for example 30 gives 30dp and 0 or 55 gives 40dp. A zero width
                // means match parent.
                mContentLayout.getLayoutParams().height = ScreenUtil.getInstance().dip2px(msg.bgHeight > 0 && msg.bgHeight < 40 ? msg.bgHeight : 40);
                mContentLayout.getLayoutParams().width = msg.bgWidth > 0 ? ScreenUtil.getInstance().dip2px(msg.bgWidth) : ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // A cached bitmap is applied at once; otherwise the bitmap loads asynchronously, and a
            // failure leaves the previous background in place.
            final BitmapDrawable bitmapDrawable = ImageLoader.getBitmapFromCache(msg.bgImage);
            if (bitmapDrawable != null) {
                ViewUtils.setBackground(mContentLayout, bitmapDrawable);
            } else {
                ImageLoader.loadBitmap(getActivity(), msg.bgImage, new ImageLoader.BitmapLoadListener() {
                    @Override
                    public void onResourceReady(Bitmap bitmap) {
                        ViewUtils.setBackground(mContentLayout, new BitmapDrawable(getActivity().getResources(), bitmap));
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        MLog.error("PublicChatRevenueController", "->showCommonRevenueMessage onLoadFailed " + msg.bgImage);
                    }
                });
            }
        }
    }

    // show and hide ticket view, is attached to mMarqueLayout.
    private void showTicketMessage(boolean isShow) {
        if (mTicket == null) {
            return;
        }

        // Requires RelativeLayout params on the marquee layout. Showing the ticket drops the right
        // margin to 0, and hiding it restores 15dp.
        if (isShow) {
            mTicket.setVisibility(View.VISIBLE);    // show the view.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMarqueLayout.getLayoutParams();
            lp.rightMargin = 0;
            mMarqueLayout.setLayoutParams(lp);
        } else {                                  // hide the view.
            mTicket.setVisibility(View.GONE);
            // recover the layout param of mMarqueLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMarqueLayout.getLayoutParams();
            lp.rightMargin = (int) ResolutionUtils.convertDpToPixel(15, getActivity());
            mMarqueLayout.setLayoutParams(lp);
        }
    }

    public void setMarqueWidth(int width) {
        if (mMarqueLayout != null) {
            mMarqueLayout.setMarqueWidth(width);
        }
    }

    /**
     * Posts a step only while stopped, removing any pending one first, so at most one `mMarqueRun`
     * is queued. While a text is on screen, appends rely on the already scheduled step.
     */
    public void startMarque() {
        if (mMainHandler != null && isStop) {
            mMainHandler.removeCallbacks(mMarqueRun);
            mMainHandler.post(mMarqueRun);
        }
    }

    // just test
    private void test(final QueueItem item) {
        // Shows the ticket with a click handler that only logs the count, or hides it and clears
        // the click handler.
        if (item.priority == Priority.PLANE_TURN_TABLE) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("marquee_test", "---------------------------飞机票------------------------");
            }

            showTicketMessage(true);
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug("marquee_test", "点击了 " + mCount);
                    }
                }
            });
        } else {
            showTicketMessage(false);
            mRootView.setOnClickListener(null);
        }
    }

    /**
     * Mutates the builder in place: it inserts placeholder text at index 0 and covers it with a
     * 15dp whitespace span, which shifts every later index by the placeholder length.
     */
    public SpannableStringBuilder setMarqueMarginLeft(SpannableStringBuilder spannable) {
        if (TextUtils.isEmpty(spannable)) {
            return spannable;
        }
        String space = "<space15>";
        spannable.insert(0, space);
        spannable.setSpan(
                new WhitespaceSpannable(ResolutionUtils.convertDpToPixel(15, getActivity())), 0,
                space.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * Turns a queued non-common item into the text to scroll. It first clears the ticket, combo
     * medal, click handler and side icons left by the previous item. It rewrites `message.text`
     * for several priorities, so each item is expected to pass through here once.
     */
    protected SpannableStringBuilder parseMessage(QueueItem item) {

        showTicketMessage(false);

        if (null != mRootView) {
            if (mRootView.findViewById(R.id.comboTask_medal_fl).getVisibility() == View.VISIBLE) {
                mRootView.findViewById(R.id.comboTask_medal_fl).setVisibility(View.GONE);
            }
            mRootView.setOnClickListener(null);
        }
        if (mLeftIcon != null) {
            mLeftIcon.setVisibility(View.GONE);
        }
        if (mRightIcon != null) {
            mRightIcon.setVisibility(View.GONE);
        }
        ChannelMessage message = item.msg;
        SpannableStringBuilder spannable = null;
        // TRUE_LOVE uses the message's prebuilt spannable, and other priorities outside the ticket
        // group fall to the default branch.
        switch (item.priority) {
            case TRUE_LOVE:
                EntLiveDataRecorder.getInstance().record("key_true_love");
                spannable = message.spannable;
                break;
            case PLANE_TURN_TABLE:
            case TURN_TABLE:
            case PLANE:
            case COMBOTASK:
                // A ticket embedded in the text is cut out, keeping only the first one found. The
                // ticket badge is then shown, and tapping the strip opens that ticket's channel
                // and sub-channel.
                if (ChannelTicketFilter.isChannelTicketMessage(message.text)) {
                    List<NewChannelAirTicketFilter.ChannelTicketInfo> infos = NewChannelAirTicketFilter
                            .parseChannelTicket(message.text);
                    if (infos != null && !infos.isEmpty()) {
                        final NewChannelAirTicketFilter.ChannelTicketInfo info = infos.get(0);
                        StringBuilder sb = new StringBuilder(message.text);
                        message.text = sb.replace(info.start, info.end, "").toString();
                        showTicketMessage(true);
                        mRootView.setEnabled(true);
                        mRootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPublicChatModel.getAirSpanClickListener().onSpanClick(info.sid, info.subSid);
                            }
                        });
                    }

                }
                // Turntable items get a leading icon placeholder, then the nickname, then the
                // text; the placeholder is replaced by the turntable icon with a 7dp right margin.
                if (item.priority == Priority.PLANE_TURN_TABLE
                        || item.priority == Priority.TURN_TABLE) {
                    String nickname = message.nickname;
                    message.text = "[lft]" + nickname + " " + message.text;
                    spannable = new SpannableStringBuilder(message.text);
                    do {
                        if (getActivity() != null) {
                            int iconIdx = message.text.indexOf("[lft]");
                            if (iconIdx > -1) {
                                Drawable turntableIcon = getActivity().getResources().getDrawable(R.drawable.turntable_icon);
                                if (turntableIcon != null) {
                                    turntableIcon.setBounds(0, 0, turntableIcon.getIntrinsicWidth(),
                                            turntableIcon.getIntrinsicHeight());
                                }
                                spannable.setSpan(new CustomImageSpan(turntableIcon,
                                                2, 0.0F,
                                                ResolutionUtils.convertDpToPixel(7, getActivity())),
                                        iconIdx, iconIdx + "[lft]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    } while (false);

                    // 名字加粗
                    int nickStart = message.text.indexOf(nickname);
                    // Bolding applies only when the nickname is found and does not run to the very
                    // end of the text.
                    if (nickStart >= 0 && nickStart + nickname.length() < spannable.length()) {
                        spannable.setSpan(new StyleSpan(Typeface.BOLD), nickStart,
                                nickStart + nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (getActivity() != null) {
                        spannable.setSpan(new ForegroundColorSpan(
                                        getActivity().getResources().getColor(R.color.live_common_color_9)),
                                0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    EntLiveDataRecorder.getInstance().record("key_hot_ball_broadcast");
                } else {
                    // PLANE keeps a prebuilt spannable if present. Otherwise it is built like
                    // `parseHeaderMessage`, with a dark colour for game or B-plan rooms and the
                    // default colour elsewhere, and then header icons.
                    if (item.priority != Priority.COMBOTASK) {
                        if (message.spannable != null) {
                            spannable = message.spannable;
                        } else {
                            message.text = message.getFormatNick() + " " + message.text;
                            spannable = message.spannable;
                            if (spannable == null) {
                                spannable = new SpannableStringBuilder(message.text);
                            }
                            if (mPublicChatModel != null && mPublicChatModel.isGameTypeOrETPlanBType()) {
                                spannable.setSpan(new ForegroundColorSpan(getActivity().getResources()
                                        .getColor(R.color.common_color_1d1d1d)), 0, spannable.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                spannable.setSpan(new ForegroundColorSpan(getActivity().getResources()
                                        .getColor(R.color.live_common_color_9)), 0, spannable.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            if (mPublicChatModel != null) {
                                spannable = mPublicChatModel.parseMessageHeaderIcon(message, spannable);
                            }
                        }
                    } else {
                        // Combo tasks with a positive level record level below 6 and level 6 or
                        // above under different keys. They show the medal for that level and start
                        // the spin. The level must be a valid index into `ComboTaskMedalResId`.
                        int level = (((TaskChannelMessage)message).getLevel());
                        if (level > 0) {
                            if (level < 6) {
                                EntLiveDataRecorder.getInstance().record("key_ariplane_task");
                            } else {
                                EntLiveDataRecorder.getInstance().record("key_platform_ariplane_task");
                            }
                            mRootView.findViewById(R.id.comboTask_medal_fl).setVisibility(View.VISIBLE);
                            comboTaskMedal.setBackgroundResource(TaskCommon.ComboTaskMedalResId[level]);
                            startComboTaskEffect(comboTaskEffectRiv);
                        }
                        message.text = message.getFormatNick() + " " + message.text;
                        spannable = message.spannable;
                        if (spannable == null) {
                            spannable = new SpannableStringBuilder(message.text);
                        }
                    }
                }
                break;
            default:
                if (message.spannable != null) {
                    spannable = message.spannable;
                } else {
                    spannable = parseHeaderMessage(message);
                }
                break;
        }
        return spannable;
    }

    /**
     * Default formatting for messages without a prebuilt spannable: nickname prefix, whole-text
     * colour chosen by room type, then header icons from the chat model.
     */
    private SpannableStringBuilder parseHeaderMessage(ChannelMessage message) {
        SpannableStringBuilder spannable = null;
        message.text = message.getFormatNick() + " " + message.text;
        spannable = message.spannable;
        if (spannable == null) {
            spannable = new SpannableStringBuilder(message.text);
        }
        if (mPublicChatModel != null && mPublicChatModel.isGameTypeOrETPlanBType()) {
            spannable.setSpan(new ForegroundColorSpan(getActivity().getResources()
                    .getColor(R.color.common_color_1d1d1d)), 0, spannable.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(new ForegroundColorSpan(getActivity().getResources()
                    .getColor(R.color.live_common_color_9)), 0, spannable.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (mPublicChatModel != null) {
            spannable = mPublicChatModel.parseMessageHeaderIcon(message, spannable);
        }
        return spannable;
    }

    /**
     * Recolours the whole text, then shortens the nickname: line separators are removed and
     * anything over 13 characters becomes its first 10 plus "...". For example a 16-character name
     * becomes 13 characters.
     */
    public SpannableStringBuilder limitNickname(SpannableStringBuilder spannable, String nickname) {
        if (TextUtils.isEmpty(spannable)) {
            return spannable;
        }

        spannable.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.live_common_color_9)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (TextUtils.isEmpty(nickname)) {
            return spannable;
        }

        String limitNickname = nickname.replace(System.getProperty("line.separator"), "");
        if (limitNickname.length() > 13) {
            limitNickname = limitNickname.substring(0, 10);
            limitNickname += "...";
        }

        // Searches for the original nickname, and replaces only the first match that does not end
        // the text; the shortened name is then bolded.
        int index = spannable.toString().indexOf(nickname);
        if (index >= 0 && index + nickname.length() < spannable.length()) {
            spannable.replace(index, index + nickname.length(), limitNickname);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), index, index + limitNickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Does not touch views itself; whoever listens for this event shows or hides the strip.
     */
    public void showRevenueMarque(boolean isShow) {
        RxBus.getDefault().post(new IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs(isShow));
    }

    /**
     * Plugin-bus entry point; it is delivered synchronously and forwards to the two-argument
     * overload.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void appendRevenueMessage(IPublicChatBroadcastClient_appendRevenueMessage_EventArgs busEventArgs) {
        ChannelMessage msg = busEventArgs.mMsg;
        Priority priority = busEventArgs.mPriority;
        appendRevenueMessage(msg, priority);
    }
    /**
     * In portrait a PK MVP notice becomes a CHANNELPK task-style item with the sender's nickname
     * and time. In landscape it is sent as a danmu instead of a marquee item.
     */
    @BusEvent
    public void reciveChannelPkMvpMarqueeMsg(ChannelPKMvpMarqueeMsg msg){
        if (!isLandScape()){
            TaskChannelMessage marqueeMsg = new TaskChannelMessage();
            marqueeMsg.nickname = msg.nickName;
            marqueeMsg.type = TaskChannelMessage.MessageType.channelPK;
            marqueeMsg.time = msg.time;
            appendRevenueMessage(marqueeMsg, Priority.CHANNELPK);
        }else {
            ChannelPkMvpChannelMsg channelMsg = new ChannelPkMvpChannelMsg();
            channelMsg.nickname = msg.nickName;
            LiveDanMuUtil.getInstance().appendDanmu(channelMsg,getActivity());
        }
    }

    /**
     * Queues a copy so later edits in `parseMessage` do not touch the caller's message; a null
     * copy drops the message. The shared order counter rises once per accepted message across both
     * queues.
     */
    public void appendRevenueMessage(ChannelMessage msg, Priority priority) {
        ChannelMessage message = msg.getInstanceCopy();
        if (message == null) {
            return;
        }
        MLog.info("PublicChatRevenueController", "appendRevenueMessage msg = " + message);
        // The logged-in user's own messages are always accepted and bypass the five-message cap.
        if (message.uid == LoginUtil.getUid()) {
            mLastInsertQueueOrder++;

            QueueItem item = new QueueItem(message, priority, mLastInsertQueueOrder);
            mMySelftShowQueue.add(item);
            startMarque();
            return;
        }

        // Other users' messages arriving after five have been shown in the current window are
        // dropped, not delayed.
        if (mCount >= 5)
            return;

        mLastInsertQueueOrder++;

        QueueItem item = new QueueItem(message, priority, mLastInsertQueueOrder);
        mMarqueShowQueue.add(item);
        startMarque();
    }

    /**
     * Only toggles the root view; the queues and runnables keep running while it is hidden.
     */
    public void setVisibility(boolean isShow){
        if(mRootView != null)
            mRootView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

}
