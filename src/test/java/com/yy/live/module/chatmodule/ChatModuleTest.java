/*
 * Checks that the chat module, built by ELModulesManager from the ChatGroup key, hands the chat
 * emotion core a message check that puts the logged-in user's id and chat medal into outgoing
 * text. The three cores the module needs are dynamic proxies registered in CoreFactory, and only
 * the emotion core's proxy keeps the check object it is given. The test logs in as 1001 with
 * medal-wall medal 77 and starts the manager. It then pumps the main looper until the check
 * arrives, runs a message through it and parses the result as channel XML.
 */
package com.yy.live.module.chatmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.live.basic.module.management.ModuleManagerOperator;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.richtext.XmlChannelMessage;
import com.yy.mobile.richtext.XmlFilter;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.cavalier.ITaskCore;
import com.yymobile.core.medal.MedalCenter;
import com.yymobile.core.medal.MedalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ChatModuleTest {

    /** A core as far as the module uses it: the chat core keeps the message check the module hands it. */
    private static <T> T core(Class<T> cls, AtomicReference<Object> checkCallBack) {
        // Each call returns null, except that a method with a boolean result gets false; a call to
        // setChatMsgCheckCallBack also stores its first argument in checkCallBack.
        return cls.cast(Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, (proxy, method, args) -> {
            if (method.getName().equals("setChatMsgCheckCallBack")) {
                checkCallBack.set(args[0]);
            }
            // A primitive boolean result cannot be null, so it gets FALSE.
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
    }

    @Test
    public void theSentTextCarriesTheSendersMedals() throws Exception {
        AtomicReference<Object> check = new AtomicReference<>();
        CoreFactory.registerCore(IChatEmotionCore.class, core(IChatEmotionCore.class, check));
        // These proxies get their own unused reference, so anything they receive is dropped.
        CoreFactory.registerCore(ITaskCore.class, core(ITaskCore.class, new AtomicReference<>()));
        CoreFactory.registerCore(IChannelLinkCore.class, core(IChannelLinkCore.class, new AtomicReference<>()));
        LoginUtil.login(1001L, ThirdType.None);
        // The medal is keyed by the same uid, as a string, as the login, so the checked message
        // should list 77.
        MedalCenter.getInstance().setChatMedal("1001", MedalConfig.MedalType.medalwall, "77");

        FrameLayout box = new FrameLayout(RuntimeEnvironment.getApplication());
        box.addView(new FrameLayout(RuntimeEnvironment.getApplication()));
        ELModuleContext context = new ELModuleContext();
        context.setComponent(new Component());
        context.setModuleViewBox(box);
        // The key is the one ChatGroup$$ELModulesFactory answers with the chat module.
        ModuleManagerOperator manager = ELModulesManager.newInstance("com.yy.live.module.chatmodule.ChatGroup");
        manager.initManager(context, 0);
        manager.onCreateView();
        // Up to 200 rounds of 10 ms, pumping the main looper each time, until the module hands
        // over its check: about two seconds at most.
        for (int i = 0; i < 200 && check.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the chat module gives the chat core its message check", check.get());

        IChatEmotionCore.ChatMsgInfo info = new IChatEmotionCore.ChatMsgInfo();
        info.msgToSend = "hello";
        // Run a plain message through the check the module registered.
        IChatEmotionCore.ChatMsgInfo sent = ((IChatEmotionCore.ChatMsgCheckCallBack) check.get()).getCheckedMsg(info);

        // The checked text is channel XML; parsing it back gives the text, uid and medal ids to
        // assert.
        XmlChannelMessage xml = XmlFilter.parseNobleChannelMessage(sent.msgToSend);
        assertEquals("hello", xml.text);
        assertEquals(1001L, xml.uid);
        assertEquals(java.util.Collections.singletonList("77"), xml.medalIds);
        manager.onDispose();
    }
}
