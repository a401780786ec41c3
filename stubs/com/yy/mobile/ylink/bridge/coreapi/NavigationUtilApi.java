// Stand-in for the host's navigation API (web pages, profile, login, video pages, in-app links).
package com.yy.mobile.ylink.bridge.coreapi;

import android.content.Context;

public interface NavigationUtilApi {
    void toJSSupportedWebView(Context context, String url);

    void toJSSupportedWebView(Context context, String url, String title);

    void toAnchorInfo(Context context, long uid);

    void toAnchorInfo(Context context, long uid, int from);

    void toSignDetail(Context context);

    void toLianMaiFailed(Context context);

    void toLogin(Context context, boolean fromChannel, boolean forceLogin);

    void toPlayPreviewVideo(Context context, String videoUrl);

    void toPurePlayVideo(Context context, String videoUrl);

    void toCameraPerviewActivity(Context context);

    void navTo(Context context, String link);

    void toBindPhoneNumberActivity(android.support.v4.app.FragmentActivity activity, boolean fromChannel);
}
