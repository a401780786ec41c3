/*
 * Connects a CommomDialogViewController to two buses. Week-star notify and close events come from
 * the plugin bus and reach pluginEventConsume. Task-finish and activity-window open and close
 * events come from the default RxBus and reach projectEventConsume. bindEvent stores the target
 * and subscribes once, and both consume methods forward only while invoke is true.
 */
package com.yy.mobile.ui.common;

import com.duowan.mobile.entlive.events.IWeekStarClient_onDanGradeWeekStarNotify_EventArgs;
import com.duowan.mobile.entlive.events.IWeekStarClient_weekStarUIclose_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openLowLayoutActWindow_EventArgs;

public class CommomDialogViewController$$EventBinder extends EventProxy<CommomDialogViewController> {

    @Override
    public void bindEvent(CommomDialogViewController target) {
        // Only the first bindEvent takes effect; later calls keep the first target and add no
        // subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // The lookup and check are repeated for each plugin registration. If the named plugin
            // bus is missing or not an RxBus, both week-star subscriptions are skipped and only
            // the three default-bus ones are made.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus)
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IWeekStarClient_onDanGradeWeekStarNotify_EventArgs.class, true, true).subscribe(mPluginConsumer));
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus)
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IWeekStarClient_weekStarUIclose_EventArgs.class, true, true).subscribe(mPluginConsumer));
            // The task-finish registration passes a trailing true, while the two window
            // registrations pass only two arguments.
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskFinish_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_openLowLayoutActWindow_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_closeActWindow_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            // The checks are independent ifs, so each event is tested against all three project
            // types.
            if (event instanceof ICavalierClient_onTaskFinish_EventArgs) {
                ((CommomDialogViewController) target).onTaskFinish((ICavalierClient_onTaskFinish_EventArgs) event);
            }
            if (event instanceof IWebViewClient_openLowLayoutActWindow_EventArgs) {
                ((CommomDialogViewController) target).openLowLayoutActWindow((IWebViewClient_openLowLayoutActWindow_EventArgs) event);
            }
            if (event instanceof IWebViewClient_closeActWindow_EventArgs) {
                ((CommomDialogViewController) target).closeActWindow((IWebViewClient_closeActWindow_EventArgs) event);
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        if (invoke.get()) {
            // Only the two week-star types are handled here; any other object on the plugin
            // consumer is ignored.
            if (event instanceof IWeekStarClient_onDanGradeWeekStarNotify_EventArgs) {
                ((CommomDialogViewController) target).onDanGradeWeekStarNotify((IWeekStarClient_onDanGradeWeekStarNotify_EventArgs) event);
            }
            if (event instanceof IWeekStarClient_weekStarUIclose_EventArgs) {
                ((CommomDialogViewController) target).weekStarUIclose((IWeekStarClient_weekStarUIclose_EventArgs) event);
            }
        }
    }
}
