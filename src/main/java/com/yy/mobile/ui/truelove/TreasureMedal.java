/*
 * Singleton that caches the current user's true-love group data from bus events and paints medal
 * bitmaps at runtime. The private constructor subscribes to the group-info query event, so the
 * cache can fill only after instance() has run once; dispose clears the cache along with
 * mLumMaiFlag and mBgLevel. getTrueloveBg does the painting: a background stretched to the medal
 * size, an optional square icon at the left, and white text centred in the remaining space.
 */
package com.yy.mobile.ui.truelove;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.yy.live.module.treasure.UIResHelper;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.truelove.TrueLoveInfo;

import io.reactivex.functions.Consumer;

/**
 * 真爱团勋章：缓存自己在当前主播真爱团的信息，绘制公屏/弹幕/主播卡片上的勋章
 */
public class TreasureMedal {

    private static final String TAG = "TreasureMedal";

    /** 勋章尺寸(dp)，与公屏勋章一致 */
    private static final int MEDAL_WIDTH_DP = 47;
    private static final int MEDAL_HEIGHT_DP = 15;

    private static TreasureMedal sInstance;

    /**
     * Replaced by whatever each group-info event carries, and cleared by dispose.
     */
    private TrueLoveInfo.TreasureGroupData mTrueLoveInfo;
    private boolean mLumMaiFlag;
    private String mBgLevel;

    public static synchronized TreasureMedal instance() {
        if (sInstance == null) {
            sInstance = new TreasureMedal();
        }
        return sInstance;
    }

    private TreasureMedal() {
        // The constructor runs only from instance(), so there is one subscription, and every later
        // group-info result overwrites the cached data.
        RxBus.getDefault().register(ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs.class)
                .subscribe(new Consumer<ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs>() {
                    @Override
                    public void accept(ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs args) {
                        mTrueLoveInfo = args.getTreasureGroupData();
                    }
                });
    }

    /** 自己在当前主播真爱团的信息，未查询到时为null */
    public static TrueLoveInfo.TreasureGroupData getTrueLoveInfo() {
        // Going through instance() creates the singleton and starts listening on first use, so an
        // early call returns null until an event arrives.
        return instance().mTrueLoveInfo;
    }

    /** 踩麦勋章闪烁状态 */
    public void setLumMaiFlag(boolean flag) {
        mLumMaiFlag = flag;
    }

    /** 主播段位等级 */
    public void setBgLevel(String bgLevel) {
        MLog.info(TAG, "setBgLevel: %s, lumMai = %b", bgLevel, mLumMaiFlag);
        mBgLevel = bgLevel;
    }

    /** 离开直播间时清除缓存 */
    public void dispose() {
        mTrueLoveInfo = null;
        mLumMaiFlag = false;
        mBgLevel = null;
    }

    /** 真爱团等级底图 */
    public Drawable getTrueloveLvBg(int lv, Context context) {
        // The two-argument getDrawable with a null theme needs API 21 or later.
        return context.getResources().getDrawable(UIResHelper.getTreasureGroupMedalRes(lv), null);
    }

    /** 粉丝等级图标：等级数字 */
    public Drawable getTrueloveFanslvImg(int fansLv, Context context) {
        // Square bitmap, one medal height per side; e.g. at density 2.0, 15 dp becomes 30 px and
        // the number is centred at x 15.
        int size = dp(MEDAL_HEIGHT_DP, context);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = textPaint(size);
        canvas.drawText(String.valueOf(fansLv), size / 2f, baseline(paint, size), paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * 勋章：底图上左侧画等级图标，右侧写勋章名
     *
     * @param background 底图
     * @param foreground 等级图标，可为null
     * @param medalName  勋章名
     */
    public Drawable getTrueloveBg(Drawable background, Drawable foreground, String medalName, Context context) {
        int width = dp(MEDAL_WIDTH_DP, context);
        int height = dp(MEDAL_HEIGHT_DP, context);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (background != null) {
            background.setBounds(0, 0, width, height);
            background.draw(canvas);
        }
        int left = 0;
        if (foreground != null) {
            // The icon is a square of the medal height at the left edge, and left moves past it so
            // the text does not overlap it.
            foreground.setBounds(0, 0, height, height);
            foreground.draw(canvas);
            left = height;
        }
        if (!TextUtils.isEmpty(medalName)) {
            Paint paint = textPaint(height);
            // Centre of the area right of the icon: at density 2.0 the medal is 94 by 30 px, so
            // with an icon the text centre is 30 + 64/2 = 62, and without one it is 47.
            canvas.drawText(medalName, left + (width - left) / 2f, baseline(paint, height), paint);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** 段位专属勋章 */
    public Drawable getSpecialMedalDrawable(int lv, String medalName, Context context) {
        return getTrueloveBg(getTrueloveLvBg(lv, context), null, medalName, context);
    }

    public Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /** 主播卡片上的勋章放大一倍 */
    public Bitmap toBig(Bitmap bitmap) {
        // Both sides are doubled, e.g. 94 by 30 px becomes 188 by 60 px.
        return getResizedBitmap(bitmap, bitmap.getWidth() * 2, bitmap.getHeight() * 2);
    }

    private static Paint textPaint(int height) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Text is 70% of the height, e.g. 21 px on a 30 px medal.
        paint.setTextSize(height * 0.7f);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    private static float baseline(Paint paint, int height) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their mean from half the height
        // centres the glyphs vertically; e.g. height 30, ascent -20 and descent 5 give 15 + 7.5 =
        // 22.5.
        return height / 2f - (fm.ascent + fm.descent) / 2f;
    }

    private static int dp(int dp, Context context) {
        // Rounds to the nearest pixel and keeps at least 1 because Bitmap.createBitmap rejects a
        // zero size; e.g. 15 dp at density 1.5 gives 22.5 + 0.5 = 23 px.
        return Math.max(1, (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f));
    }
}
