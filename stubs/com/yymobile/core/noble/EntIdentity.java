// Stand-in for the host app's web entries (activity / task / true-love pages) and their url parameters.
package com.yymobile.core.noble;

public class EntIdentity {
    public static final String WEB_HOST = "https://web.yy.com";
    public static final String OLBUSINESS_WEB_URL_LANDSPACE = WEB_HOST + "/olbusiness/landscape.html";
    public static final String OLBUSINESS_WEB_URL_PORTAIT = WEB_HOST + "/olbusiness/portrait.html";
    public static final String TASK_SHOP_URL = WEB_HOST + "/task/shop.html";
    public static final String TASK_FIRSTLOGIN_REWARD_URL = WEB_HOST + "/task/firstlogin.html";
    public static final String WEEK_STAR_URL = WEB_HOST + "/weekstar";

    public enum WebEntry {
        channelTrueLoveOpen("/truelove/open.html"),
        channelTrueLoveRecharge("/truelove/recharge.html"),
        truelove_introduce("/truelove/introduce.html"),
        ture_love_new_web("/truelove/index.html"),
        true_love_person_fans_web("/truelove/fans.html"),
        task_list_web("/task/list.html"),
        week_task_reward_web("/task/reward.html");

        private final String path;

        WebEntry(String path) {
            this.path = path;
        }

        public String getUrl() {
            return WEB_HOST + path;
        }
    }

    public static String appendUrlParams(WebEntry entry, long anchorUid, long topSid, long subSid, long uid) {
        return entry.getUrl() + "?anchorUid=" + anchorUid + "&topSid=" + topSid + "&subSid=" + subSid + "&userUid=" + uid;
    }

    public static String appendTreasureUrlParams(WebEntry entry, long anchorUid, long topSid, long subSid, long uid) {
        return appendUrlParams(entry, anchorUid, topSid, subSid, uid) + "#/treasure";
    }

    public static String appendTureLoveFansUrlParams(WebEntry entry, long anchorUid, long topSid, long subSid, long uid,
                                                     String isAnchor, String medalName) {
        return appendUrlParams(entry, anchorUid, topSid, subSid, uid) + "&isAnchor=" + isAnchor + "&medalName="
                + android.net.Uri.encode(medalName == null ? "" : medalName) + "#/fans";
    }

    /** The week-star page (callers append "?anchoruid="). */
    public static String appendWeekStarParams() {
        return WEEK_STAR_URL + "/index.html";
    }
}
