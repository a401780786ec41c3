// Stand-in for the host app's basic portrait (face) loader.
package com.yy.mobile.ui.home;

import android.text.TextUtils;
import android.widget.ImageView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;

public class BasicFaceHelper {

    /** Loads a user's portrait: the custom url when there is one, else the default portrait. */
    public static void loadFace(String url, int iconIndex, FaceHelperFactory.FaceType type, ImageView view,
                                ImageConfig config, int defaultRes) {
        if (view == null) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadImage(url, view, config, defaultRes, defaultRes);
        } else if (defaultRes != 0) {
            view.setImageResource(defaultRes);
        }
    }
}
