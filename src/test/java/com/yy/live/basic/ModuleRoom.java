/*
 * Hosts a group of ELModules under Robolectric. It builds an activity holding the Box fragment,
 * whose view is a FrameLayout of four full-size RelativeLayout layers, and an ELModulesManager for
 * the named group that is wired to that box. The constructor commits the fragment synchronously
 * before reading box.getView(), because the module context needs that view. module polls for
 * modules that may not exist yet, layer returns one of the four layers, and close disposes the
 * modules before destroying the activity.
 */
package com.yy.live.basic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.live.basic.module.management.ModuleManagerOperator;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The live component as far as its ELModules need it: a module box of RelativeLayout layers, as LiveComponent makes. */
public final class ModuleRoom {

    /**
     * Added through the fragment manager, so it is a public static nested class with the implicit
     * no-argument constructor that fragments need.
     */
    public static class Box extends Component {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout box = new FrameLayout(getContext());
            // Four layers, each filling the box (-1 is MATCH_PARENT); layer(i) indexes them 0 to 3
            // in the order they were added.
            for (int i = 0; i < 4; i++) {
                box.addView(new RelativeLayout(getContext()), new FrameLayout.LayoutParams(-1, -1));
            }
            return box;
        }
    }

    public final FragmentActivity activity;
    private final ActivityController<FragmentActivity> controller;
    public final Box box = new Box();
    public final ModuleManagerOperator manager;

    /** Opens an activity with the box and runs the modules that {@code group$$ELModulesFactory} lists. */
    public ModuleRoom(String group) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so the fragment is added to
        // a running activity.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        // commitNow runs the transaction immediately, so box.getView() is already non-null on the
        // lines that follow.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, box).commitNowAllowingStateLoss();
        ELModuleContext context = new ELModuleContext();
        context.setComponent(box);
        context.setModuleViewBox((ViewGroup) box.getView());
        manager = ELModulesManager.newInstance(group);
        manager.initManager(context, 0);
        // Modules are not guaranteed to exist when this returns; module(...) waits for them.
        manager.onCreateView();
    }

    /** Waits until the manager made the module. */
    public <T> T module(Class<T> cls) throws InterruptedException {
        // Tries up to 300 times with 10 ms sleeps, about 3 seconds in all, and idles the main
        // looper each round so that work posted there can run.
        for (int i = 0; i < 300; i++) {
            Object m = ((ELModulesManager) manager).getModuleByName(cls.getName());
            if (m != null) {
                // One more idle after the module appears lets work it posted to the main thread
                // finish before the caller uses it.
                shadowOf(Looper.getMainLooper()).idle();
                return cls.cast(m);
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test when no module with that class name turned up in time.
        throw new AssertionError(cls.getName() + " not created");
    }

    public ViewGroup layer(int i) {
        // The index selects one of the four layers the box created, in insertion order.
        return (ViewGroup) ((ViewGroup) box.getView()).getChildAt(i);
    }

    /** Disposes the modules and destroys the activity. */
    public void close() {
        // Disposing first lets the modules tear down while the activity and the box still exist.
        manager.onDispose();
        controller.destroy();
    }
}
