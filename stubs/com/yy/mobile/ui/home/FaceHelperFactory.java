// Stand-in for the host app's portrait (face) loader factory.
package com.yy.mobile.ui.home;

import android.widget.ImageView;

import com.yy.mobile.image.ImageConfig;

public class FaceHelperFactory {

    public enum FaceType {
        FriendFace,
        GroupFace
    }

    /** Loads a user's portrait: the custom url when there is one, else the default portrait. */
    public static void loadFace(String url, int iconIndex, FaceType type, ImageView view, ImageConfig config,
                                int defaultRes) {
        BasicFaceHelper.loadFace(url, iconIndex, type, view, config, defaultRes);
    }
}
