/*
 * Forwards two events to a UserInfoView: anchor room id query results from the default RxBus, and
 * showed-medal responses from the "plugin_pluginunionlive" plugin bus. bindEvent must run first,
 * and the consume methods pass events on only while invoke is set.
 */
package com.yy.mobile.ui.anchorInfoCard.userview;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public  class UserInfoView$$EventBinder extends EventProxy<UserInfoView> {
      public void bindEvent(UserInfoView target){
          // compareAndSet lets only the first call store the target and subscribe; later calls do
          // nothing.
          if (invoke.compareAndSet(false, true)) {
              this.target = target;
              mSniperDisposableList.add(RxBus.getDefault().register( com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryAnchorRoomId_EventArgs.class, true).subscribe(mProjectConsumer));
              // The medal subscription needs the plugin bus to be an RxBus; without one, the view
              // only gets room id results.
              if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                  mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register( com.duowan.mobile.entlive.events.ICavalierClient_onPQueryShowedMedalRsp_EventArgs.class, true, true).subscribe(mPluginConsumer));
              }
          }
      }

      public void projectEventConsume(Object event){
          // Checked first, so events reaching the consumer while invoke is unset never touch
          // target.
          if(invoke.get()) {
              if (event instanceof com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryAnchorRoomId_EventArgs ) {
                  ((UserInfoView) target).onQueryAnchorRoomId((com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryAnchorRoomId_EventArgs) event);
              }
          }
      }

      public void pluginEventConsume(Object event){
          if(invoke.get()) {
              if (event instanceof com.duowan.mobile.entlive.events.ICavalierClient_onPQueryShowedMedalRsp_EventArgs ) {
                  ((UserInfoView) target).onPQueryShowedMedalRsp((com.duowan.mobile.entlive.events.ICavalierClient_onPQueryShowedMedalRsp_EventArgs) event);
              }
          }
      }
}
