/*
 * Callers drive a danmaku view through this contract. They open or close it, forward lifecycle
 * calls, tune how it looks, attach it to or detach it from a parent ViewGroup, keep per-level
 * counts, and place single items on a chosen line.
 */
package com.yy.mobile.ui.basicgunview;

import android.view.ViewGroup;

import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuClickListener;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuOpenStatus;

import java.util.HashMap;

/**
 * 弹幕视图: 画布版(DanmuViewCanvas)和 SurfaceView 版(DanmakuSurfaceView)共用的接口.
 */
public interface IDanmukuView {
    void setOpenView();

    void setCloseView();

    /** 弹幕是否已打开 */
    boolean onDanmuSwitch();

    void onResume();

    void onPause();

    void onDestory();

    void setDanMuAlpha(int alpha);

    void setScreenWidth(float width);

    void setLineSpace(int lineSpace);

    void setSpeed(float speed);

    void setDrawTime(int drawTime);

    void setOnClickListener(IDanmuClickListener listener);

    void setLines(int lines);

    int getLines();

    /**
     * showView takes the parent and layout params, while hideView takes only the parent, so
     * callers pass the same root they showed the view in.
     */
    void showView(ViewGroup root, ViewGroup.LayoutParams layoutParams);

    void hideView(ViewGroup root);

    void setVisibility(int visibility);

    void queryDanmuOpenStatus(IDanmuOpenStatus status);

    /** 各等级弹幕的显示数, key 为等级 */
    HashMap<Integer, Integer> getLevelMap();

    void setLevelMap(int level, int count);

    /** 把一发弹幕放到第 line 行 */
    void sendGunPower(GunNewPower gunPower, int line);

    void removeAllDanmakus(boolean isClearDrawingCache);
}
