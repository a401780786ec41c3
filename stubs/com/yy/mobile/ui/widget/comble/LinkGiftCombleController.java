// Stand-in for the host app's gift combo (comble) controller: whether its combo bar is on screen.
package com.yy.mobile.ui.widget.comble;

public class LinkGiftCombleController {
    /** True while the combo bar is shown. */
    public static boolean CombleVisibility = false;
}
