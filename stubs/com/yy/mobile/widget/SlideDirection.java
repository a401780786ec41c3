// Stand-in for the SlidableLayout widget's slide direction.
package com.yy.mobile.widget;

public enum SlideDirection {
    Next, Prev, Origin
}
