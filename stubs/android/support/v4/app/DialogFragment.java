// Stand-in for android.support.v4.app.DialogFragment: runs on a framework android.app.DialogFragment host.
package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Unlike the support library, style, theme, cancelable flag and dialog are held by the framework
 * host from createFrameworkHost, and show() goes through the framework FragmentManager.
 */
public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_NO_TITLE = 1;
    public static final int STYLE_NO_FRAME = 2;
    public static final int STYLE_NO_INPUT = 3;

    public DialogFragment() {
    }

    @Override
    android.app.Fragment createFrameworkHost() {
        return new FrameworkDialogFragmentHost(this);
    }

    private FrameworkDialogFragmentHost host() {
        return (FrameworkDialogFragmentHost) frameworkHost();
    }

    public void setStyle(int style, int theme) {
        host().setStyle(style, theme);
    }

    public int getTheme() {
        return host().getTheme();
    }

    public void show(FragmentManager manager, String tag) {
        host().show(manager.framework(), tag);
    }

    public void dismiss() {
        host().dismiss();
    }

    public void dismissAllowingStateLoss() {
        host().dismissAllowingStateLoss();
    }

    public Dialog getDialog() {
        return host().getDialog();
    }

    public void setCancelable(boolean cancelable) {
        host().setCancelable(cancelable);
    }

    public boolean isCancelable() {
        return host().isCancelable();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return host().frameworkCreateDialog(savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        host().frameworkDismiss(dialog);
    }
}
