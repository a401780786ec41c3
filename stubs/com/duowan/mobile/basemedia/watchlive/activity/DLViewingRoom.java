// Stand-in for the host's decorating viewing room: a plugin's room that wraps the room below it and passes every
// call on to it, with shortcuts to the channel parameters.
package com.duowan.mobile.basemedia.watchlive.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.duowan.mobile.basemedia.swipe.SwipeViewDelegate;
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;

import io.reactivex.Flowable;

public class DLViewingRoom implements IViewingRoom<IChannelBaseParam> {
    private final IViewingRoom<IChannelBaseParam> mParent;
    private DialogLinkManager mDialogManager;

    public DLViewingRoom(IViewingRoom<IChannelBaseParam> parent) {
        mParent = parent;
    }

    public IViewingRoom<IChannelBaseParam> getParent() {
        return mParent;
    }

    public long getSid() {
        IChannelBaseParam p = getChannelBaseParam();
        return p == null ? 0 : p.getSid();
    }

    public long getSSid() {
        IChannelBaseParam p = getChannelBaseParam();
        return p == null ? 0 : p.getSsid();
    }

    public long getAnchorUid() {
        IChannelBaseParam p = getChannelBaseParam();
        return p == null ? 0 : p.getAnchorUid();
    }

    public String getTemplateId() {
        IChannelBaseParam p = getChannelBaseParam();
        return p == null ? null : p.getTemplateId();
    }

    /** Whether the room's activity is still alive. */
    public boolean checkActivityValid() {
        Activity a = getActivity();
        return a != null && !a.isFinishing() && !a.isDestroyed();
    }

    public DialogLinkManager getDialogManager() {
        if (mDialogManager == null) {
            mDialogManager = new DialogLinkManager(getActivity());
        }
        return mDialogManager;
    }

    @Override
    public Activity getActivity() {
        return mParent.getActivity();
    }

    @Override
    public ComponentRoot getRoot() {
        return mParent.getRoot();
    }

    @Override
    public IChannelBaseParam getChannelBaseParam() {
        return mParent.getChannelBaseParam();
    }

    @Override
    public IViewScene<IChannelBaseParam> getCurrentScene() {
        return mParent.getCurrentScene();
    }

    @Override
    public AbstractComponentContainer getCurrentTemplate() {
        return mParent.getCurrentTemplate();
    }

    @Override
    public Flowable<IViewScene<IChannelBaseParam>> updateChannelInfo(Bundle bundle) {
        return mParent.updateChannelInfo(bundle);
    }

    @Override
    public Flowable<IViewScene<IChannelBaseParam>> updateChannelInfo(String templateId, long sid, long ssid) {
        return mParent.updateChannelInfo(templateId, sid, ssid);
    }

    @Override
    public Flowable<IViewScene<IChannelBaseParam>> updateChannelInfo(String templateId, long sid, long ssid, int liveType) {
        return mParent.updateChannelInfo(templateId, sid, ssid, liveType);
    }

    @Override
    public void applySceneToRoot(IViewScene<IChannelBaseParam> scene) {
        mParent.applySceneToRoot(scene);
    }

    @Override
    public SwipeViewDelegate getSwipeListener() {
        return mParent.getSwipeListener();
    }

    @Override
    public void autoSwapToNextChannel() {
        mParent.autoSwapToNextChannel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mParent.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        mParent.onStart();
    }

    @Override
    public void onResume() {
        mParent.onResume();
    }

    @Override
    public void onPause() {
        mParent.onPause();
    }

    @Override
    public void onStop() {
        mParent.onStop();
    }

    @Override
    public void onDestroy() {
        mParent.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        mParent.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mParent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mParent.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        mParent.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onBackPressed() {
        return mParent.onBackPressed();
    }

    @Override
    public void onAllUIComponentDone() {
        mParent.onAllUIComponentDone();
    }
}
