/*
 * Feeds ExtensibleVacancyComponent a canned config through a stub HTTP transport and registers
 * stub channel and PK cores, then checks which slots get pagers. The two position-1 entries fill
 * slot 1, the follower-only entry leaves slot 3 without an adapter, and a local entry posted on
 * RxBus gives slot 2 one page.
 */
package com.yy.mobile.ui.vacancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.RxBus;
import com.yy.mobile.http.Request;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.vacancy.event.LocalExtensibleAction;
import com.yy.mobile.ui.vacancy.event.UpdateLocalExtensibleEvent;
import com.yy.mobile.ui.vacancy.model.LocalExtensibleConfig;
import com.yy.mobile.ui.vacancy.ui.ExtensibleVacancyComponent;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class ExtensibleVacancyComponentTest {
    /**
     * One group of type 2 with three items. Items 1 and 2 have showPosition 1, which gives slot 1
     * its count of 2. Item 3 has showPosition 3 and showTarget 1, which the test treats as
     * followers only.
     */
    private static final String ANSWER = "{\"code\":0,\"data\":[{\"type\":2,\"leftTopShowTime\":5,\"data\":["
            + "{\"id\":1,\"showPosition\":1,\"showTarget\":3,\"sort\":1,\"image\":\"http://127.0.0.1:8080/1.png\",\"action\":\"\",\"yyMobile\":\"\",\"title\":\"a\"},"
            + "{\"id\":2,\"showPosition\":1,\"showTarget\":3,\"sort\":2,\"image\":\"http://127.0.0.1:8080/2.png\",\"action\":\"\",\"yyMobile\":\"\",\"title\":\"b\"},"
            + "{\"id\":3,\"showPosition\":3,\"showTarget\":1,\"sort\":1,\"image\":\"http://127.0.0.1:8080/3.png\",\"action\":\"\",\"yyMobile\":\"\",\"title\":\"fans only\"}]}]}";

    /** A core as far as the vacancy uses it: in a channel, no anchor on mic, no PK. */
    private static <T> T core(Class<T> cls) {
        // A proxy answering any method of the interface: In_Channel for ChannelState, zero for
        // long and int, false for boolean, null otherwise. Primitive returns need non-null values,
        // or unboxing would throw.
        return cls.cast(Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (r == ChannelState.class) return ChannelState.In_Channel;
            if (r == long.class) return 0L;
            if (r == int.class) return 0;
            if (r == boolean.class) return Boolean.FALSE;
            return null;
        }));
    }

    @After
    public void tearDown() {
        // Clears the stub transport so later requests are not answered with ANSWER.
        RequestManager.instance().setTransport(null);
    }

    @Test
    public void configuredAndLocalEntriesFillTheirPositions() {
        // Every request, whatever its URL, is answered synchronously with ANSWER, and the cast
        // assumes each request is a string request.
        RequestManager.instance().setTransport(request -> ((Request<String>) request).deliverResponse(ANSWER));
        CoreFactory.registerCore(IChannelLinkCore.class, core(IChannelLinkCore.class));
        CoreFactory.registerCore(IPkCore.class, core(IPkCore.class));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExtensibleVacancyComponent component = new ExtensibleVacancyComponent();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commit();
        // commit is asynchronous, so the looper is idled to attach the component and deliver the
        // stubbed answer.
        shadowOf(Looper.getMainLooper()).idle();

        View root = component.getView().findViewById(R.id.root_extensible_vacancy);
        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals(2, pager(component, R.id.extensible_vacancy1).getAdapter().getCount());
        // position 3 is for followers only, and the viewer does not follow
        assertNull(pager(component, R.id.extensible_vacancy3).getAdapter());

        View local = new View(activity);
        RxBus.getDefault().post(new UpdateLocalExtensibleEvent(LocalExtensibleAction.add,
                new LocalExtensibleConfig(local, "", 0, 0, 0L, 7, "", 0, 2, 3, 9, 0, 0L, "", 0, "",
                        new com.yy.mobile.ui.vacancy.model.ExtensibleShowTimeConfig())));
        // Idling lets the posted add reach the component before slot 2 is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager(component, R.id.extensible_vacancy2).getAdapter().getCount());
    }

    /**
     * Assumes the slot's first child is a ViewPager; any other view type makes the cast throw.
     */
    private static ViewPager pager(ExtensibleVacancyComponent component, int slotId) {
        return (ViewPager) ((ViewGroup) component.getView().findViewById(slotId)).getChildAt(0);
    }
}
