/*
 * Routes profile results and rich-top gift query results or errors to a
 * RichTopGiftRecordComponent. bindEvent stores the target and subscribes the default RxBus and,
 * when available, the "plugin_pluginunionlive" bus, keeping each subscription in
 * mSniperDisposableList. Each consume method casts the event to its type and calls the matching
 * handler on the target, but only while the invoke flag is set.
 */
package com.yy.mobile.ui.richtop.ui;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class RichTopGiftRecordComponent$$EventBinder extends EventProxy<RichTopGiftRecordComponent>{

    @Override
    public void projectEventConsume(Object event) {
            // Events that arrive before bindEvent has set the flag are dropped.
            if(invoke.get()) {
            if(event instanceof com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs) {
                ((RichTopGiftRecordComponent)target).onRequestProfile((com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs)event);
            }
            }

    }

    @Override
    public void pluginEventConsume(Object event){
            if(invoke.get()) {
            if(event instanceof com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopLiveGift_EventArgs) {
                ((RichTopGiftRecordComponent)target).onQueryRichTopLiveGift((com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopLiveGift_EventArgs)event);
            }
            // The two checks are independent, so an event of neither type is ignored.
            if(event instanceof com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopError_EventArgs) {
                ((RichTopGiftRecordComponent)target).onQueryRichTopError((com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopError_EventArgs)event);
            }
            }

    }

 		@Override 
    public void bindEvent(RichTopGiftRecordComponent target){
        // compareAndSet lets only the first call bind, so repeated calls never subscribe twice or
        // replace the target.
        if(invoke.compareAndSet(false, true)){
            this.target = target;
        mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs.class, true).subscribe(mProjectConsumer));
        
        // The bus is subscribed only if it exists and is an RxBus; otherwise rich-top events never
        // reach the target.
        if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus)(EventApi.getPluginBus("plugin_pluginunionlive"))).register(com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopLiveGift_EventArgs.class, true).subscribe(mPluginConsumer));
        }
        
        if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus)(EventApi.getPluginBus("plugin_pluginunionlive"))).register(com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopError_EventArgs.class, true).subscribe(mPluginConsumer));
        }
        
        }

    }
 		
}
