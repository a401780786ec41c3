/*
 * Decides, per user id, when the turntable guide may appear, and holds the guide page addresses
 * and the help web view size. needPlayGuideWebView allows at most one true per calendar day, and
 * needPlayGuideTipShow allows one true per three whole days. Each records the moment it returns
 * true in that user's AccountPref, so a call that returns true also uses up the allowance. The
 * constants are fixed in static blocks when the class loads.
 */
package com.yy.mobile.ui.turntable.guide;

import com.teldafen.mobile.spdt.Spdt;
import com.teldafen.mobile.spdt.annotation.VIVO;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.utils.DateUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.pref.AccountPref;
import com.yymobile.core.domain.DomainManager;

import java.util.Date;

public class TurnTableGuideControl {

    public static final String TurnTableGuideWebUrl;
    public static final String TurntableBannerHelpUrl;
    public static final int BannerHelpWebViewWidth;
    public static final int BannerHelpWebViewHeight;

    /**
     * Compares today's "yyyy-MM-dd" string with the one stored under the uid-prefixed key. On a
     * first call or a new day it stores today and returns true, so a second call the same day
     * returns false.
     */
    public static boolean needPlayGuideWebView(long uid) {
        long id = uid;
        AccountPref pref = AccountPref.instance(id);

        String currentDate = DateUtils.dateToString(new Date(), "yyyy-MM-dd");
        StringBuilder sb = new StringBuilder();
        sb.append(id);
        sb.append("NeedShowPlayWebViewKey");
        String key = sb.toString();

        String date = pref.getString(key, "");
        if (!"".equals(date) && date.equals(currentDate)) {
            return false;
        } else {
            pref.put(key, currentDate);
            return true;
        }
    }


    public static boolean needPlayGuideTipShow(long uid) {
        long id = uid;
        AccountPref pref = AccountPref.instance(id);
        StringBuilder sb = new StringBuilder();
        sb.append(id);
        sb.append("NeedGuideTipsShowKey");
        String key = sb.toString();
        long currentTime = System.currentTimeMillis();
        long saveTime = pref.getLong(key, 0);
        long DayTimeMills = 24 * 60 * 60 * 1000;
        // A missing entry reads as 0, so the first call sees decades elapsed and returns true. The
        // division is on longs and truncates before 0.5 is added, so 71 hours gives 2 and returns
        // false, while 72 hours gives 3, saves the new time and returns true.
        long betweenDays = (long) ((currentTime - saveTime) / (DayTimeMills) + 0.5);

        if (betweenDays >= 3) {
            pref.putLong(key, currentTime);
            return true;
        } else {
            return false;
        }
    }

    static {
        if (Spdt.currentFlavor() instanceof VIVO) {
            TurnTableGuideWebUrl = "https://" + DomainManager.getWebYYCom()
                    + "/ly_big_wheel/xiaomi_popup.html?type=2";
        } else {
            TurnTableGuideWebUrl = "https://web.yy.com/big_wheel/xiaomi_popup.html?type=2";
        }
    }

    static {
        if (Spdt.currentFlavor() instanceof VIVO) {
            TurntableBannerHelpUrl = "https://" + DomainManager.getWebYYCom() + "/ly_big_wheel/popup.html";
        } else {
            TurntableBannerHelpUrl = "https://web.yy.com/big_wheel/popup.html";
        }
    }

    static {
        // Both sizes are converted from dp to pixels once, at class load, using the application
        // context held by BasicConfig.
        BannerHelpWebViewWidth = (int) ResolutionUtils.convertDpToPixel(280, BasicConfig.getInstance().getAppContext());
    }

    static {
        BannerHelpWebViewHeight = (int) ResolutionUtils.convertDpToPixel(290, BasicConfig.getInstance().getAppContext());
    }
}
