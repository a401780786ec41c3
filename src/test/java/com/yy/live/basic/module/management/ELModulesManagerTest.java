/*
 * Runs ELModulesManager over the RecordingGroup group, whose factory lists one RecordingModule,
 * and checks the exact order of callbacks that the module records. The test drives the manager's
 * lifecycle methods directly, posts visibility events on the plugin bus, and removes and re-adds
 * the module through the static methods. Finally it checks that after onDispose the manager
 * ignores further additions.
 */
package com.yy.live.basic.module.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.live.basic.module.event.ModuleGoneEvent;
import com.yy.live.basic.module.event.ModuleVisibleEvent;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ELModulesManagerTest {
    /**
     * Must equal the key that RecordingGroup$$ELModulesFactory.createModules compares against, or
     * the factory returns an empty map.
     */
    private static final String GROUP = "com.yy.live.basic.module.management.RecordingGroup";
    /**
     * Modules are keyed by class name, the same key the factory puts in its map.
     */
    private static final String MODULE = RecordingModule.class.getName();

    @Test
    public void runsTheListedModulesThroughTheComponentLifecycleAndBusEvents() throws Exception {
        // CALLS is static and shared, so it is cleared first to hold only this run's calls.
        RecordingModule.CALLS.clear();
        ELModuleContext context = new ELModuleContext();
        context.setComponent(new Component());
        ModuleManagerOperator manager = ELModulesManager.newInstance(GROUP);
        manager.initManager(context, 0);
        manager.onCreateView();
        // The module is not ready when onCreateView returns, so this tries up to 200 times at 10
        // ms and idles the main looper each round.
        for (int i = 0; i < 200 && manager.getModuleByName(MODULE) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(manager.getModuleByName(MODULE));

        manager.onResume();
        manager.onPause();
        manager.onOrientationChanges(true);

        ModuleVisibleEvent visible = new ModuleVisibleEvent();
        visible.addTargetModule(GROUP, MODULE);
        PluginBus.INSTANCE.get().post(visible);
        ModuleGoneEvent goneElsewhere = new ModuleGoneEvent();
        // Names this module under a different group, so the manager must ignore it; no "gone"
        // appears in the expected calls.
        goneElsewhere.addTargetModule("other.Component", MODULE);
        PluginBus.INSTANCE.get().post(goneElsewhere);

        // Removal pauses and disposes the module, as the "pause", "dispose" pair after "visible"
        // in the expected list shows.
        ELModulesManager.removeModule(GROUP, MODULE);
        assertNull(manager.getModuleByName(MODULE));
        // Re-adding creates the module at once, because the next line checks without waiting; that
        // module gets "init" and "createView" again.
        ELModulesManager.addModule(GROUP, MODULE);
        assertNotNull(manager.getModuleByName(MODULE));

        manager.onDispose();
        // Order: startup, resume, pause, orientation, the matching visible event, removal, the
        // re-added module's startup, and its dispose when the manager is disposed.
        assertEquals(Arrays.asList("init", "createView", "resume", "pause", "landscape=true", "visible",
                "pause", "dispose", "init", "createView", "dispose"), RecordingModule.CALLS);

        // after dispose the manager no longer hears the bus
        ELModulesManager.addModule(GROUP, MODULE);
        assertNull(manager.getModuleByName(MODULE));
    }
}
