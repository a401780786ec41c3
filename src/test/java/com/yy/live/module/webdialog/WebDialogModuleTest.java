/*
 * Checks the web dialog module as the module manager builds it. A minimal Box component is added
 * to a FragmentActivity, its root view becomes the module box, and ELModulesManager creates the
 * modules for the WebDialogGroup key. Create, update and close events posted on the plugin bus
 * then drive the page that FakeWebViewFragmentApi records. The component's view must exist before
 * the context takes it, and the module must exist before the first event, hence the wait after
 * onCreateView.
 */
package com.yy.live.module.webdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.live.basic.module.management.ModuleManagerOperator;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.FakeWebViewFragmentApi;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yymobile.core.webdialog.CloseWebDialogEventArgs;
import com.yymobile.core.webdialog.CreateWebDialogEventArgs;
import com.yymobile.core.webdialog.UpdateWebDialogEventArgs;
import com.yymobile.core.webdialog.WebDialogDataInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebDialogModuleTest {

    /** The live component as far as the module needs it: a view holding the module's box. */
    public static class Box extends Component {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The root frame, later handed to the context as the module box, holds one empty child
            // frame.
            FrameLayout root = new FrameLayout(getContext());
            root.addView(new FrameLayout(getContext()));
            return root;
        }
    }

    @After
    public void tearDown() {
        // Clears the web API registration, so later tests put their own.
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, null);
    }

    @Test
    public void aDialogOfAUiLevelIsCreatedUpdatedAndClosedByItsEvents() throws Exception {
        FakeWebViewFragmentApi webApi = new FakeWebViewFragmentApi();
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, webApi);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Box component = new Box();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commit();
        // Runs the add transaction, so component.getView() is not null below.
        shadowOf(Looper.getMainLooper()).idle();

        ELModuleContext context = new ELModuleContext();
        context.setComponent(component);
        context.setModuleViewBox((ViewGroup) component.getView());
        // The key matches the one the WebDialogGroup module factory answers, so WebDialogModule is
        // its only module.
        ModuleManagerOperator manager = ELModulesManager.newInstance("com.yy.live.module.webdialog.WebDialogGroup");
        manager.initManager(context, 0);
        manager.onCreateView();
        // Polls up to 200 times with a 10 ms sleep each, about two seconds in total, idling the
        // looper every round. It stops as soon as the manager reports the module by name.
        for (int i = 0; i < 200 && ((ELModulesManager) manager).getModuleByName(WebDialogModule.class.getName()) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The fourth argument, 2, is the value the close events below are matched on.
        WebDialogDataInfo info = new WebDialogDataInfo("act", "http://127.0.0.1:8080/a.html", 1, 2, 1, "{}");
        PluginBus.INSTANCE.get().post(new CreateWebDialogEventArgs(info));
        shadowOf(Looper.getMainLooper()).idle();
        FakeWebViewFragmentApi.Page page = webApi.page;
        assertNotNull(page);
        assertTrue(page.isAdded());
        assertEquals("http://127.0.0.1:8080/a.html", page.url);

        PluginBus.INSTANCE.get().post(new UpdateWebDialogEventArgs(
                new WebDialogDataInfo("act", "http://127.0.0.1:8080/b.html", 1, 2, 1, "{}")));
        // The update changes the url of the same page, with no idle needed.
        assertEquals("http://127.0.0.1:8080/b.html", page.url);

        // another level's close leaves it open; its own closes it
        PluginBus.INSTANCE.get().post(new CloseWebDialogEventArgs(new WebDialogDataInfo("act", "", 1, 3, 0, "")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isAdded());
        PluginBus.INSTANCE.get().post(new CloseWebDialogEventArgs(new WebDialogDataInfo("act", "", 1, 2, 0, "")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isAdded());
        // Disposes the manager's modules once the checks pass.
        manager.onDispose();
    }
}
