/*
 * Presenter that the programme strip calls on the replay page. It keeps the replay's programme id,
 * which it only writes into the log. Asking for an anchor's profile goes to the profile core, and
 * a tap on the anchor opens the personal card. The lifecycle callbacks from the strip do nothing
 * here.
 */
package com.yy.mobile.ui.mobilelive.replay;

import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.ui.programinfo.ProgramInfoFragment;
import com.yy.mobile.ui.programinfo.mvp.IProgramInfoPresenter;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.profile.IProfileCore;

/**
 * 回放页顶部主播信息的 presenter: 记住回放的节目 id, 请求主播资料, 点主播头像打开名片.
 */
public class ReplayProgramInfoPresenter implements IProgramInfoPresenter {
    private final ProgramInfoFragment mProgramInfoFragment;
    private String mPid;

    public ReplayProgramInfoPresenter(ProgramInfoFragment programInfoFragment) {
        mProgramInfoFragment = programInfoFragment;
    }

    public void setPid(String pid) {
        mPid = pid;
    }

    public String getPid() {
        return mPid;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void profileAnchor(long uid) {
        MLog.info("ReplayProgramInfoPresenter", "profileAnchor uid=" + uid + ", pid=" + mPid);
        ICoreManagerBase.getCore(IProfileCore.class).requestProfile(uid);
    }

    @Override
    public void clickAnchorInfo(long uid) {
        // The card is shown as a signed anchor with a dimmed backdrop; the fragment manager is
        // passed only when the strip fragment has one.
        PersonalInfoCardBuilder builder = new PersonalInfoCardBuilder(uid).setIsSignAnchor(true).setHasDimBehind(true);
        if (mProgramInfoFragment != null && mProgramInfoFragment.getFragmentManager() != null) {
            builder.withFragmentManager(mProgramInfoFragment.getFragmentManager());
        }
        builder.show();
    }
}
