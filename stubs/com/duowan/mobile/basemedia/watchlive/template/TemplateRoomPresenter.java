// Stand-in for the host's presenter of the live-room activity: builds the component root and the viewing room
// (the base room wrapped by the plugins' upgrades) and passes the activity's lifecycle on to the room.
package com.duowan.mobile.basemedia.watchlive.template;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsMaker;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

public abstract class TemplateRoomPresenter<V extends MvpView> extends MvpPresenter<V> {
    private ComponentRoot mRoot;
    private IViewingRoom<IChannelBaseParam> mRoom;

    protected abstract ComponentsMaker createMaker();

    protected abstract IViewingRoom<IChannelBaseParam> createViewingRoom(ComponentRoot root, Bundle param);

    protected abstract ViewingRoomApi<IChannelBaseParam> getViewingRoomApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object view = getView();
        Activity activity = view instanceof Activity ? (Activity) view : null;
        Bundle param = savedInstanceState;
        if (param == null && activity != null && activity.getIntent() != null) {
            param = activity.getIntent().getExtras();
        }
        if (param == null) {
            param = new Bundle();
        }
        mRoot = new ComponentRoot(activity instanceof FragmentActivity ? (FragmentActivity) activity : null, createMaker());
        mRoom = getViewingRoomApi().attachRoom(createViewingRoom(mRoot, param));
        mRoom.onCreate(savedInstanceState);
    }

    public ComponentRoot getRoot() {
        return mRoot;
    }

    public IViewingRoom<IChannelBaseParam> getViewingRoom() {
        return mRoom;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mRoom != null) {
            mRoom.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRoom != null) {
            mRoom.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mRoom != null) {
            mRoom.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mRoom != null) {
            mRoom.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mRoom != null) {
            mRoom.onDestroy();
            getViewingRoomApi().detachRoom(mRoom);
        }
        if (mRoot != null) {
            mRoot.clear();
        }
        super.onDestroy();
    }

    /** Saves the room's channel parameters so the room can be rebuilt. */
    public void saveInfoToBundle(Bundle outState) {
        IChannelBaseParam param = mRoom == null ? null : mRoom.getChannelBaseParam();
        if (param != null && outState != null) {
            param.saveInfoToBundle(outState);
        }
    }

    public void onNewIntent(Intent intent) {
        if (mRoom != null) {
            mRoom.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mRoom != null) {
            mRoom.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (mRoom != null) {
            mRoom.onConfigurationChanged(newConfig);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (mRoom != null) {
            mRoom.onWindowFocusChanged(hasFocus);
        }
    }

    /** Back press from the activity; true when the room handled it. */
    public boolean onBackPressed() {
        return mRoom != null && mRoom.onBackPressed();
    }

    /** Whether finishing the activity is held back; the base room lets it finish. */
    public boolean interceptFinish() {
        return false;
    }
}
