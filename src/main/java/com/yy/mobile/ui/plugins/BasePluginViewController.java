/*
 * Bridges a host screen's lifecycle to a plugin view through the Small framework. Each lifecycle
 * callback looks up the plugin's "ACTION_PLUGIN_VIEW" action and sends an Intent with a "command"
 * extra, the plugin id and the task id. init must run before deliverViewGroupToPlugin, because
 * init stores the container and saved state that the "onShow" command passes along. The action map
 * comes from the PluginInfo resolved in the constructor, or from the PluginCenter default map when
 * none is resolved.
 */
package com.yy.mobile.ui.plugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.small.Small;
import com.yy.mobile.plugin.PluginCenter;
import com.yy.mobile.plugin.PluginInfo;
import com.yy.mobile.plugin.Plugins;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.util.log.MLog;

import java.util.Map;

import javax.annotation.Nonnull;

public class BasePluginViewController extends AbstractViewController {

    private ViewGroup rootView;
    /**
     * Live-state value sent as the "LIVE_STATE_KEY" extra with the show and orientation commands.
     */
    private int mType = 0;
    /**
     * Resolved once from pluginId and may be null. In that case getPluginCenterActionMap falls
     * back to the default map.
     */
    private PluginInfo mPlugin;
    private String mPluginId;
    private long mTaskId;
    Bundle bundle;

    public BasePluginViewController(int type,String pluginId, long taskId) {
        mType = type;
        mPlugin = Plugins.fromPluginId(pluginId);
        mPluginId = pluginId;
        mTaskId = taskId;
    }

    /**
     * Stores the container that deliverViewGroupToPlugin hands to the plugin and that onCreateView
     * returns. The activity argument is not kept; smallStart uses getActivity() instead.
     */
    public void init(Activity context, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.rootView = viewGroup;
        bundle = savedInstanceState;
    }

    @Nonnull
    private Map<String, String> getPluginCenterActionMap() {
        return mPlugin != null ? mPlugin.pluginCenterActionMap() : PluginCenter.defaultActionMap();
    }

    /**
     * Sends "onShow" with rootView as the parent view the plugin renders into. Calling this before
     * init passes a null parent and a null saved state.
     */
    public void deliverViewGroupToPlugin(){
        MLog.info("BasketballController", "deliverViewGroupToPlugin");
        String action = getPluginCenterActionMap().get("ACTION_PLUGIN_VIEW");
        smallStart(action, getActivity(), bundle, rootView, mType);
    }

    /**
     * Returns the container given in init instead of inflating a layout. The saved state replaces
     * the one stored by init.
     */
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bundle = savedInstanceState;
        return rootView;
    }

    @Override
    protected void onPause() {
        super.onPause();
        String action = getPluginCenterActionMap().get("ACTION_PLUGIN_VIEW");
        smallOnPuse(action, mType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String action = getPluginCenterActionMap().get("ACTION_PLUGIN_VIEW");
        smallOnResume(action, mType);
    }

    @Override
    public void orientationChanged(final boolean isLandscape) {
        // Runs the base orientation handling first, then tells the plugin the new orientation.
        super.onOrientationChanged(isLandscape);
        String action = getPluginCenterActionMap().get("ACTION_PLUGIN_VIEW");
        smallOnOrientationChanged(action, isLandscape, mType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        String action = getPluginCenterActionMap().get("ACTION_PLUGIN_VIEW");
        smallOnDestroy(action, mType);
    }

    /**
     * Does nothing when activity is null, so the plugin gets no "onShow" in that case. This is the
     * only command that passes an activity and parent view to Small.startAction.
     */
    private void smallStart(String action, Activity activity, Bundle savedInstanceState, final ViewGroup parentView, int type) {
        if (activity != null) {
            Intent intent = new Intent(action);
            intent.putExtra("command", "onShow");
            intent.putExtra("LIVE_STATE_KEY", type);
            putBaseInfo(intent);
            Small.startAction(intent, activity,parentView);
        }
    }

    private void smallOnDestroy(String action, int type) {
        Intent intent = new Intent(action);
        intent.putExtra("command", "onDestroy");
        Bundle params = new Bundle();
        params.putInt("LIVE_STATE_KEY", type);
        putBaseInfo(intent);
        // Lifecycle commands use Small.startAction with a null context. The plugin tells them
        // apart only by the "command" extra.
        Small.startAction(intent, null);
    }

    private void smallOnOrientationChanged(String action, boolean isLandscape, int type) {
        Intent intent = new Intent(action);
        intent.putExtra("command", "onOrientationChanged");
        intent.putExtra("ON_ORIENTATION_CHANGED_KEY", isLandscape);
        intent.putExtra("LIVE_STATE_KEY", type);
        putBaseInfo(intent);
        Small.startAction(intent, null);
    }

    private void smallOnResume(String action, int type) {
        Intent intent = new Intent(action);
        intent.putExtra("command", "onResume");
        Bundle params = new Bundle();
        params.putInt("LIVE_STATE_KEY", type);
        putBaseInfo(intent);
        Small.startAction(intent, null);
    }

    private void smallOnPuse(String action, int type) {
        Intent intent = new Intent(action);
        intent.putExtra("command", "onPause");
        Bundle params = new Bundle();
        params.putInt("LIVE_STATE_KEY", type);
        putBaseInfo(intent);
        Small.startAction(intent, null);
    }

    /**
     * Adds the plugin id and task id that say which plugin instance a command targets. It returns
     * the same Intent, although callers do not use the result.
     */
    private Intent putBaseInfo(Intent intent) {
        intent.putExtra("pluginid", mPluginId);
        intent.putExtra("taskid", mTaskId);

        return intent;
    }

    public String getPluginId() {
        return mPluginId;
    }

    public long getTaskId() {
        return mTaskId;
    }
}
