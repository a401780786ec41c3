// Stand-in for the host app's channel controller core.
package com.yy.mobile.channel.core;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.ui.mobilelive.replay.ReplayLeaveInfo;
import com.yymobile.core.AbstractBaseCore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Hooks a host flavour overrides to take over a live-room action; the base intercepts nothing
// (every hook answers false / null).
public abstract class AbsChannelControllerCore extends AbstractBaseCore {
    public boolean ignoreHorizontalScreenImp() {
        return false;
    }

    public boolean isInterceptShowNoticeDialog(String title, String message, String okText, String cancelText,
                                               Function0<Unit> onOk, Function0<Unit> onCancel, Function0<Unit> onDismiss,
                                               int gravity, boolean cancelable, FragmentManager fragmentManager) {
        return false;
    }

    public boolean isInterceptShowLeaveChannelTip(long lastTopMicUid, FragmentActivity activity) {
        return false;
    }

    public boolean isInterceptShowSlideFunctionsComponent() {
        return false;
    }

    public boolean isInterceptPrivateChatComponent(long uid, FragmentManager fragmentManager) {
        return false;
    }

    public boolean isInterceptToMobileLiveReplayLeaveActivity(Activity activity, ReplayLeaveInfo info) {
        return false;
    }

    /** A host-provided program info fragment, or null to use the plugin's own. */
    public Object interceptNewProgramInfoFragmentInstance(long uid) {
        return null;
    }

    public boolean interceptShowSwipeControlTip(Activity activity) {
        return false;
    }

    public boolean interceptSuceefulNotify() {
        return false;
    }

    public boolean isInterceptShowPersonalCard(long uid, boolean hasDimBehind, int from, FragmentManager fragmentManager,
                                               boolean isAnchor) {
        return false;
    }

    public boolean isInterceptSubscribe(long uid) {
        return false;
    }

    public boolean isInterceptShowPortrait(String faceUrl, RecycleImageView imageView) {
        return false;
    }
}
