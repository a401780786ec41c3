// Stand-in helper: the framework android.app.DialogFragment that carries a support DialogFragment and forwards its lifecycle.
package android.support.v4.app;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the support library, which runs dialog fragments under the support FragmentManager, the
 * owner's dialog is made, shown and dismissed by this framework DialogFragment, whose callbacks
 * drive the owner's; start-side steps run after super and stop-side steps before it.
 */
public class FrameworkDialogFragmentHost extends android.app.DialogFragment {

    final DialogFragment owner;

    /** Used only if the framework re-creates the fragment from saved state; such a host shows nothing. */
    public FrameworkDialogFragmentHost() {
        this(null);
    }

    FrameworkDialogFragmentHost(DialogFragment owner) {
        this.owner = owner;
    }

    Dialog frameworkCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    void frameworkDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return owner == null ? super.onCreateDialog(savedInstanceState) : owner.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (owner != null) owner.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner != null) owner.onDismiss(dialog);
        else super.onDismiss(dialog);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (owner != null) owner.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (owner != null) HostCalls.created(owner, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return owner == null ? null : owner.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (owner != null) owner.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (owner != null) owner.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (owner != null) owner.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (owner != null) HostCalls.started(owner);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (owner != null) HostCalls.resumed(owner);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (owner != null) owner.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (owner != null) owner.onConfigurationChanged(newConfig);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (owner != null) owner.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (owner != null) owner.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Always returns null, so the framework runs no Animator; the owner's view Animation is
     * started instead.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        if (owner != null) HostCalls.animate(owner, this, transit, enter);
        return null;
    }

    @Override
    public void onPause() {
        if (owner != null) HostCalls.pausing(owner);
        super.onPause();
    }

    @Override
    public void onStop() {
        if (owner != null) HostCalls.stopping(owner);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (owner != null) owner.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (owner != null) HostCalls.destroying(owner);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        if (owner != null) owner.onDetach();
        super.onDetach();
    }
}
