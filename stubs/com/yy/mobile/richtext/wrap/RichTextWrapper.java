// Stand-in for the host app's rich-text TextView wrapper; shows the text as is.
package com.yy.mobile.richtext.wrap;

import android.widget.TextView;

public class RichTextWrapper {
    private final TextView textView;

    public RichTextWrapper(TextView textView) {
        this.textView = textView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setMaxWidth(int maxWidth) {
        textView.setMaxWidth(maxWidth);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
