// Stand-in for the host app's base status page fragment: an icon and a text, clickable to retry.
package com.yy.mobile.ui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbsStatusFragment extends android.support.v4.app.Fragment implements IStatusFragment {
    public static final String ARG_ICON = "status_icon";
    public static final String ARG_TEXT = "status_text";
    public static final String ARG_TEXT_STRING = "status_text_string";

    protected View.OnClickListener mListener;

    @Override
    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public View.OnClickListener getListener() {
        return mListener;
    }

    protected static Bundle args(int icon, int text, CharSequence textString) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_ICON, icon);
        bundle.putInt(ARG_TEXT, text);
        if (textString != null) {
            bundle.putCharSequence(ARG_TEXT_STRING, textString);
        }
        return bundle;
    }

    /** The text shown when the arguments name none. */
    protected CharSequence defaultText() {
        return "";
    }

    /** The text this page shows. */
    public CharSequence getStatusText() {
        Bundle args = getArguments();
        if (args != null) {
            CharSequence s = args.getCharSequence(ARG_TEXT_STRING);
            if (!TextUtils.isEmpty(s)) {
                return s;
            }
            int res = args.getInt(ARG_TEXT, 0);
            if (res > 0 && getContext() != null) {
                return getContext().getString(res);
            }
        }
        return defaultText();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        Bundle args = getArguments();
        int icon = args != null ? args.getInt(ARG_ICON, 0) : 0;
        if (icon > 0) {
            ImageView image = new ImageView(inflater.getContext());
            image.setImageResource(icon);
            root.addView(image);
        }
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(getStatusText());
        root.addView(text);
        root.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(v);
            }
        });
        return root;
    }
}
