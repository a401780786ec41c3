/*
 * Exercises the encourage-gift prompt that EncourageGiftForActPresenter places in a
 * RelativeLayout. setUp logs in, sends RxJava computation work to a TestScheduler and registers
 * proxy cores that name the top-mic user 888 and record each gift sent. prompt() gives the
 * activity-scoped view model one configured gift and moves the virtual clock forward until the
 * prompt shows. The tests then check that one tap sends the gift, and that three prompts left to
 * time out stop further prompts.
 */
package com.yy.mobile.ui.profile.encouragegift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.gift.IGiftCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class EncourageGiftViewModuleTest {
    /**
     * Virtual clock: timed work on the computation scheduler runs only when the test calls
     * advanceTimeBy.
     */
    private final TestScheduler time = new TestScheduler();
    /**
     * Each sent gift is recorded as "giftArg->receiverArg" from the first two sendGiftWithResult
     * arguments.
     */
    private final List<String> sent = new ArrayList<>();
    private FragmentActivity activity;
    private RelativeLayout root;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        LoginUtil.login(1001L, ThirdType.None);
        // Must run before the presenter starts any timers, or they would run on the real
        // computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        // The channel core answers 888 for getCurrentTopMicId and null for everything else, so 888
        // becomes the gift's receiver.
        CoreFactory.registerCore(IChannelLinkCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IChannelLinkCore.class}, (p, m, a) -> m.getName().equals("getCurrentTopMicId") ? 888L : null));
        // the test's own answer: the gift is paid for
        CoreFactory.registerCore(IGiftCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IGiftCore.class}, (p, m, a) -> {
                    if (!m.getName().equals("sendGiftWithResult")) return null;
                    sent.add(a[0] + "->" + a[1]);
                    // Returns an Observable that emits once, so the send completes at once.
                    return Observable.just(0);
                }));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        root = new RelativeLayout(activity);
        activity.setContentView(root);
        new EncourageGiftForActPresenter().init(root);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        LoginUtil.logout();
        CoreFactory.registerCore(IChannelLinkCore.class, null);
        CoreFactory.registerCore(IGiftCore.class, null);
    }

    /** Joins the model the presenter shows and hands it the configured gift; waits for its timeout. */
    private EncourageGiftViewModule prompt() {
        // ViewModelProviders scoped to the activity returns the same model instance that the
        // presenter observes.
        EncourageGiftViewModule module = ViewModelProviders.of(activity).get(EncourageGiftViewModule.class);
        // The first constructor value, 20, is the one that reaches sendGiftWithResult as its first
        // argument, giving "20->888".
        module.initEncourageGifts(Collections.singletonList(new GiftConfigRepository.EncourageGiftInfo(20, 1L, 10L, 2)));
        // Ten virtual seconds pass and then the main looper runs, so the prompt's visibility
        // change reaches the views.
        time.advanceTimeBy(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return module;
    }

    @Test
    public void aTimedPromptSendsTheConfiguredGiftWithOneTap() {
        // No prompt view exists until the first prompt.
        assertNull(root.findViewById(R.id.tvEncourage));
        prompt();
        View button = root.findViewById(R.id.tvEncourage);
        assertTrue(button.isShown());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("20->888"), sent);
        // After one send the button is disabled, which blocks a second tap.
        assertFalse(button.isEnabled());
    }

    @Test
    public void threeIgnoredPromptsStopThePrompt() {
        for (int i = 0; i < 3; i++) {
            EncourageGiftViewModule module = prompt();
            assertEquals(Boolean.TRUE, module.isShowView().getValue());
            // Five more virtual seconds with no tap hide the prompt. Each pass of the loop counts
            // as one ignored prompt.
            time.advanceTimeBy(5, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Boolean.FALSE, module.isShowView().getValue());
        }
        // After three ignored prompts the shared limit manager blocks the prompt, so a fourth
        // prompt() stays hidden and no gift is ever sent.
        assertTrue(LimitEncourageManager.INSTANCE.isLimitShowEncourage());
        assertEquals(Boolean.FALSE, prompt().isShowView().getValue());
        assertTrue(sent.isEmpty());
    }
}
