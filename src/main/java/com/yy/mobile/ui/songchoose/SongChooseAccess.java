/*
 * Hosts a plugin-provided song-choose view inside this controller and relays its lifecycle to the
 * plugin through Small.startAction. Each step builds an Intent whose action is the same tag.
 * Creation passes the activity and the inflated layout. Orientation changes and destruction
 * instead pass a method-name extra and no activity. Every intent carries a params bundle holding
 * mType, so the plugin always sees the one type given at construction.
 */
package com.yy.mobile.ui.songchoose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.android.small.Small;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.AbstractViewController;

public class SongChooseAccess extends AbstractViewController {

    /**
     * Sent unchanged in every params bundle; the default 0 is always overwritten by the
     * constructor.
     */
    private int mType = 0;

    public SongChooseAccess(int type) {
        mType = type;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup savedInstance, Bundle savedInstanceState) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.mobile_live_song_choose, savedInstance);
        // Starts the plugin with the inflated layout as its parent; the saved state is forwarded
        // only when it is non-null.
        smallStart("SONG_CHOOSE_SEAT_VIEW_LIVE", this.getActivity(), savedInstanceState, layout, mType);
        return layout;
    }

    @Override
    public void orientationChanged(boolean isLandScape) {
        super.onOrientationChanged(isLandScape);
        smallOnOrientationChanged("SONG_CHOOSE_SEAT_VIEW_LIVE", isLandScape, mType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        smallOnDestroy("SONG_CHOOSE_SEAT_VIEW_LIVE", mType);
    }

    private void smallStart(String pluginTag, Activity activity, Bundle savedInstanceState, ViewGroup parent, int type) {
        // With a null activity nothing is sent at all.
        if(activity != null) {
            Intent startIntent;
            startIntent = new Intent(pluginTag);
            if (savedInstanceState != null) {
                startIntent.putExtra("SAVED_INSTANCE_STATE", savedInstanceState);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("SONG_CHOOSE_SEAT_LIVE_TYPE", type);
            // Unlike the destroy and orientation intents, the start intent carries no
            // VIEW_LIFE_FUNCTION_NAME_KET extra.
            startIntent.putExtra("VIEW_LIFE_FUNCTION_PARAMS", bundle);
            Small.startAction(startIntent, activity, parent);
        }
    }

    private void smallOnDestroy(String tag, int type) {
        Intent intent = new Intent(tag);
        intent.putExtra("VIEW_LIFE_FUNCTION_NAME_KET", "onDestroy");
        Bundle bundle = new Bundle();
        bundle.putInt("SONG_CHOOSE_SEAT_LIVE_TYPE", type);
        intent.putExtra("VIEW_LIFE_FUNCTION_PARAMS", bundle);
        // Sent with a null second argument; the receiver learns which callback to run from the
        // name extra.
        Small.startAction(intent, null);
    }

    private void smallOnOrientationChanged(String tag, boolean isLandScape, int type) {
        Intent intent = new Intent(tag);
        intent.putExtra("VIEW_LIFE_FUNCTION_NAME_KET", "onOrientationChanged");
        Bundle bundle = new Bundle();
        // The landscape flag travels in the same bundle as the type.
        bundle.putBoolean("ON_ORIENTATION_CHANGED_PARAMS_BOOLEAN", isLandScape);
        bundle.putInt("SONG_CHOOSE_SEAT_LIVE_TYPE", type);
        intent.putExtra("VIEW_LIFE_FUNCTION_PARAMS", bundle);
        Small.startAction(intent, null);
    }
}
