// Stand-in for the bubble layout's arrow side.
package com.yy.mobile.ui.widget.bubblelayout;

public enum ArrowDirection {
    LEFT(0),
    TOP(1),
    RIGHT(2),
    BOTTOM(3);

    public final int value;

    ArrowDirection(int value) {
        this.value = value;
    }

    public static ArrowDirection fromInt(int value) {
        for (ArrowDirection d : values()) {
            if (d.value == value) {
                return d;
            }
        }
        return LEFT;
    }
}
