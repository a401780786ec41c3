/*
 * Declares what a presenter can drive on the pick-voting bar: the layout for a pk mode, the
 * progress background from a PickInfoRsp and ActPickNotice, pick buttons, per-anchor counts,
 * countdown text, logo, toasts and the pick-increase animation. It also exposes the host Activity,
 * a FragmentManager and the owning NewPkActivitiesComponent so the caller can reach Android
 * context and the component.
 */
package com.yy.mobile.ui.pk;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.yy.mobile.mvp.MvpView;

import static com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.ActPickNotice;
import static com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.AnchorPickInfo;
import static com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.PickInfoRsp;
import static com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.PickRsp;

/**
 * 新表演（pk、draft、activity）pick 投票条的界面
 */
public interface NewPkActiviesMvpView extends MvpView {

    void whatViewShow(int pkMode);

    void progressBgShow(PickInfoRsp mPickInfoRsp, ActPickNotice mNotice);

    void pickBtnUiShow(PickRsp mPickRsp, int pickLayout, boolean isAnchorOne);

    void pickBtnDisable(int pkMode);

    void activitiesLogoShow(String logoUrl, int pkMode);

    /**
     * leftTime arrives as ready-made text; NewPkActivitiesUtils.getMinuteTime produces "mm:ss"
     * strings of this kind.
     */
    void countDownShow(String leftTime, int pkMode);

    void picksSingleUiShow(boolean isAnchorOne, int pickLayout, long pickCount);

    void picksUiShow(AnchorPickInfo anchorOne, AnchorPickInfo anchorTwo, int pkMode);

    void showPkBar();

    void hidePkBar();

    void reset();

    FragmentManager getComponentFragmentManager();

    void showToast(String msg);

    void increasePickAnim(boolean isAnchorOne, int pickLayout);

    void readyingShow(String msg, boolean isShow);

    void hideLogoIcon();

    Activity getComponentActivity();

    void release();

    NewPkActivitiesComponent getFrgament();
}
