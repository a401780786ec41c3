// Stand-in for the host app's cache of the PK activity "pick an anchor" data shared by the gift panels.
package com.yymobile.core.newpk;

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity;

public class NewPkActivitiesGiftDataCore {
    private static final NewPkActivitiesGiftDataCore INSTANCE = new NewPkActivitiesGiftDataCore();

    public int type;
    public int mStatus;
    public String mAnchorTips;
    public String mAnchorBtnTips;
    public String mAnchorDsc;
    private Activity.AnchorPickInfo anchorOne;
    private Activity.AnchorPickInfo anchorTwo;

    public static NewPkActivitiesGiftDataCore getInstance() {
        return INSTANCE;
    }

    public void setAnchorPickInfo(Activity.AnchorPickInfo one, Activity.AnchorPickInfo two) {
        anchorOne = one;
        anchorTwo = two;
    }

    public Activity.AnchorPickInfo getAnchorOne() {
        return anchorOne;
    }

    public Activity.AnchorPickInfo getAnchorTwo() {
        return anchorTwo;
    }

    public void resetCore() {
        type = 0;
        mStatus = 0;
        mAnchorTips = null;
        mAnchorBtnTips = null;
        mAnchorDsc = null;
        anchorOne = null;
        anchorTwo = null;
    }
}
