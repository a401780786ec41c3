/*
 * Opens the chat input and the hot-word popup in a live room. In landscape, an RxBus event is
 * posted and a ChatEmotionPopupComponent dialog is shown in the parent fragment's child fragment
 * manager. In portrait, the chat core is told to show its input, optionally prefilled with text.
 * Hot words are shown in a HotwordPopupWindow only for logged-in users, who also trigger a
 * statistics event; everyone else gets the login dialog instead.
 */
package com.yy.mobile.ui.chatemotion;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentShow_EventArgs;
import com.yy.mobile.ui.profile.HotwordPopupWindow;
import com.yy.mobile.util.FP;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ShowChatPresenter {
    public ShowChatPresenter() {
    }

    public void showChatComponent(Fragment fragment, boolean mIsLandscape) {
        if (mIsLandscape) {
            // The fragment is passed only so the landscape path can reach its parent's fragment
            // manager.
            showLandScapeChatComponent(fragment);
        } else {
            showPortraitChatComponent();
        }
    }

    public void showLandScapeChatComponent(FragmentManager fm) {
        showLandScapeChatComponent(fm, null);
    }

    public void showLandScapeChatComponent(Fragment fragment) {
        showLandScapeChatComponent(fragment, null);
    }

    public void showLandScapeChatComponent(Fragment fragment, @Nullable CharSequence charSequence) {
        // Nothing is shown when the fragment has no parent; the popup goes into the parent's child
        // fragment manager, not the given fragment's own.
        Fragment parentFragment = fragment.getParentFragment();
        if (parentFragment != null) {
            showLandScapeChatComponent(parentFragment.getChildFragmentManager(), charSequence);
        }
    }

    public void showLandScapeChatComponent(FragmentManager fm, @Nullable CharSequence charSequence) {
		// The show event is posted first, on every call, whether or not text is given.
		RxBus.getDefault().post(new IChatEmotionClient_onChatEmotionComponentShow_EventArgs());
		ChatEmotionPopupComponent chatEmotion;
		// Null or empty text creates an empty component; otherwise the text is passed in as its
		// initial content.
		if (TextUtils.isEmpty(charSequence)) {
			chatEmotion = ChatEmotionPopupComponent.newInstance();
		} else {
			chatEmotion = ChatEmotionPopupComponent.newInstance(charSequence);
		}
		chatEmotion.show(fm, "ChatEmotionPopupComponent");
    }

    public void showPortraitChatComponent() {
        showPortraitChatComponent(null);
    }

    public void showPortraitChatComponent(@Nullable String charSequence) {
        // Empty text skips the prefill; showChatInputBroadcast(true) is sent in both cases.
        if (!TextUtils.isEmpty(charSequence)) {
            ICoreManagerBase.getCore(IChatEmotionCore.class).setTextToInput(charSequence);
        }
        ICoreManagerBase.getCore(IChatEmotionCore.class).showChatInputBroadcast(true);
    }

    public HotwordPopupWindow showHotWordComponent(@NotNull Activity activity, @NotNull View view, boolean isFullScreen, int hotWordSize){
		// The popup is sized by the hot-word count, shown against view and then returned to the
		// caller.
		HotwordPopupWindow hotwordPopupWindow = new HotwordPopupWindow(activity, hotWordSize);
		hotwordPopupWindow.show(view, isFullScreen);
		return hotwordPopupWindow;
	}

    /**
     * 登陆后再弹出热门词汇框
     */
    @Nullable
    public HotwordPopupWindow showHotWordComponentWithLogin(@NotNull Activity activity, @NotNull View view, boolean isFullScreen, List<String> hotWordsList){
		// Stays null when the user is not logged in, so callers must check the result.
		HotwordPopupWindow hotwordPopupWindow = null;
		if ( LoginUtil.isLogined() ){
			//如果登录了则会显示热门热词列表pop框
			hotwordPopupWindow = showHotWordComponent(activity, view, isFullScreen, FP.size(hotWordsList));
			hotwordPopupWindow.setHotWordsListView( hotWordsList );
			Property pro = new Property();
			// The statistics event carries the current top channel id and top mic id as string
			// properties.
			pro.putString("key1", String.valueOf( ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid ));
			pro.putString("key3", String.valueOf( ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId() ));
			CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51012", "0003", pro);
		}else{
			//否则弹出登陆框
            if (CoreApiManager.getInstance() != null) {
                BaseFragmentApi baseFragmentApi = CoreApiManager.getInstance().getApi(BaseFragmentApi.class);
                if (baseFragmentApi != null) {
                    baseFragmentApi.showLoginDialog(activity);
                }
            }
		}
		return hotwordPopupWindow;
    }
}
