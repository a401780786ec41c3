/*
 * Test harness that puts a RoomComponent into a Robolectric FragmentActivity and lets an
 * ELModulesManager build one named module group over it. The component's view is a FrameLayout box
 * with two RelativeLayout layers, and the same box is handed to an ELModuleContext. Cores
 * registered through the static core methods go into one static list shared by all instances, so
 * close clears every core registered since the last close. Register cores before start, then call
 * start, then close.
 */
package com.yy.live.module.startask;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.yy.live.basic.ELAbsModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.host.HostCores;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yymobile.core.CoreFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * A live-room component in an activity running one module group (a {@code <group>$$ELModulesFactory}) the way
 * LiveComponent runs its modules; {@link #close()} ends the room and takes away the cores a test registered through it.
 */
public class ModuleRoom {
    /**
     * Static, so cores a test registers before creating or starting its room are still cleared by
     * that room's close.
     */
    private static final List<Class<?>> registered = new ArrayList<>();
    public ActivityController<FragmentActivity> controller;
    public FragmentActivity activity;
    public Component component;
    /** The module view box's first two layers (ELModuleContext.getView(0) and (1)). */
    public RelativeLayout layer;
    public RelativeLayout layer2;
    public ELModulesManager manager;

    /** The live component, whose view is the module view box, as in LiveComponent. */
    public static class RoomComponent extends Component {
        final FrameLayout box;

        /**
         * A public no-argument constructor lets the fragment framework recreate the component;
         * such an instance has no box, and onCreateView returns null.
         */
        public RoomComponent() {
            box = null;
        }

        RoomComponent(FrameLayout box) {
            this.box = box;
        }

        @Override
        public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle state) {
            return box;
        }
    }

    /**
     * With no answers, every method returns HostCores.nothing for its return type, and a null
     * calls list records nothing.
     */
    public static void core(Class<?> type, List<String> calls) {
        core(type, calls, Collections.emptyMap());
    }

    /** A core that records its calls and answers by method name, else "nothing yet" (see HostCores). */
    public static void core(Class<?> type, List<String> calls, Map<String, Function<Object[], Object>> answers) {
        // Each call is recorded as the method name followed by Arrays.toString of the arguments,
        // such as "reqIsCompetRevenueActShow[1, 2]", and a call with no arguments is recorded as
        // the bare name.
        CoreFactory.registerCore(type, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (calls != null) {
                calls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
            }
            // Answers are looked up by method name only, so overloads share one answer.
            return answers.containsKey(m.getName()) ? answers.get(m.getName()).apply(a) : HostCores.nothing(m.getReturnType());
        }));
        // Registering the same type twice adds it twice, and close then nulls it twice.
        registered.add(type);
    }

    public ModuleRoom start(String group) throws InterruptedException {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // setup drives the activity through create, start and resume before anything is added.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        FrameLayout box = new FrameLayout(activity);
        layer = new RelativeLayout(activity);
        layer2 = new RelativeLayout(activity);
        box.addView(layer);
        box.addView(layer2);
        FrameLayout content = new FrameLayout(activity);
        // The container needs an id so the fragment transaction can target it.
        content.setId(android.view.View.generateViewId());
        activity.setContentView(content);
        component = new RoomComponent(box);
        // Committing now makes the component's view exist before the manager is given the box.
        activity.getSupportFragmentManager().beginTransaction().add(content.getId(), component, "live").commitNowAllowingStateLoss();
        ELModuleContext context = new ELModuleContext();
        context.setComponent(component);
        context.setModuleViewBox(box);
        manager = (ELModulesManager) ELModulesManager.newInstance(group);
        manager.initManager(context, 0);
        manager.onCreateView();
        // Waits up to 3000 rounds of 10 ms (about 30 s) for the group's modules to appear; a
        // timeout does not throw, so the test's own assertions report it.
        for (int i = 0; i < 3000 && manager.mElAbsModules.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        return this;
    }

    public ELAbsModule module(Class<?> type) {
        return manager.getModuleByName(type.getName());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * manager is set only by start, so a room that was never started skips disposal and has no
     * controller to destroy.
     */
    public void close() {
        if (manager != null) {
            manager.onDispose();
            controller.destroy();
        }
        for (Class<?> type : registered) {
            CoreFactory.registerCore(type, null);
        }
        // Cleared so the next test starts with no registered cores.
        registered.clear();
    }
}
