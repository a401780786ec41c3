/*
 * Declares what the gift-pk presenter drives on screen: a readiness notice, the logo, pk bar
 * visibility, countdown text, score progress from PickInfoRsp and ActPickNotice, per-anchor
 * support and pick-style views, and a score animation. For a running match the notice handler
 * calls readyingShow, showPkBar, whatViewShow, progressBgShow and supportsUiShow in that order,
 * then showLogo. The pkMode values passed in come from the notice's type field.
 */
package com.yy.mobile.ui.pk.giftmodule;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.yy.mobile.mvp.MvpView;

import static com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.ActPickNotice;
import static com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.AnchorPickInfo;
import static com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.PickInfoRsp;

/**
 * 礼物 pk 的界面：选主播、比分条、倒计时
 */
public interface NewPkActivitiesGiftMvpView extends MvpView {

    void whatViewShow(int pkMode);

    NewPkActivitiesGiftComponent getFrgament();

    void reset();

    void showToast(String msg);

    void readyingShow(String msg, boolean isShow);

    void hideLogo();

    void showLogo(String logoUrl, int pkMode);

    void showPkBar();

    void hidePkBar();

    void countDownShow(String leftTime, int pkMode);

    FragmentManager getComponentFragmentManager();

    void setFullPicks(long picks);

    void setHighPicks(long picks);

    void progressBgShow(PickInfoRsp mPickInfoRsp, ActPickNotice mNotice);

    void supportsUiShow(AnchorPickInfo anchorOne, AnchorPickInfo anchorTwo, int pkMode);

    void pickStyleUiShow(AnchorPickInfo anchorOne, AnchorPickInfo anchorTwo, int pkMode);

    Activity getComponentActivity();

    void pickScoreAnimShow(long value);

    void updateCurPickLayoutType(boolean isAnchorOne);
}
