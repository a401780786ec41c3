/*
 * Hosts plugin view controllers inside a channel component and passes the component's lifecycle on
 * to whichever controller the plugin render API marks as current. initController sets up the
 * render API under this component's hashCode, builds a controller for each listed class and
 * registers it with the API. onDestroy later resets the API with the same hashCode. Pause, resume,
 * destroy and orientation events become action codes 0 to 3 and go through onControllerAction,
 * which does nothing when the API or the current controller is missing.
 */
package com.yy.mobile.ui.plugins;

import android.os.Bundle;
import android.view.ViewGroup;

import com.yy.mobile.liveapi.plugins.IPluginRenderApi;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyapi.PluginRenderApiImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BasePluginsComponent extends Component {

    /**
     * Classes that initController instantiates through a public constructor taking one int, which
     * is passed the value 1. Arrays.asList makes this a fixed-size list.
     */
    protected static final List<Class<? extends BasePluginViewController>> CONTROLLER_CLASSES = Arrays.asList();

    protected List<BasePluginViewController> mControllers = new ArrayList<>();
    /**
     * Chooses which controller slot in the render API is used, both when controllers are added and
     * when the current one is looked up.
     */
    protected boolean isHost;
    protected String pluginId;

    /**
     * The cast requires CoreApiManager to return a PluginRenderApiImpl; any other implementation
     * makes it throw ClassCastException.
     */
    protected void initController(ViewGroup containerView, Bundle savedInstanceState) {
        PluginRenderApiImpl impl = (PluginRenderApiImpl) CoreApiManager.getInstance().getApi(IPluginRenderApi.class);
        if (impl != null) {
            impl.init(hashCode());
            for (Class<? extends BasePluginViewController> clazz : CONTROLLER_CLASSES) {
                BasePluginViewController c = null;
                // A class that fails to construct is logged and skipped, so the remaining classes
                // still get controllers.
                try {
                    c = (BasePluginViewController) clazz.getConstructor(int.class).newInstance(1);
                } catch (Exception e) {
                    MLog.error("BasePluginsComponent", "Create plugin view controller error", e);
                }
                if (c != null) {
                    // Each created controller is attached to this activity, given the container
                    // and saved state, kept in mControllers and registered with the API under
                    // isHost.
                    c.attach(getActivity());
                    c.init(getActivity(), containerView, savedInstanceState);
                    mControllers.add(c);
                    impl.addPluginController(isHost, c);
                }
            }
        }
    }

    /**
     * Action codes are 0 pause, 1 resume, 2 destroy and 3 orientation change; isLandscape is read
     * only for 3. For example, onDestroy passes 2, so the current controller sends its "onDestroy"
     * command and the API then drops it by its plugin id.
     */
    protected void onControllerAction(int action, boolean isLandscape) {
        PluginRenderApiImpl impl = (PluginRenderApiImpl) CoreApiManager.getInstance().getApi(IPluginRenderApi.class);
        if (impl == null) {
            MLog.error("BasePluginsComponent", "onControllerAction return, api is null");
            return;
        }
        BasePluginViewController controller = impl.getCurrentUsingController(isHost);
        if (controller != null) {
            switch (action) {
                case 0: controller.onPause(); break;
                case 1: controller.onResume(); break;
                case 2:
                    controller.onDestroy();
                    if (impl != null) {
                        impl.clearPluginController(controller.getPluginId(), isHost);
                    }
                    break;
                case 3: controller.orientationChanged(isLandscape); break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onControllerAction(0, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        onControllerAction(1, false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onControllerAction(2, false);
        // Runs after the destroy dispatch, so the current controller is looked up before the API
        // is reset for this hashCode.
        resetPluginRender();
    }

    private void resetPluginRender() {
        PluginRenderApiImpl impl = (PluginRenderApiImpl) CoreApiManager.getInstance().getApi(IPluginRenderApi.class);
        if (impl != null) {
            impl.reset(hashCode());
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        onControllerAction(3, isLandscape);
    }
}
