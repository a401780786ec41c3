// Stand-in for the host app's basic-function core: the slide function panel, its actions and red dots, screen state, reports.
package com.yy.mobile.ui.basicfunction.uicore;

import com.yy.mobile.ui.basicfunction.ActionInfo;
import com.yymobile.core.IBaseCore;

import java.util.List;
import java.util.Map;

public interface IBasicFunctionCore extends IBaseCore {

    void setAction(ActionInfo actionInfo);

    void removeActionByTag(String actionTag);

    /** The actions set so far (what the slide function panel lists). */
    List<ActionInfo> getActionList();

    void addSlideMenuRedDot(String tag);

    void removeSlideMenuRedDot(String tag);

    /** Tags of the red dots added to the slide menu and not yet removed. */
    List<String> getSlideMenuRedDotList();

    void showSlideFunctionsComponent();

    void hideSlideFunctionsComponent();

    boolean isSlideFunctionComponentShowing();

    void showScreenElementsView();

    void setScreenOrientation(int orientation);

    void setLiveRoomBrightnessCache(int brightness);

    void setVoteActionHidden(boolean hidden);

    void setVoteActionCallBack(VoteActionCallBack callBack);

    void sendReportBasic(int type, int child, int style, long uid, String content, String extPar,
                         String extProductParam, Map<String, String> extendInfo);

    interface VoteActionCallBack {
        void onClick();
    }
}
