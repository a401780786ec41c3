/*
 * A centred progress dialog that waits until the turntable is told to open. popuComponent shows it
 * under TAG, and dismiss looks it up by that same tag. While started, it listens on the RxBus for
 * the show-turntable event, which TurnTableController.loadTurnTable posts, and closes itself when
 * that event arrives. The subscription is disposed in onDestroy.
 */
package com.yy.mobile.ui.turntable;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onShowTurnTable_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.utils.ViewUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The wait shown from a tap on the turntable entry until the turntable opens.
 */
public class TurnTableLoading extends BasePopupComponent {
    public static final String TAG = "TurnTableLoading";
    private Disposable mShowDisposable;

    public static void popuComponent(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        // The tag is what lets dismiss and the fragment manager find this same dialog later.
        ViewUtils.showPopupComponent(activity, activity.getSupportFragmentManager(), new Bundle(),
                TurnTableLoading.class, TAG);
    }

    public static void dismiss(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        // With no dialog under the tag, because it was never shown or is already closed, there is
        // nothing to dismiss.
        TurnTableLoading loading = (TurnTableLoading) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (loading != null) {
            // Allowing state loss keeps a dismissal made after the activity saved its state from
            // throwing.
            loading.dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside closes the wait, so the user is not held there if the turntable never
        // opens.
        dialog.setCanceledOnTouchOutside(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ProgressBar(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each show-turntable event that arrives while subscribed closes this dialog.
        mShowDisposable = RxBus.getDefault().register(IChannelTurntableClient_onShowTurnTable_EventArgs.class)
                .subscribe(new Consumer<IChannelTurntableClient_onShowTurnTable_EventArgs>() {
                    @Override
                    public void accept(IChannelTurntableClient_onShowTurnTable_EventArgs args) {
                        dismissAllowingStateLoss();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Null when onStart never ran.
        if (mShowDisposable != null) {
            mShowDisposable.dispose();
        }
        super.onDestroy();
    }
}
