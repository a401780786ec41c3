/*
 * Factory methods that build a new UI component through its static newInstance method on each call
 * and return it as the base Component type. Callers get a gift stream, gift broadcast, activity
 * web view or marquee component without depending on the concrete class.
 */
package com.yy.mobile.yyapi;

import com.yy.mobile.liveapi.GetComponentApi;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.webview.ActWebViewComponent;
import com.yy.social.ui.GiftNotifyAllComponent;
import com.yy.social.ui.GiftStreamComponent;
import com.yy.social.ui.MarqueeComponent;

public class GetComponentApiImpl  extends GetComponentApi {

    public Component getGiftStreamComponent() {
        GiftStreamComponent mGiftStreamComponent = GiftStreamComponent.newInstance();
        return mGiftStreamComponent;
    }

    public Component getGiftNotifyAllComponent() {
        GiftNotifyAllComponent notifyAllComponent = GiftNotifyAllComponent.newInstance();
        return notifyAllComponent;
    }

	public Component getActWebviewComponent() {
        new ActWebViewComponent();
        ActWebViewComponent actWebViewComponent = ActWebViewComponent.newInstance();
		return actWebViewComponent;
	}

	public Component getMarqueeComponent() {
		MarqueeComponent marqueeComponent = MarqueeComponent.newInstance();
		return marqueeComponent;
	}
}
