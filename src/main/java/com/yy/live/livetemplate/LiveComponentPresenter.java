/*
 * Presenter that drives the live-room module system for a LiveComponent view and reacts to bus
 * events about modules. onCreate binds its bus handlers, pushes the current mic-card image to the
 * video core, initialises UriProvider, and builds the ELModuleContext and module manager. Later
 * lifecycle calls, such as view creation, pause, resume, save, orientation change and view
 * destruction, are forwarded to that manager. onDestroy clears the UI queue and unbinds events.
 * The add, remove and visibility handlers ignore events for another activity context, resolve a
 * short module name against ELModudleConfig, and then add the module, remove it or post a
 * visibility event for it.
 */
package com.yy.live.livetemplate;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onRemoveComponent_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onSetComponentVisibility_EventArgs;
import com.duowan.mobile.entlive.events.IMicCardClient_onQueryMicCard_EventArgs;
import com.teldafen.mobile.spdt.Spdt;
import com.teldafen.mobile.spdt.annotation.VIVO;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELModudleConfig;
import com.yy.live.basic.module.event.BaseModuleEvent;
import com.yy.live.basic.module.event.ModuleGoneEvent;
import com.yy.live.basic.module.event.ModuleInvisibleEvent;
import com.yy.live.basic.module.event.ModuleVisibleEvent;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.live.basic.module.management.ModuleManagerOperator;
import com.yy.mobile.channel.core.AbsChannelControllerCore;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BasicFunctionApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.EnvUriSetting;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.UriProvider;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channel.miccard.IMicCardCore;
import com.yymobile.core.channel.userinterfaceQueue.QueueFactory;
import com.yymobile.core.gift.SendGiftMicChangeEventArgs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LiveComponentPresenter extends MvpPresenter<ILiveComponentMvpView> implements EventCompat {

    /**
     * Null until onCreate sets it, which is why every forwarding method checks it first; a
     * repeated onCreate keeps the existing manager.
     */
    private ModuleManagerOperator mELModulesManager;
    /**
     * Shared with the manager; it carries the component, the saved state and, after onCreateView,
     * the view container.
     */
    private ELModuleContext mModuleContext;
    /**
     * Created lazily on first bind and kept, so a later bind reuses the same binder.
     */
    private EventBinder mLiveComponentPresenterSniperEventBinder;

    @Override
    public void onEventBind() {
        if (mLiveComponentPresenterSniperEventBinder == null) {
            mLiveComponentPresenterSniperEventBinder = new LiveComponentPresenter$$EventBinder();
        }
        mLiveComponentPresenterSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Does nothing if onEventBind never ran.
        if (mLiveComponentPresenterSniperEventBinder != null) {
            mLiveComponentPresenterSniperEventBinder.unBindEvent();
        }
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        // Binding happens first in onCreate, so bus handlers can fire while the context and
        // manager below are still being set up.
        onEventBind();

        IMicCardCore iMicCardCore = CoreFactory.getCore(IMicCardCore.class);
        String micCardUrl = iMicCardCore.getMicCardUrl();
        // The same URL is passed for both image arguments and shown with FIT_CENTER;
        // onQueryMicCard repeats this step while in a channel.
        ICoreManagerBase.getCore(IMediaVideoBasicCore.class).setMicCardUrl(micCardUrl, micCardUrl, ImageView.ScaleType.FIT_CENTER);


        // UriProvider is initialised from the current environment setting before any module is
        // built.
        UriProvider.init(EnvUriSetting.getUriSetting());

        mModuleContext = new ELModuleContext();
        mModuleContext.setComponent(getView().getComponent());
        // Saved state reaches modules through the context during initManager; on a first launch
        // Android passes null here.
        mModuleContext.setSaveInstance(saveInstanceState);
        if (mELModulesManager == null) {
            // Subclasses can override onCreateModuleManager to supply a different manager.
            mELModulesManager = onCreateModuleManager();
        }
        mELModulesManager.initManager(mModuleContext);
    }

    protected ModuleManagerOperator onCreateModuleManager() {
        // Uses the same component key that LiveComponent$$ELModulesFactory.createModules and the
        // add and remove handlers use.
        return ELModulesManager.newInstance("com.yy.live.livetemplate.LiveComponent");
    }

    /**
     * Must run after onCreate: without a context the view box is not stored and module views are
     * not created, and no error is raised.
     */
    public void onCreateView(ViewGroup moduleBox) {
        if (mModuleContext != null) {
            mModuleContext.setModuleViewBox(moduleBox);
        }
        if (mELModulesManager != null && mModuleContext != null) {
            mELModulesManager.onCreateView();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mELModulesManager != null) {
            mELModulesManager.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mELModulesManager != null) {
            mELModulesManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mELModulesManager != null) {
            mELModulesManager.onResume();
        }

        // Marks the live component as active while resumed, and onStop clears the flag; if
        // BasicFunctionApi is missing, both steps are skipped.
        BasicFunctionApi api = CoreApiManager.getInstance().getApi(BasicFunctionApi.class);
        if (api != null) {
            api.setIsInLiveComponentDataHolder(true);
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        BasicFunctionApi api = CoreApiManager.getInstance().getApi(BasicFunctionApi.class);
        if (api != null) {
            api.setIsInLiveComponentDataHolder(false);
        }
    }

    /**
     * Disposes modules when the view goes away, separately from onDestroy, which clears the UI
     * queue and unbinds events.
     */
    public void onDestroyView() {
        if (mELModulesManager != null) {
            mELModulesManager.onDispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除UI缓存队列
        QueueFactory.destory();
        // Unbinding comes last, so bus handlers stay live until the queue has been cleared.
        onEventUnBind();
    }

    public void onOrientationChanged(boolean isLandscape) {
        if (mELModulesManager != null) {
            mELModulesManager.onOrientationChanges(isLandscape);
        }
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        ChannelInfo channelInfo = busEventArgs.getInfo();
        // Records the channel's topSid as a string under key1 in LiveComponent's shared property
        // set; a null info from the event would throw here.
        LiveComponent.HIIDO_CHANNEL_PROPERTY.putString("key1",String.valueOf(channelInfo.topSid));
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onQueryMicCard(IMicCardClient_onQueryMicCard_EventArgs busEventArgs) {
        // Refreshes the mic card only while in a channel; any other state leaves the previous
        // image in place.
        ChannelState channelState = ICoreManagerBase.getChannelLinkCore().getChannelState();
        if (channelState == ChannelState.In_Channel) {
            IMicCardCore iMicCardCore = CoreFactory.getCore(IMicCardCore.class);
            String micCardUrl = iMicCardCore.getMicCardUrl();
            ICoreManagerBase.getCore(IMediaVideoBasicCore.class).setMicCardUrl(micCardUrl, micCardUrl, ImageView.ScaleType.FIT_CENTER);
        }
    }


    @BusEvent(busType = 1,busName = "plugin_pluginunionlive",sync = true)
    public void showSendGiftChangeDialog(SendGiftMicChangeEventArgs eventArgs){
        if(Spdt.currentFlavor() instanceof VIVO){  //适用于VIVO渠道
            // On this flavor the notice is shown only when the core, view, activity and fragment
            // manager are all present; otherwise nothing is shown.
            AbsChannelControllerCore mChannelControllerCore = ICoreManagerBase.getCore(AbsChannelControllerCore.class);
            if(mChannelControllerCore != null && getView() != null
                    && getView().getComponent().getActivity() != null
                    && getView().getComponent().getActivity().getSupportFragmentManager() != null){
                // All three callbacks are no-ops returning null, so the dialog only informs the
                // user; it is placed at the bottom of the screen.
                mChannelControllerCore.isInterceptShowNoticeDialog("","送礼对象发送改变，本次送礼失败~","知道了", "",
                        new Function0<Unit>(){
                            @Override
                            public Unit invoke() {
                                return null;
                            }
                        },
                        new Function0<Unit>(){
                            @Override
                            public Unit invoke() {
                                return null;
                            }
                        },
                        new Function0<Unit>(){
                            @Override
                            public Unit invoke() {
                                return null;
                            }
                        }, Gravity.BOTTOM,true
                        ,getView().getComponent().getActivity().getSupportFragmentManager());
            }
        }else{

            // Other flavors show a plain OK dialog through the view's DialogLinkManager, and its
            // OK handler does nothing.
            getView().getLinkDialogManager()
                    .showContentOkDialog("送礼对象发生改变，请确认\n是否为当前用户送礼","确定",false,false, new DialogLinkManager.OkDialogListener() {
                @Override
                public void onOk() {
                }
            });
        }
    }

    @BusEvent(sync = true)
    public void onRemoveComponent(ILiveComponentClient_onRemoveComponent_EventArgs busEventArgs){
        // Each event carries an activity context id, and events for a different LiveComponent
        // instance return early, so only the matching screen changes its modules.
        int activityContext = busEventArgs.getContext();
        String name = busEventArgs.getComponentName();

        if(activityContext != getView().getActivityContext()){
            return;
        }

        if(!StringUtils.isEmpty(name)){

            //这里做移除模块操作
            name = getDefinedModuleName(name);
            if(!StringUtils.isEmpty(name)){
                // The resolved config entry is prefixed with com.yy.live.module. to form the tag
                // passed to ELModulesManager's static removeModule under the LiveComponent key; an
                // unknown short name resolves to null and is ignored.
                String tagName = "com.yy.live.module."+name;
                ELModulesManager.removeModule("com.yy.live.livetemplate.LiveComponent",tagName);
            }
        }
    }

    @BusEvent(sync = true)
    public void onAddComponent(ILiveComponentClient_onAddComponent_EventArgs busEventArgs){
        int activityContext = busEventArgs.getContext();
        String name = busEventArgs.getComponentName();

        if(activityContext != getView().getActivityContext()){
            return;
        }

        if(!StringUtils.isEmpty(name)){
            //这里做添加模块操作
            name = getDefinedModuleName(name);
            if(!StringUtils.isEmpty(name)){
                // Same tag building as in onRemoveComponent, but the tag is handed to the static
                // addModule.
                String tagName = "com.yy.live.module."+name;
                ELModulesManager.addModule("com.yy.live.livetemplate.LiveComponent",tagName);
            }
        }
    }


    /**
     * Returns the first ELModudleConfig entry whose text after the last dot equals name exactly,
     * as the whole entry; for name ChatModule, an entry x.y.ChatModule matches. Entries with no
     * dot past position 0 are skipped, and an empty name or no match returns null.
     */
    private String getDefinedModuleName(String name){
        String resultName = null;
        if(!StringUtils.isEmpty(name)){
            String[] elModules = ELModudleConfig.elModules.names;
            for(int i =0;i<elModules.length;i++){
                String matchName = elModules[i];
                int index = matchName.lastIndexOf(".");
                if(index>0){
                    String subName = matchName.substring(index + 1);
                    if(!StringUtils.isEmpty(subName)){
                        if(StringUtils.equal(subName,name)){
                            resultName = matchName;
                            break;
                        }
                    }
                }
            }
        }
        return resultName;
    }

    @BusEvent(sync = true)
    public void onSetComponentVisibility(ILiveComponentClient_onSetComponentVisibility_EventArgs busEventArgs){
        int context = busEventArgs.getContext();
        String moduleName = busEventArgs.getComponentName();
        int visibility = busEventArgs.getComponentVisibility();
        if(context == getView().getActivityContext()){
            if (!StringUtils.isEmpty(moduleName)){
                moduleName = getDefinedModuleName(moduleName);
                if (!StringUtils.isEmpty(moduleName)){
                    moduleName = "com.yy.live.module."+moduleName;
                    BaseModuleEvent event = null;

                    // Maps 0, 1 and 2 to visible, invisible and gone events; any other value posts
                    // nothing.
                    if(visibility == 0){
                        event = new ModuleVisibleEvent();
                    }else if(visibility == 1){
                        event = new ModuleInvisibleEvent();
                    } else if(visibility == 2){
                        event = new ModuleGoneEvent();
                    }
                    if (event != null) {
                        // The event is addressed to one module under the LiveComponent key and
                        // posted on PluginBus rather than sent to the manager directly.
                        event.addTargetModule("com.yy.live.livetemplate.LiveComponent",moduleName);
                        PluginBus.INSTANCE.get().post(event);
                    }

                }
            }
        }

    }

}
