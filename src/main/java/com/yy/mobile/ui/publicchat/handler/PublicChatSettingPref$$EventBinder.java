/*
 * Routes two default-RxBus events to PublicChatSettingPref: web data persisted through a JS call,
 * and the current login roles in the channel. bindEvent subscribes both once and stores the
 * target. projectEventConsume dispatches by type and ignores events while unbound.
 */
package com.yy.mobile.ui.publicchat.handler;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class PublicChatSettingPref$$EventBinder extends EventProxy<PublicChatSettingPref> {
    @Override
    public void projectEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof com.yy.mobile.plugin.main.events.IJscallMethodClient_onPersistWebData_EventArgs) {
                target.onPersistWebData((com.yy.mobile.plugin.main.events.IJscallMethodClient_onPersistWebData_EventArgs) object);
            }
            // This is a separate if, so both type checks run for every event.
            if (object instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) {
                target.onChannelCurrentLoginRolers((com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(PublicChatSettingPref target) {
        // A repeated bindEvent neither subscribes again nor replaces the target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IJscallMethodClient_onPersistWebData_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
