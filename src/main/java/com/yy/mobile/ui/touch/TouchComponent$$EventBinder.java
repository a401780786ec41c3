/*
 * Binds a TouchComponent to the show and hide screen elements events. bindEvent subscribes both on
 * the default RxBus through mProjectConsumer, and projectEventConsume forwards each one to the
 * matching target method while invoke is set.
 */
package com.yy.mobile.ui.touch;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onHideScreenElementsView_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onShowScreenElementsView_EventArgs;

public class TouchComponent$$EventBinder extends EventProxy<TouchComponent>
{
@Override
	public void projectEventConsume(Object event) {
		if(invoke.get()) {
			if (event instanceof IBasicFunctionClient_onShowScreenElementsView_EventArgs) {
				((TouchComponent)target).onShowScreenElementsView((IBasicFunctionClient_onShowScreenElementsView_EventArgs)event);
			}
			if (event instanceof IBasicFunctionClient_onHideScreenElementsView_EventArgs) {
				((TouchComponent)target).onHideScreenElementsView((IBasicFunctionClient_onHideScreenElementsView_EventArgs)event);
			}
			}
	}
    @Override
    public void bindEvent(TouchComponent target) {
        // Only the call that flips invoke from false to true subscribes, so a second bindEvent
        // while bound does nothing.
        if(invoke.compareAndSet(false, true)){
        this.target = target;
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(IBasicFunctionClient_onShowScreenElementsView_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(IBasicFunctionClient_onHideScreenElementsView_EventArgs.class, true).subscribe(mProjectConsumer));
                        }
    }
}
