/*
 * Checks that the plugin's core start-up runs only once, however often it is asked for. With the
 * init flag cleared, two getCore calls are expected to set the flag, post a single
 * EntLiveGetCoreEvent, and call reportDeviceId once on a recording ICavalierCore proxy.
 */
package com.yy.mobile.plugin.pluginunionlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.event.EntLiveGetCoreEvent;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.cavalier.ICavalierCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class EntLiveCoreManagerTest {
    @Test
    public void getCoreStartsTheHostCoresOnceAndTellsTheHost() {
        final List<String> cavalierCalls = new ArrayList<>();
        // The proxy records every method name and returns null, so every ICavalierCore call
        // succeeds and can be counted afterwards.
        CoreFactory.registerCore(ICavalierCore.class, Proxy.newProxyInstance(ICavalierCore.class.getClassLoader(),
                new Class<?>[]{ICavalierCore.class}, (proxy, method, args) -> {
                    cavalierCalls.add(method.getName());
                    return null;
                }));
        final List<EntLiveGetCoreEvent> events = new ArrayList<>();
        Disposable d = RxBus.getDefault().register(EntLiveGetCoreEvent.class).subscribe(events::add);
        // The flag is static, so it is cleared by hand; otherwise a getCore run earlier in the
        // same JVM would make both calls skip the start-up.
        EntLiveCoreManager.mInitCore = false;

        // what mainEntry("ENT_GET_CORE") and the delayed init run
        EntLiveCoreManager.getCore();
        EntLiveCoreManager.getCore();
        // Disposed before the asserts so that later posts on the shared bus cannot add to events.
        d.dispose();

        assertTrue(EntLiveCoreManager.mInitCore);
        assertEquals(1, events.size());
        assertEquals(1, cavalierCalls.stream().filter("reportDeviceId"::equals).count());
    }
}
