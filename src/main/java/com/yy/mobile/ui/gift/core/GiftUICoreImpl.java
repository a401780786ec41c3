/*
 * Holds gift UI state: icon visibility, icon bounds, and whether the gift panel is showing. The
 * panel flag is changed only by show and hide events on the default RxBus, subscribed in the
 * constructor. setGiftIconVisible just stores visibility, while showGiftIcon and hideGiftIcon also
 * post a change event when the value really changes.
 */
package com.yy.mobile.ui.gift.core;

import android.graphics.Rect;

import com.yy.android.sniper.annotation.sneak.DartsRegister;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftIconVisibleChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yymobile.core.AbstractBaseCore;

import io.reactivex.functions.Consumer;

@DartsRegister(dependent = IGiftUICore.class)
public class GiftUICoreImpl extends AbstractBaseCore implements IGiftUICore {
    private boolean mGiftIconVisible;
    private boolean mGiftComponentShow;
    private final Rect mGiftIconPosition = new Rect();

    public GiftUICoreImpl() {
        // Until the first show or hide event arrives, mGiftComponentShow reads false.
        RxBus.getDefault().register(IGiftUIListener_onGiftUIShow_EventArgs.class).subscribe(new Consumer<IGiftUIListener_onGiftUIShow_EventArgs>() {
            @Override
            public void accept(IGiftUIListener_onGiftUIShow_EventArgs args) {
                mGiftComponentShow = true;
            }
        });
        RxBus.getDefault().register(IGiftUIListener_onGiftUIHide_EventArgs.class).subscribe(new Consumer<IGiftUIListener_onGiftUIHide_EventArgs>() {
            @Override
            public void accept(IGiftUIListener_onGiftUIHide_EventArgs args) {
                mGiftComponentShow = false;
            }
        });
    }

    @Override
    public void setGiftIconVisible(boolean visible) {
        mGiftIconVisible = visible;
    }

    @Override
    public boolean isGiftIconVisible() {
        return mGiftIconVisible;
    }

    @Override
    public void showGiftIcon() {
        // Posting only on a real change means calling showGiftIcon twice sends one event, and a
        // prior setGiftIconVisible(true) suppresses it entirely.
        if (!mGiftIconVisible) {
            mGiftIconVisible = true;
            RxBus.getDefault().post(new IGiftUIListener_onGiftIconVisibleChanged_EventArgs(true));
        }
    }

    @Override
    public void hideGiftIcon() {
        if (mGiftIconVisible) {
            mGiftIconVisible = false;
            RxBus.getDefault().post(new IGiftUIListener_onGiftIconVisibleChanged_EventArgs(false));
        }
    }

    @Override
    public Rect getGiftIconPosition() {
        // Returns the stored Rect itself, so a caller that modifies it changes the stored
        // position.
        return mGiftIconPosition;
    }

    @Override
    public void setGiftIconPosition(Rect position) {
        // Copies the coordinates into the held Rect instead of keeping the argument; a null
        // position throws.
        mGiftIconPosition.set(position);
    }

    @Override
    public boolean isGiftComponentShow() {
        return mGiftComponentShow;
    }
}
