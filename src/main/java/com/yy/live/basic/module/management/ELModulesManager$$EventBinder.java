/*
 * Routes module add, remove, gone, invisible and visible events from the bus named
 * "plugin_pluginunionlive" to the matching ELModulesManager handlers. bindEvent subscribes the
 * inherited plugin consumer to each of the five event types and keeps every subscription in
 * mSniperDisposableList. pluginEventConsume then type-checks each delivered object and calls the
 * handler on target. The invoke flag ties the two together: bindEvent sets it once, and
 * pluginEventConsume ignores events while it is false.
 */
package com.yy.live.basic.module.management;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.live.basic.module.event.ModuleGoneEvent;
import com.yy.live.basic.module.event.ModuleInvisibleEvent;
import com.yy.live.basic.module.event.ModuleVisibleEvent;

public class ELModulesManager$$EventBinder extends EventProxy<ELModulesManager>
{
@Override
	public void pluginEventConsume(Object event) {
		// Events that arrive while invoke is false are dropped, so no handler runs on a target
		// that was never bound.
		if(invoke.get()) {
			// The checks are separate ifs, not else-if, so an object that is an instance of
			// several listed types reaches each matching handler, in this order.
			if (event instanceof AddModuleEvent) {
				((ELModulesManager)target).onAddModuleEvent((AddModuleEvent)event);
			}
			if (event instanceof RemoveModuleEvent) {
				((ELModulesManager)target).onRemoveModuleEvent((RemoveModuleEvent)event);
			}
			if (event instanceof ModuleGoneEvent) {
				((ELModulesManager)target).onModuleGoneEvent((ModuleGoneEvent)event);
			}
			if (event instanceof ModuleInvisibleEvent) {
				((ELModulesManager)target).onModuleInvisibleEvent((ModuleInvisibleEvent)event);
			}
			if (event instanceof ModuleVisibleEvent) {
				((ELModulesManager)target).onModuleVisibleEvent((ModuleVisibleEvent)event);
			}
			}
	}
    @Override
    public void bindEvent(ELModulesManager target) {
        // compareAndSet lets only the first call made while invoke is false store the target and
        // subscribe; later calls, including ones with a different target, do nothing.
        if(invoke.compareAndSet(false, true)){
        // target is stored before any subscription exists, so no event can be delivered before the
        // target is set.
        this.target = target;
            // The bus is looked up again for each type. When it is absent or not an RxBus, that
            // subscription is skipped without error and the manager never receives that event
            // type.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof com.yy.mobile.RxBus)
                mSniperDisposableList.add(((com.yy.mobile.RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(AddModuleEvent.class,true,true).subscribe(mPluginConsumer));
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof com.yy.mobile.RxBus)
                mSniperDisposableList.add(((com.yy.mobile.RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(RemoveModuleEvent.class,true,true).subscribe(mPluginConsumer));
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof com.yy.mobile.RxBus)
                mSniperDisposableList.add(((com.yy.mobile.RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(ModuleGoneEvent.class,true,true).subscribe(mPluginConsumer));
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof com.yy.mobile.RxBus)
                mSniperDisposableList.add(((com.yy.mobile.RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(ModuleInvisibleEvent.class,true,true).subscribe(mPluginConsumer));
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof com.yy.mobile.RxBus)
                mSniperDisposableList.add(((com.yy.mobile.RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(ModuleVisibleEvent.class,true,true).subscribe(mPluginConsumer));
                        }
    }
}
