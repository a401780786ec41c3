// Stand-in for the host's viewing room: the live room's channel parameters, scene and lifecycle, as the room
// presenter drives it; plugins decorate a room by wrapping it (see DLViewingRoom).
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
import com.duowan.mobile.basemedia.watchlive.template.ViewingRoomContext;

import io.reactivex.Flowable;

public interface IViewingRoom<T extends IChannelBaseParam> extends ViewingRoomContext {

    Activity getActivity();

    ComponentRoot getRoot();

    T getChannelBaseParam();

    IViewScene<T> getCurrentScene();

    /** Container of the current template. */
    AbstractComponentContainer getCurrentTemplate();

    /** Takes the channel parameters from the bundle and finds the scene for them. */
    Flowable<IViewScene<T>> updateChannelInfo(Bundle bundle);

    Flowable<IViewScene<T>> updateChannelInfo(String templateId, long sid, long ssid);

    Flowable<IViewScene<T>> updateChannelInfo(String templateId, long sid, long ssid, int liveType);

    /** Puts the scene's components in the root. */
    void applySceneToRoot(IViewScene<T> scene);

    SwipeViewDelegate getSwipeListener();

    void autoSwapToNextChannel();

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);

    /** @return true when the back press was handled */
    boolean onBackPressed();

    /** Called once every UI component of the scene is in place. */
    void onAllUIComponentDone();
}
