/*
 * Exposes gift features to outside callers by delegating to the gift core, the GiftConfigParser
 * singleton, GiftConfigBuilderFactory and GiftUIClientController. It converts internal config
 * items to External objects and back. The constructor registers the instance with
 * ICoreManagerBase, and onEventBind attaches the two BusEvent handlers, which turn plugin-bus
 * config get and update events into GiftEvent posts on RxBus. The last list passed to
 * addGiftConfig is kept so restoreLastGiftConfigs can add it again. Sent gifts are converted to
 * protocol objects and posted as IEntClient receive events.
 */
package com.yy.mobile.yyapi;

import android.app.Activity;

import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftConfigUpdate_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigGet_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigUpdate_EventArgs;
import com.duowan.mobile.entlive.events.IGiftUIListener_onChangeGiftIconState_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent;
import com.yy.mobile.liveapi.gift.ExternalFreeGiftConfig;
import com.yy.mobile.liveapi.gift.ExternalGift;
import com.yy.mobile.liveapi.gift.ExternalGiftConfig;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;
import com.yy.mobile.liveapi.gift.GiftEvent;
import com.yy.mobile.liveapi.gift.IGiftComboBcFilter;
import com.yy.mobile.liveapi.gift.IGiftInterceptor;
import com.yy.mobile.liveapi.gift.IGiftPaidBroadcastFilter;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.gift.GiftUIClientController;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.Proxy.LiveModuleManagerProxy;
import com.yymobile.core.ent.protos.IEntProtocol;
import com.yymobile.core.gift.GiftConfigBuilderFactory;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftConfigParser.FreeGiftConfigItem;
import com.yymobile.core.gift.GiftConfigParser.PaidGiftConfigItem;
import com.yymobile.core.gift.GiftConfigType;
import com.yymobile.core.gift.IGiftCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class GiftServiceApiImpl extends IGiftServiceApi implements EventCompat {

    /**
     * Last list given to addGiftConfig, held by reference. restoreLastGiftConfigs re-adds it
     * through the one-argument overload, so the replay always uses addFirst false.
     */
    List<? extends ExternalGiftConfig> mLastConfigs;

    private EventBinder mGiftServiceApiImplSniperEventBinder;

    @Override
    public void onEventBind() {
        // The binder is created on first bind and reused, so repeated bind and unbind cycles share
        // one binder.
        if (mGiftServiceApiImplSniperEventBinder == null) {
            mGiftServiceApiImplSniperEventBinder = new GiftServiceApiImpl$$EventBinder();
        }
        mGiftServiceApiImplSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Unbinding before any bind does nothing.
        if (mGiftServiceApiImplSniperEventBinder != null) {
            mGiftServiceApiImplSniperEventBinder.unBindEvent();
        }
    }

    public GiftServiceApiImpl() {
        // Registration happens in the constructor, so every instance is added to ICoreManagerBase
        // as soon as it is created.
        ICoreManagerBase.addClient(this);
    }

    public void addGiftConfig(List<? extends ExternalGiftConfig> configs) {
        addGiftConfig(configs, false);
    }

    public void addGiftConfig(List<? extends ExternalGiftConfig> configs, boolean addFirst) {
        // Stored before parsing, so the list is remembered for restoreLastGiftConfigs whatever the
        // parser does with it.
        mLastConfigs = configs;
        GiftConfigParser.getInstance().addExternalGiftConfig(configs, addFirst);
    }

    public boolean updateGiftConfig(ExternalGiftConfig config, GiftConfigType giftConfigType) {
        return GiftConfigParser.getInstance().updateGiftConfig(config, giftConfigType);
    }

    public void onSendGifts(List<? extends ExternalGift> items) {
        // Nothing is posted for a null list or one the FP.empty check rejects. Gifts whose
        // toEntProtocol returns null are skipped, so three gifts with one unconvertible post two
        // events.
        if (null != items && !FP.empty(items)) {
            for (ExternalGift gift : items) {
                IEntProtocol entProtocol = gift.toEntProtocol();
                if (entProtocol != null) {
                    RxBus.getDefault().post(new IEntClient_onReceive_EventArgs(entProtocol));
                }
            }
        }
    }

    public void setGiftInterceptor(IGiftInterceptor giftInterceptor) {
        CoreFactory.getCore(IGiftCore.class).setGiftInterceptor(giftInterceptor);
    }

    public void setGiftPaidBroadcastFilter(IGiftPaidBroadcastFilter filter) {
        CoreFactory.getCore(IGiftCore.class).setGiftPaidBroadcastFilter(filter);
    }

    public void setGiftComboFloatEffectsBcFilter(IGiftComboBcFilter filter) {
        CoreFactory.getCore(IGiftCore.class).setGiftComboFloatEffectsBcFilter(filter);
    }

    public void updateFreeGifts() {
        CoreFactory.getCore(IGiftCore.class).queryFreeGift();
    }

    public List<ExternalFreeGiftConfig> queryFreeGifts() {
        // The result is an empty list rather than null when the container has no free gifts. Null
        // items are dropped because convert returns null for them.
        List<ExternalFreeGiftConfig> ret = new ArrayList<>();
        List<FreeGiftConfigItem> items = CoreFactory.getCore(IGiftCore.class).getGiftContainer().getFreeGift();
        if (null != items && !FP.empty(items)) {
            for (FreeGiftConfigItem item : items) {
                ExternalFreeGiftConfig ext = convert(item);
                if (null != ext)
                    ret.add(ext);
            }
        }
        return ret;
    }

    public List<ExternalPaidGiftConfig> getPaidGiftList() {
        // Each item is copied field by field into a new external object, covering size flag,
        // price, paths, grade, description, name and type. Changes to the returned objects do not
        // touch the parser's items.
        List<PaidGiftConfigItem> list = GiftConfigParser.getInstance().getPaidPropsList();
        List<ExternalPaidGiftConfig> newList = new ArrayList<>();
        for (PaidGiftConfigItem item : list) {
            ExternalPaidGiftConfig external = new ExternalPaidGiftConfig();
            external.isBig = item.isBig;
            external.price = item.price;
            external.gifPath = item.gifPath;
            external.grade = item.grade;
            external.description = item.description;
            external.iconPath = item.iconPath;
            external.name = item.name;
            external.type = item.type;
            newList.add(external);
        }
        return newList;
    }

    public List<ExternalPaidGiftConfig> getPaidGiftList(String key) {
        // An empty key returns null rather than an empty list, unlike the keyless overload, which
        // always returns a list.
        if(FP.empty(key)) return null;
        List<PaidGiftConfigItem> list = GiftConfigParser.getInstance().getVoiceRoomPaidPropsList(key);
        List<ExternalPaidGiftConfig> newList = new ArrayList<>();
        for (PaidGiftConfigItem item : list) {
            ExternalPaidGiftConfig external = new ExternalPaidGiftConfig();
            external.isBig = item.isBig;
            external.price = item.price;
            external.gifPath = item.gifPath;
            external.grade = item.grade;
            external.description = item.description;
            external.iconPath = item.iconPath;
            external.name = item.name;
            external.type = item.type;
            newList.add(external);
        }
        return newList;
    }

    public List<ExternalGiftConfig> getGiftConfigsByType(GiftConfigType configType) {
        List<? extends GiftConfigItemBase> list = GiftConfigParser.getInstance().getGiftConfigsByType(configType);
        // The result stays null when the parser returns nothing. Otherwise only items implementing
        // HasExternalConfig are converted, so four items with one non-convertible give a list of
        // three.
        List<ExternalGiftConfig> newList = null;
        if (!FP.empty(list)) {
            newList = new ArrayList<>(list.size());
            for (GiftConfigItemBase item : list) {
                if (item instanceof GiftConfigParser.HasExternalConfig) {
                    newList.add(((GiftConfigParser.HasExternalConfig) item).toExternal());
                }
            }
        }

        return newList;
    }

    public void removeGiftConfig(GiftConfigType giftConfigType, int type) {
        GiftConfigParser.getInstance().removeGiftConfig(giftConfigType, type);
    }

    public void queryGiftConfig() {
        // Both queryGiftConfig overloads look up IGiftCore through ICoreManagerBase, while the
        // free-gift methods use CoreFactory.
        ICoreManagerBase.getCore(IGiftCore.class).queryGiftConfig();
    }

    public void queryGiftConfig(Map<String, String> extend, String otherParam) {
        ICoreManagerBase.getCore(IGiftCore.class).queryGiftConfig(extend, otherParam);
    }

    /**
     * Removes by user key through GiftConfigBuilderFactory rather than the parser, and returns the
     * factory's boolean result.
     */
    public boolean removeGiftConfig(String gitfUserKey) {
       return GiftConfigBuilderFactory.getInstance().remove(gitfUserKey);
    }

    public void changeGiftIconState(GiftIconState state) {
        RxBus.getDefault().post(new IGiftUIListener_onChangeGiftIconState_EventArgs(state));
    }

    public void sendGift(int type, long toUid, int amount, int group, Map<String, String> extend) {
        ICoreManagerBase.getCore(IGiftCore.class).sendGift(type, toUid, amount, group, extend);
    }

    public void sendBaseLastGift(Map<String, String> extend) {
        ICoreManagerBase.getCore(IGiftCore.class).sendBaseLastGift(extend);
    }

    public void initGiftConfig(String key) {
        // Empty keys are ignored; otherwise a config is built for the key and initialised straight
        // away.
        if(FP.empty(key)) return;
        GiftConfigBuilderFactory.getInstance().build(key).init();
    }

    public boolean isArGift(int gitfId) {
        return GiftConfigParser.getInstance().isArGift(gitfId);
    }

    public void initGiftUIClientController(Activity context) {
        GiftUIClientController.instance(context);
    }

    public void hideGiftConfirmUI() {
        // Both UI helpers check hasInstance first, so they do nothing when no controller instance
        // exists.
        if(GiftUIClientController.hasInstance()){
            GiftUIClientController.getInstance().hide();
        }
    }

    public void detroyGiftUIClientController() {
        if(GiftUIClientController.hasInstance()){
            GiftUIClientController.getInstance().destory();
        }
    }

    public void updateFreeGifts(Map<String, String> extendInfo) {
        CoreFactory.getCore(IGiftCore.class).queryFreeGift(extendInfo);
    }

    public void sendFreeGift(int type, long toUid, int amount, Map<String, String> detailInfo) {
        CoreFactory.getCore(IGiftCore.class).sendFreeGift(type, toUid, amount, detailInfo);
    }

    public void restoreLastGiftConfigs() {
        if(mLastConfigs != null) {
            // Does nothing until addGiftConfig has stored a non-null list.
            addGiftConfig(mLastConfigs);
        }
    }

    private ExternalFreeGiftConfig convert(FreeGiftConfigItem item) {
        if(null == item) return null;
        // The type goes to the constructor and is then assigned again from the field. business is
        // mapped from the item's raw value through Business.get, and the other fields are copied
        // as they are.
        ExternalFreeGiftConfig config = new ExternalFreeGiftConfig(item.getType());
        config.type = item.type;
        config.name = item.name;
        config.iconPath = item.iconPath;
        config.gifPath = item.gifPath;
        config.grade = item.grade;
        config.description = item.description;
        config.num = item.num;
        config.countDown = item.countDown;
        config.isCountDown = item.isCountDown;
        config.price = item.price;
        config.isAvaliable = item.isAvaliable;
        config.business = FreeGiftConfigItem.Business.get(item.business);
        config.orderId = item.orderId;
        config.freezeMsg = item.freezeMsg;
        return config;
    }

    /**
     * Plugin bus handler that ignores the event payload and calls the no-argument method, so both
     * entry points post the same GiftEvent.
     */
    @BusEvent(busName = "plugin_pluginunionlive", busType = 1)
    public void onGiftConfigGet(IGiftClient_onGiftConfigGet_EventArgs busEventArgs) {
        onGiftConfigGet();
    }

    public void onGiftConfigGet() {
        MLog.info("GiftServiceApiImpl", "onGiftConfigGet()");
        // GiftEvent 0 is posted for config get and 1 for config update, so subscribers tell the
        // two apart by this value.
        RxBus.getDefault().post(new GiftEvent(0));
    }

    @BusEvent(busName = "plugin_pluginunionlive", busType = 1)
    public void onGiftConfigUpdate(IGiftClient_onGiftConfigUpdate_EventArgs busEventArgs) {
        onGiftConfigUpdate();
    }

    public void onGiftConfigUpdate() {
        MLog.info("GiftServiceApiImpl", "onGiftConfigUpdate()");
        RxBus.getDefault().post(new GiftEvent(1));
    }

    public void updateFreeGiftsInPanel(@Nullable List<ExternalFreeGiftConfig> freeGiftList) {
        // A null input posts the event with a null list, while an empty input posts an empty list.
        // Each external config is copied into a fresh FreeGiftConfigItem through fromExternal.
        List<FreeGiftConfigItem> freeGiftItemList = null;
        if (freeGiftList != null) {
            freeGiftItemList = new ArrayList<>(freeGiftList.size());
            for (ExternalFreeGiftConfig external : freeGiftList) {
                FreeGiftConfigItem item = new FreeGiftConfigItem();
                item.fromExternal(external);
                freeGiftItemList.add(item);
            }
        }
        PluginBus.INSTANCE.get().post(new IGiftClient_onFreeGiftConfigUpdate_EventArgs(freeGiftItemList));
    }

	public void registerLiveComponetProxy(EarnigCommonRxEvent earnigCommonRxEvent, List<Integer> canProcess) {
        // Registration goes to the LiveModuleManagerProxy singleton, and
        // unregisterLiveComponetProxy clears it with clearBookMode.
        LiveModuleManagerProxy.getInstance().bookMode(earnigCommonRxEvent, canProcess);
    }

	public void unregisterLiveComponetProxy() {
		LiveModuleManagerProxy.getInstance().clearBookMode();
    }

}
