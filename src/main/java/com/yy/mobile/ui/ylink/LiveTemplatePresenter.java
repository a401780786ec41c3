/*
 * Supplies the template machinery for LiveTemplateActivity: the base TemplateRoomPresenter asks it
 * for a components maker, a viewing room and the viewing-room API. The scene-finding strategy is
 * fetched from Spdt once, in the constructor, and passed to every AudienceBaseViewingRoom it
 * builds. On create, after the base setup, one build flavor gets a touch-component fragment and
 * another refreshes the login token.
 */
package com.yy.mobile.ui.ylink;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.duowan.mobile.basemedia.watchlive.template.FindSceneStrategy;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.TemplateRoomPresenter;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsMaker;
import com.duowan.mobile.entlive.ComponentsFactoryIpml_livetemplate;
import com.teldafen.mobile.spdt.Spdt;
import com.teldafen.mobile.spdt.annotation.HEYTAP;
import com.teldafen.mobile.spdt.annotation.VIVO;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.touch.TouchComponent;
import com.yy.spdt.SpdtTouchComponent;

public class LiveTemplatePresenter extends TemplateRoomPresenter<LiveTemplateActivity> {
    private FindSceneStrategy strategy;

    public LiveTemplatePresenter() {
        strategy = Spdt.of(FindSceneStrategy.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Spdt.currentFlavor() instanceof HEYTAP) {
            initTouchComponent();
        }
        if (Spdt.currentFlavor() instanceof VIVO) {
            LoginUtil.refreshToken();
        }
    }

    private void initTouchComponent() {
        // The fragment goes into basic_live_touch_component under a fixed tag, replacing any
        // earlier one. commitAllowingStateLoss lets this commit even if state was already saved.
        // Nothing happens while the view is null.
        TouchComponent touchComponent = Spdt.of(SpdtTouchComponent.class).getTouchComponent();
        if (getView() != null) {
            FragmentManager supportFragmentManager = getView().getSupportFragmentManager();
            supportFragmentManager.beginTransaction().replace(R.id.basic_live_touch_component, touchComponent, "SpdtTouchComponent")
                    .commitAllowingStateLoss();
            touchComponent.setTemplate(getRoot());
        }
    }

    @Override
    protected ComponentsMaker createMaker() {
        // Components come from the generated live-template factory.
        return new ComponentsMaker(new ComponentsFactoryIpml_livetemplate());
    }

    @Override
    protected IViewingRoom<IChannelBaseParam> createViewingRoom(@NonNull ComponentRoot root, @NonNull Bundle param) {
        // Each viewing room gets the component root, the creation bundle and the strategy shared
        // by this presenter.
        return new AudienceBaseViewingRoom(root, param, strategy);
    }

    @Override
    protected ViewingRoomApi<IChannelBaseParam> getViewingRoomApi() {
        return ViewingRoomProcessor.getInstance();
    }
}
