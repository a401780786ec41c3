package com.yy.live.livetemplate;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.entlive.LiveComponent$$Wrapper;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.host.HostCores;
import com.yy.mobile.plugin.pluginunionlive.PluginEntryPoint;
import com.yy.android.small.plugin.PluginManager;
import com.yymobile.core.CoreFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;

/** The live room's business component, made by its wrapper in an activity, with its modules loaded. */
public class LiveRoomFixture {
    public final FragmentActivity activity;
    public final LiveComponent component;
    private final org.robolectric.android.controller.ActivityController<FragmentActivity> controller;
    private final List<Class<?>> hostCores;

    /** Registers a core that records the calls it gets and answers as a host core with nothing yet. */
    public static <T> void registerCore(Class<T> type, final List<String> calls) {
        // With no answers, every call is recorded and gets the host core's answer.
        registerCore(type, calls, java.util.Collections.<String, java.util.function.Function<Object[], Object>>emptyMap());
    }

    /** Same, with answers by method name made from the call's arguments. */
    public static <T> void registerCore(Class<T> type, final List<String> calls,
                                        final java.util.Map<String, java.util.function.Function<Object[], Object>> answers) {
        CoreFactory.registerCore(type, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                new java.lang.reflect.InvocationHandler() {
                    // One host handler per proxy.
                    final java.lang.reflect.InvocationHandler host = HostCores.handler();

                    @Override
                    public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) throws Throwable {
                        // Answered methods are neither recorded nor passed to the host handler.
                        if (answers.containsKey(method.getName())) {
                            return answers.get(method.getName()).apply(args);
                        }
                        if (calls != null) {
                            // For example requestProfile(4242L) is recorded as
                            // "requestProfile[4242]", and a call without arguments as its bare
                            // name.
                            calls.add(method.getName() + (args == null ? "" : java.util.Arrays.toString(args)));
                        }
                        // Gives HostCores' "nothing yet" answer for the return type.
                        return host.invoke(proxy, method, args);
                    }
                }));
    }

    public LiveRoomFixture() throws Exception {
        // The app context is set before the cores and plugin start.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // the host registers its cores and starts the plugin before it opens a room
        hostCores = HostCores.registerAll();
        PluginEntryPoint.INSTANCE.initialize(PluginManager.INSTANCE);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        LiveComponent$$Wrapper wrapper = new LiveComponent$$Wrapper();
        // The wrapper picks the container id for this config. The component is added into a view
        // with that id.
        int containerId = wrapper.getContainerId(EntertainmentBaseConfig.class);
        FrameLayout container = new FrameLayout(activity);
        container.setId(containerId);
        activity.setContentView(container);
        // A fresh config instance for this room.
        component = (LiveComponent) wrapper.create(new EntertainmentBaseConfig());
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, component)
                .commitNowAllowingStateLoss();
        // the modules load after a short delay, off the main thread
        for (int i = 0; i < 200 && activity.findViewById(com.yy.mobile.plugin.pluginunionlive.R.id.week_star_bg_new) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The host leaves the room: the activity goes (its modules with it), the plugin stops, its cores go. */
    public void close() {
        // The activity goes through the full lifecycle to destroyed before the plugin terminates.
        controller.pause().stop().destroy();
        PluginEntryPoint.INSTANCE.terminate(PluginManager.INSTANCE);
        for (Class<?> core : hostCores) {
            CoreFactory.registerCore(core, null);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
