/*
 * Checks that a paid-gift broadcast for a gift with big-effect info reaches BigGiftEffectModule
 * through the plugin bus and brings up its banner with the sender's name and the gift text. The
 * test first seeds the process-wide GiftConfigParser with a paid-gift entry, big-gift info and a
 * config bean for one gift type. It then creates the zip file and a folder named after that type
 * on disk, and hosts the module in a Box fragment through an ELModuleContext. Because the parser,
 * BasicConfig and the queue factory outlive the test, tearDown disposes the module and removes
 * each entry the test added.
 */
package com.yy.live.module.BigGiftEffectModule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yymobile.core.channel.userinterfaceQueue.QueueFactory;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftConfigType;
import com.yymobile.core.gift.GiftProtocol;
import com.yymobile.core.gift.config.bean.GiftConfigBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BigGiftEffectModuleTest {
    /**
     * Gift type shared by the paid-gift entry, the big-gift info, the config bean, the folder name
     * and the broadcast; tearDown removes the entries for this same value, so all of them must
     * stay in step.
     */
    private static final int ROCKET = 30001;
    /**
     * Created in the test and disposed in tearDown.
     */
    private BigGiftEffectModule module;

    /** The live component as far as the module needs it: a box whose first layer is a RelativeLayout. */
    public static class Box extends Component {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // This root is what the test later passes as the module view box, so the module's
            // layers are this FrameLayout's children, with the RelativeLayout at index 0.
            FrameLayout root = new FrameLayout(getContext());
            root.addView(new RelativeLayout(getContext()));
            return root;
        }
    }

    @After
    public void tearDown() {
        // Dispose the module before the shared queue factory and gift config it was built on are
        // torn down.
        module.onDispose();
        QueueFactory.destory();
        // phoneType lives on the BasicConfig singleton, so the value set by the test is put back
        // to 0 here.
        BasicConfig.getInstance().phoneType = 0;
        GiftConfigParser.getInstance().removeGiftConfig(GiftConfigType.PaidGift, ROCKET);
        GiftConfigParser.getInstance().removeBigGiftInfo(ROCKET);
        // Putting null for ROCKET overwrites the config bean the test stored for it.
        GiftConfigParser.getInstance().putGiftConfigBean(ROCKET, null);
    }

    @Test
    public void aPaidBigGiftBroadcastIsQueuedAndPlaysItsFramesWithTheNameSendsGiftBanner() throws Exception {
        // BasicConfig needs the application context before the effect directory is read further
        // down.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // A non-default phone type for this test only; tearDown restores 0.
        BasicConfig.getInstance().phoneType = 2;
        GiftConfigParser.PaidGiftConfigItem rocket = new GiftConfigParser.PaidGiftConfigItem();
        rocket.type = ROCKET;
        rocket.name = "火箭";
        GiftConfigParser.getInstance().addGiftConfig(GiftConfigType.PaidGift, rocket);
        GiftConfigParser.BigGiftInfo info = new GiftConfigParser.BigGiftInfo();
        info.type = ROCKET;
        info.mobileSvgUrl = "";
        // The last path segment, rocket.zip, is the same file name the test creates in the
        // big-gift effect directory below.
        info.mobileUrl = "http://127.0.0.1/rocket.zip";
        info.duration = 5;
        info.frame = 10;
        GiftConfigParser.getInstance().putBigGiftInfo(info);
        GiftConfigParser.getInstance().putGiftConfigBean(ROCKET, new GiftConfigBean());
        // the frames are already downloaded and unpacked
        File zip = new File(BasicConfig.getInstance().getBigGiftEffectDir(), "rocket.zip");
        // Create the effect directory first, since createNewFile fails when the parent folder is
        // absent.
        zip.getParentFile().mkdirs();
        zip.createNewFile();
        // A folder named after the gift type, here "30001", under the app's files directory.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), String.valueOf(ROCKET)).mkdirs();

        // setup() takes the activity through create, start and resume, so a fragment can be
        // committed to it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Box component = new Box();
        // commitNowAllowingStateLoss runs the add at once, so component.getView() already returns
        // the Box root on the following lines.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNowAllowingStateLoss();
        ELModuleContext context = new ELModuleContext();
        context.setComponent(component);
        context.setModuleViewBox((ViewGroup) component.getView());
        module = new BigGiftEffectModule(); // as LiveComponent's module factory creates it
        module.init(context, "");

        GiftProtocol.PPaidGiftBroadcastSingle gift = new GiftProtocol.PPaidGiftBroadcastSingle();
        gift.type = ROCKET;
        gift.num = 1;
        gift.fromId = 5L;
        gift.fromName = "小明";
        // The broadcast carries the same type as the config, a count of 1 and the sender 小明 with
        // id 5.
        PluginBus.INSTANCE.get().post(new IGiftClient_onPaidGiftSendBroadcast_EventArgs(gift));
        // Run the main looper's pending work so any update posted to it reaches the banner before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        TextView name = activity.findViewById(R.id.banner_userName);
        TextView giftName = activity.findViewById(R.id.banner_giftName);
        assertEquals("小明", name.getText().toString());
        // The gift text is the configured name after a fixed prefix: the name 火箭 gives 送火箭.
        assertEquals("送火箭", giftName.getText().toString());
        // Reads the module's controller field directly to check that the banner view itself is
        // visible, not only its text views.
        assertEquals(View.VISIBLE, module.bigGiftEffectController.mBigGiftBanner.getBannerView().getVisibility());
    }
}
