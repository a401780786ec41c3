// Stand-in for the host app's task / medal core interface.
package com.yymobile.core.cavalier;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.IBaseCore;
import com.yymobile.core.channel.ChannelMessage;

import java.util.List;

public interface ITaskCore extends IBaseCore {
    void queryTaillightInfo(long uid);

    void reSetTailLightInfo();

    void queryMedalUpdateInfo(long uid);

    void queryUserMedalInfo(List<Uint32> uids, int medalType);

    UserMedalInfo getCurrentUserMedalInfo();

    String getMedalIdUrl(int medalId, int medalType);

    String getTailLightIdUrl(int medalId, int medalType);

    /** Puts the medal image (or the default drawable) at the medal place of the message text. */
    SpannableStringBuilder getMedalMessage(Context context, ChannelMessage message, SpannableStringBuilder spannable,
                                           int defaultDrawableId, int width, int height, String url);

    void uploadClickEvent();

    void setCommonMarqueeIsShow(boolean show);

    boolean getCommonMarqueeShowState();

    void quereyComsumeTaskInfo(long uid, long topSid, long subSid);

    void showTailDialog(Context context);

    void setComboTaskWebViewState(long uid, boolean show);

    void setComsumeTaskWebViewState(long uid, boolean show);

    void setDialogCount(int count);

    int getDialogCount();

    NTCommonInfo getCurrentNTCommonInfo();

    void resetCurrentNTCommonInfo();
}
