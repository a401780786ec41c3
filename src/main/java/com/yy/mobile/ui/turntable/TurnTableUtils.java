/*
 * Small helpers for the turntable screens: rule page address by kind, spin-button label, CPU
 * count, rounded-corner bitmap, padding for gift counts, and a check for prepaid gift types. The
 * only state is progressCommonCenterY, which is fixed once when the class loads.
 */
package com.yy.mobile.ui.turntable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.ResolutionUtils;
import com.yymobile.core.gift.GiftConfigParser;

public class TurnTableUtils {

    /**
     * Selects which rule page creatRuleWebUrl returns.
     */
    public enum RuleWebViewType {
        TurnTable,
        BigWinner
    }

    /** Centre line of the lucky-lottery progress bar inside its container. */
    public static int progressCommonCenterY =
            (int) ResolutionUtils.convertDpToPixel(30, BasicConfig.getInstance().getAppContext());

    /**
     * Only BigWinner gets its own page; TurnTable and null both get the turntable page.
     */
    public static String creatRuleWebUrl(RuleWebViewType type) {
        if (type == RuleWebViewType.BigWinner) {
            return "https://web.yy.com/big_wheel/rule.html?type=bigwinner";
        }
        return "https://web.yy.com/big_wheel/rule.html?type=turntable";
    }

    public static String getLotteryButtonInfoByTimes(int times) {
        // A count of 1 gives the single-spin label; any other count, for example 10, gives "10连抽".
        return times == 1 ? "单抽" : times + "连抽";
    }

    public static int getNumberCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Returns a new bitmap of the same size; the input is left unchanged.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        // SRC_IN keeps the source pixels only where the rounded rect was drawn, so the corners
        // outside it stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /** Pads the gift count with spaces to {@code length} characters so the svga text lines up. */
    public static String alignGiftNum(String num, int length) {
        // Null counts as empty. For example, "12" with length 4 gives "12" followed by two spaces;
        // a value already longer is not cut.
        StringBuilder sb = new StringBuilder(num == null ? "" : num);
        while (sb.length() < length) {
            sb.append(' ');
        }
        return sb.toString();
    }

    /** Turntable (prepaid) gifts play their big effect once per gift sent. */
    public static boolean isPrePaidGiftBigGiftType(Integer type) {
        // A null type gives false without consulting the config parser.
        return type != null && GiftConfigParser.getInstance().getGiftConfigItemByType(type) instanceof GiftConfigParser.PrePaidGiftConfigItem;
    }
}
