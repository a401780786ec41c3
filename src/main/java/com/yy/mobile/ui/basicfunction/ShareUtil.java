package com.yy.mobile.ui.basicfunction;

import android.net.Uri;

import com.yymobile.core.EnvUriSetting;
import com.yymobile.core.UriProvider;

/**
 * 直播间分享链接
 */
public class ShareUtil {

    public static final String SHARE_LIVE_PATH = "/share/live";

    /**
     * @param uid 分享者 uid
     * @param sid 频道顶级 id
     * @param ssid 子频道 id
     * @param anchorUid 主播 uid，0 表示不指定
     * @param from 来源，可为空
     */
    public static String splitShareUrl(long uid, long sid, long ssid, long anchorUid, String from) {
        Uri.Builder builder = Uri.parse(UriProvider.base(EnvUriSetting.getUriSetting()) + SHARE_LIVE_PATH).buildUpon()
                .appendQueryParameter("uid", String.valueOf(uid))
                .appendQueryParameter("sid", String.valueOf(sid))
                .appendQueryParameter("ssid", String.valueOf(ssid));
        if (anchorUid != 0L) {
            builder.appendQueryParameter("aid", String.valueOf(anchorUid));
        }
        if (from != null) {
            builder.appendQueryParameter("from", from);
        }
        return builder.build().toString();
    }
}
