// Stand-in for the host app's interface that the live plugin implements to serve the host.
package com.yymobile.core.mobilelive;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;

import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.common.AbsStatusFragment;
import com.yy.mobile.ui.firstrecharge.core.IFirstRechargeBanner;
import com.yy.mobile.ui.startask.AbsRechargeTaskProgressController;
import com.yy.mobile.ui.startask.AbsTaskManager;
import com.yy.mobile.ui.truelove.ITreasureNewMainEntrance;
import com.yymobile.core.IBaseCore;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.live.livedata.HomeItemInfo;

import java.util.Map;

public interface ILivePluginCore extends IBaseCore {
    int getWebViewControllerScreenWidth();

    int getWebViewControllerScreenHeight();

    float getWebViewControllerScreenScale();

    boolean instanceofTemplateActivity(Context activity);

    AbsStatusFragment getNoMobileLivePersonalReplayDateFragmentInstance(long uid, boolean isMine);

    BasePopupComponent getNewPrivateChatComponentInstance();

    AbsRechargeTaskProgressController getRechargeTaskProgressController(Activity activity, RelativeLayout layout, int extractId);

    AbsTaskManager getTaskManager();

    void sendStatistic(HomeItemInfo info);

    boolean capableHardwareDecode();

    void checkHardwareDecodeIllegalState(boolean illegal);

    boolean shouldUseHardwareDecode();

    String getAppId();

    IFirstRechargeBanner getFirstRechargeBanner();

    ITreasureNewMainEntrance getTreasureNewMainEntranceInstance();

    void reqSignHistory(long uid);

    boolean isFromFeedBack();

    void setFromFeedBack(boolean isFromFeedBack);

    String getRechargeUrl(String deposit, String from, String price);

    Drawable getRoleIconByUid(long uid);

    void queryUserInfo(long uid);

    GiftConfigItemBase getGiftConfigItemByType(int type);

    void queryFreeGift();

    void sendFreeGift(int giftId, long targetUid, int targetMicId);

    void sendGift(int giftId, long targetUid, int num, int targetMicId);

    void sendGift(int giftId, long targetUid, int num, int targetMicId, Map<String, String> data, boolean isShowComb);

    void showTaskCenterComponent(FragmentActivity activity, String url, boolean isFull);
}
