/*
 * Backs ChannelLinkApi with two concurrent maps: chat medal lists keyed by user role, and integer
 * ids keyed by image name. The rest are passthroughs that read channel info from the channel core,
 * post activity web events on RxBus, or call the mic audience core before leaving. Each map is
 * created on its first successful put, so getChatMedals and getChatMedalImgs return null until
 * then. getChatMedalImgId turns a missing map or key into 0. Puts ignore empty keys, and removes
 * before any put do nothing.
 */
package com.yy.mobile.yyapi;

import android.text.TextUtils;

import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.ChannelLinkApi;
import com.yy.mobile.plugin.main.events.IWebViewClient_setActWebSite_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startWebByActId_EventArgs;
import com.yy.mobile.ui.audience.uicore.IMicAudienceCore;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChatMedalInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelLinkApiImpl extends ChannelLinkApi {
    private ConcurrentHashMap<String, List<ChatMedalInfo>> mChatMedals =null;
    private ConcurrentHashMap<String, Integer> mChatMedalImgs;

    public ChannelInfo getCurrentChannelInfo() {
        return ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
    }

	public void setChatMedal(String userRole, List<ChatMedalInfo> medals) {
		if (TextUtils.isEmpty(userRole) || FP.empty(medals)) {
			return;
		}
		MLog.info("ChannelLinkApiImpl", " setChatMedal -> medalId : " + userRole + " medals.size : " + medals);
		if (mChatMedals == null) {
			mChatMedals = new ConcurrentHashMap<String, List<ChatMedalInfo>>();
		}
		mChatMedals.put(userRole, medals);
	}

	public void removeChatMedal(String userRole) {
		// Logging comes before the checks, so ignored calls are recorded too.
		MLog.info("ChannelLinkApiImpl", " removeChatMedal -> medalId : " + userRole + " mChatMedals : " + mChatMedals);
		if (TextUtils.isEmpty(userRole) || mChatMedals == null) {
			return;
		}
		mChatMedals.remove(userRole);
	}

    public void putChatMedalImg(String pngName, int status) {
        if(TextUtils.isEmpty(pngName)) return;
        if(mChatMedalImgs == null) {
            mChatMedalImgs = new ConcurrentHashMap<String, Integer>();
        }
        mChatMedalImgs.put(pngName, status);
    }

    public void removeChatMedalImg(String pngName) {
        if(TextUtils.isEmpty(pngName) || mChatMedalImgs == null) return;
        mChatMedalImgs.remove(pngName);
    }

	@Override
	public Map<String, List<ChatMedalInfo>> getChatMedals() {
		return mChatMedals;
	}

    public Map<String, Integer> getChatMedalImgs() {
        return mChatMedalImgs;
    }

    @Override
    public int getChatMedalImgId(String pngName) {
        if(TextUtils.isEmpty(pngName) || mChatMedalImgs == null) return 0;
        Integer id = mChatMedalImgs.get(pngName);
        // Unboxing a null Integer would throw, so an absent key yields 0; e.g.
        // getChatMedalImgId("a.png") returns 0 before putChatMedalImg("a.png", 3) and 3 after it.
        return id == null ? 0 : id;
    }

    public void startAct(String actId, String listenKey) {
        // The arguments other than actId and listenKey are fixed here, and this class name is
        // passed as the last argument.
        RxBus.getDefault().post(new IWebViewClient_startWebByActId_EventArgs(actId, null, listenKey,
                false, false, 1000, "ChannelLinkApiImpl"));
    }

	public void setActWebSite(String actId, Map<String, Integer> actWebSite) {
		RxBus.getDefault().post(new IWebViewClient_setActWebSite_EventArgs(actId, actWebSite));
	}

	public void preLeaveChannel() {
		MLog.info("ChannelLinkApiImpl", "preLeaveChannel called");
		// The core lookup can return null, so the call is skipped when no IMicAudienceCore is
		// available.
		if (ICoreManagerBase.getCore(IMicAudienceCore.class) != null) {
			ICoreManagerBase.getCore(IMicAudienceCore.class).preLeaveChannel();
		}
	}
}
