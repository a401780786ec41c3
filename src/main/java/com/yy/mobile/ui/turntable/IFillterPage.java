package com.yy.mobile.ui.turntable;

/** A page of the v1 turntable's flipper. */
public interface IFillterPage {
    /** The page at {@code index} was flipped to. */
    void onSelected(int index, boolean selected);
}
