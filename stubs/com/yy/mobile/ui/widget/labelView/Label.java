// Stand-in for the host app's label (hot word tag) item.
package com.yy.mobile.ui.widget.labelView;

public class Label {
    public String text;
    public int classId;
    /** The text color of the tag (0 = the view's default). */
    public int tagTextColor;

    public Label(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
