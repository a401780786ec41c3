// Stand-in for the host app's listener that adds the "V" (verified) mark to a head picture.
package com.yymobile.core.mic.uicore;

import android.widget.ImageView;

public interface HeadPicAddVLinstener {
    void requestHeadAddV(long uid, int position, ImageView addVView);
}
