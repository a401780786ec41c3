/*
 * Connects an AbsUserInfoView to RxBus events. bindEvent subscribes to twelve event-argument
 * types, routes all of them into the inherited mProjectConsumer, and keeps each Disposable in
 * mSniperDisposableList. projectEventConsume then checks the event's runtime type and calls the
 * matching handler on the stored target. The atomic invoke flag is shared by both methods: it
 * stops a second binding, and while it is false every incoming event is ignored.
 */
package com.yy.mobile.ui.anchorInfoCard.userview;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public  class AbsUserInfoView$$EventBinder extends EventProxy<AbsUserInfoView> {
      public void bindEvent(AbsUserInfoView target){
          // compareAndSet(false, true) succeeds for only one caller while invoke is false, so
          // repeated or concurrent bindEvent calls register the subscriptions once.
          if (invoke.compareAndSet(false, true)) {
              // The target is stored before any subscription is made, so an event delivered as
              // soon as subscribe runs already has a view to dispatch to.
              this.target = target;
              // Each returned Disposable is added to mSniperDisposableList, which ends up holding
              // every subscription made here.
              mSniperDisposableList.add(RxBus.getDefault().register( com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs.class, true, true).subscribe(mProjectConsumer));
              // This registration and the one for IProfileClient_onQueryFansNum_EventArgs pass one
              // boolean flag instead of two. The meaning of the flags is defined by
              // RxBus.register.
              mSniperDisposableList.add(RxBus.getDefault().register( com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
              mSniperDisposableList.add(RxBus.getDefault().register( com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs.class, true, true).subscribe(mProjectConsumer));
              mSniperDisposableList.add(RxBus.getDefault().register( com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestUserChatCtrl_EventArgs.class, true, true).subscribe(mProjectConsumer));
              mSniperDisposableList.add(RxBus.getDefault().register( com.yy.mobile.plugin.main.events.IArtistClient_onUserFansNumRsp_EventArgs.class, true, true).subscribe(mProjectConsumer));
              mSniperDisposableList.add(RxBus.getDefault().register( com.yy.mobile.plugin.main.events.IProfileClient_onQueryFansNum_EventArgs.class, true).subscribe(mProjectConsumer));
              mSniperDisposableList.add(RxBus.getDefault().register( com.yy.mobile.plugin.main.events.IMobileLiveLinkClient_onGetChannelIdByUidRsp_EventArgs.class, true, true).subscribe(mProjectConsumer));
              mSniperDisposableList.add(RxBus.getDefault().register( com.yy.mobile.plugin.main.events.IMobileLiveLinkClient_onPQuerySingerIsGoldSingerRsp_EventArgs.class, true, true).subscribe(mProjectConsumer));
              mSniperDisposableList.add(RxBus.getDefault().register( com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs.class, true, true).subscribe(mProjectConsumer));
              mSniperDisposableList.add(RxBus.getDefault().register( com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryMobPushRsp_EventArgs.class, true, true).subscribe(mProjectConsumer));
              mSniperDisposableList.add(RxBus.getDefault().register( com.yy.mobile.plugin.main.events.ITrueLoveClient_onAllTloveAnchor_EventArgs.class, true, true).subscribe(mProjectConsumer));
              mSniperDisposableList.add(RxBus.getDefault().register( com.yy.mobile.plugin.main.events.ICavalierClient_onCavalierOtherInfo_EventArgs.class, true, true).subscribe(mProjectConsumer));
          }
      }

      /**
       * The branches follow the registration order in bindEvent, so the two lists can be checked
       * side by side. A new event type needs both a register call there and a branch here.
       */
      public void projectEventConsume(Object event){
          // While invoke is false, events are dropped, including any still arriving from the bus.
          if(invoke.get()) {
              // Each type is tested in its own if, not an else-if chain. An event that is an
              // instance of more than one listed class would therefore reach every matching
              // handler.
              if (event instanceof com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs ) {
                  ((AbsUserInfoView) target).onRequestProfile((com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs) event);
              }
              if (event instanceof com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs ) {
                  ((AbsUserInfoView) target).onRequestDetailUserInfo((com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs) event);
              }
              if (event instanceof com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs ) {
                  ((AbsUserInfoView) target).onLoginSucceed((com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs) event);
              }
              if (event instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestUserChatCtrl_EventArgs ) {
                  ((AbsUserInfoView) target).onRequestUserChatCtrl((com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestUserChatCtrl_EventArgs) event);
              }
              if (event instanceof com.yy.mobile.plugin.main.events.IArtistClient_onUserFansNumRsp_EventArgs ) {
                  ((AbsUserInfoView) target).onUserFansNumRsp((com.yy.mobile.plugin.main.events.IArtistClient_onUserFansNumRsp_EventArgs) event);
              }
              if (event instanceof com.yy.mobile.plugin.main.events.IProfileClient_onQueryFansNum_EventArgs ) {
                  ((AbsUserInfoView) target).onQueryFansNum((com.yy.mobile.plugin.main.events.IProfileClient_onQueryFansNum_EventArgs) event);
              }
              if (event instanceof com.yy.mobile.plugin.main.events.IMobileLiveLinkClient_onGetChannelIdByUidRsp_EventArgs ) {
                  ((AbsUserInfoView) target).onGetChannelIdByUidRsp((com.yy.mobile.plugin.main.events.IMobileLiveLinkClient_onGetChannelIdByUidRsp_EventArgs) event);
              }
              if (event instanceof com.yy.mobile.plugin.main.events.IMobileLiveLinkClient_onPQuerySingerIsGoldSingerRsp_EventArgs ) {
                  ((AbsUserInfoView) target).onPQuerySingerIsGoldSingerRsp((com.yy.mobile.plugin.main.events.IMobileLiveLinkClient_onPQuerySingerIsGoldSingerRsp_EventArgs) event);
              }
              if (event instanceof com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs ) {
                  ((AbsUserInfoView) target).onQueryLumMaiPushRsp((com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs) event);
              }
              if (event instanceof com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryMobPushRsp_EventArgs ) {
                  ((AbsUserInfoView) target).onQueryMobPushRsp((com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryMobPushRsp_EventArgs) event);
              }
              if (event instanceof com.yy.mobile.plugin.main.events.ITrueLoveClient_onAllTloveAnchor_EventArgs ) {
                  ((AbsUserInfoView) target).onAllTloveAnchor((com.yy.mobile.plugin.main.events.ITrueLoveClient_onAllTloveAnchor_EventArgs) event);
              }
              if (event instanceof com.yy.mobile.plugin.main.events.ICavalierClient_onCavalierOtherInfo_EventArgs ) {
                  ((AbsUserInfoView) target).onCavalierOtherInfo((com.yy.mobile.plugin.main.events.ICavalierClient_onCavalierOtherInfo_EventArgs) event);
              }
          }
      }
}
