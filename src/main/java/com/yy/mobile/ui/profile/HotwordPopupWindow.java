/*
 * Popup window listing hot words that the user taps to send as chat messages. show() locates the
 * anchor on screen and inflates the content once, through initHotWordsListPopupWindow. It then
 * scales the height by the item count and places the popup beside the anchor in landscape, or
 * above and to the left in portrait. setHotWordsListView either fills the list or shows a loading
 * text. It has no effect until a first show has inflated the content. Tapping an item dismisses
 * the popup, sends the text through SendChatPresenter, triggers the follow guide and reports
 * statistics.
 */
package com.yy.mobile.ui.profile;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basefunction.followguide.LoginFollowGuideManager;
import com.yy.mobile.ui.chatemotion.HotWordsListAdapter;
import com.yy.mobile.ui.chatemotion.SendChatPresenter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.List;

public class HotwordPopupWindow extends PopupWindow {

    private Activity activity;
    public HotWordsListAdapter mHotWordsListAdapter;
    private View mHotWordsView;
    private TextView mHotWordsLoading;

    public SendChatPresenter mSendPresenter;

    private ListView mHotWordsListView; //热词
    /**
     * Fixed at construction and used only for the height fraction; setHotWordsListView does not
     * update it.
     */
    private int mDataSize = 0;

    public HotwordPopupWindow(Activity activity, int dataSize) {
        super(activity);
        this.activity = activity;
        this.mDataSize = dataSize;
        mSendPresenter = new SendChatPresenter(activity);
        mHotWordsListAdapter = new HotWordsListAdapter(activity);
    }

    /**
     * Returns the view's screen bounds, or null when the view is null or getLocationOnScreen
     * throws; show() then returns without displaying.
     */
    private static Rect locateView(View v) {
        int[] locInt = new int[2];
        if (v == null) {
            return null;
        }
        try {
            v.getLocationOnScreen(locInt);
        } catch (NullPointerException npe) {
            return null;
        }

        Rect location = new Rect();
        location.left = locInt[0];
        location.top = locInt[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    public void show(View anchor, boolean isLandscape) {
        Rect rect = locateView(anchor);
        if (rect == null) {
            return;
        }

        initHotWordsListPopupWindow(isLandscape);

        int x = rect.left - activity.getResources().getDimensionPixelSize(R.dimen.hot_words_list_left);
        // rect.height() equals anchor.getHeight(), so y works out to the anchor height plus the
        // bottom dimen. With Gravity.BOTTOM it is measured up from the screen bottom.
        int y = (anchor.getHeight() + rect.height()) / 2 + activity.getResources().getDimensionPixelSize(R.dimen.hot_words_list_bottom);
        // 6 or more items use the full height. Otherwise the fraction is (n+2)/8: 0 items give
        // 0.25, and 2 items give 0.5.
        double heightPercent = mDataSize >= 6 ? 1 : (mDataSize + 2) * 1.0 / 8.0;
        if (isLandscape) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // In landscape the popup sits right of the anchor. With NO_GRAVITY, y is measured from
            // the top, as screen height minus the landscape dimen.
            x = rect.right + activity.getResources().getDimensionPixelSize(R.dimen.hot_words_list_left_landscape);
            y = metrics.heightPixels - activity.getResources().getDimensionPixelSize(R.dimen.hot_words_list_bottom_landscape);
            mHotWordsView.setBackgroundResource(R.drawable.landscape_hot_words_list_bkg);
            setHeight((int) (activity.getResources().getDimensionPixelSize(R.dimen.hot_words_list_height_landscape) * heightPercent));
            showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        } else {
            mHotWordsView.setBackgroundResource(R.drawable.hot_words_list_bkg);
            setHeight((int) (activity.getResources().getDimensionPixelSize(R.dimen.hot_words_list_height) * heightPercent));
            showAtLocation(anchor, Gravity.BOTTOM | Gravity.LEFT, x, y);
        }
    }

    public void initHotWordsListPopupWindow(boolean isLandscape) {
        // Runs only on the first call, so the animation style picked from that first orientation
        // stays for later shows; width is also fixed here.
        if (mHotWordsView == null) {
            mHotWordsView = activity.getLayoutInflater().inflate(R.layout.hot_words_list, null);

            mHotWordsLoading = (TextView) mHotWordsView.findViewById(R.id.hot_words_list_loading);

            mHotWordsListView = (ListView) mHotWordsView.findViewById(R.id.lv_hot_words_list);
            mHotWordsListView.setAdapter(mHotWordsListAdapter);
            mHotWordsListView.setOnItemClickListener(mHotWordsOnItemClickListener);

            setContentView(mHotWordsView);
            setBackgroundDrawable(new BitmapDrawable()); // 点击外边 消失
            setOutsideTouchable(true);
            // 设置可以获得焦点
            setFocusable(true);

            // 设置popuWindow的弹出和消失效果
            if (isLandscape) {
                setAnimationStyle(R.style.left_popup_menu_animation);
            } else {
                setAnimationStyle(R.style.left_bottom_popup_scale_menu_animation);
            }

            // 设置弹出窗体的宽
            setWidth(activity.getResources().getDimensionPixelSize(R.dimen.hot_words_list_width));

        }
    }

    public void dismissPopupAmountList() {
        if (isShowing()) {
            dismiss();
        }
    }

    private AdapterView.OnItemClickListener mHotWordsOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Dismissed before sending, so the popup is closed even when the item text is empty.
            dismissPopupAmountList();
            String strMessage = mHotWordsListAdapter.getItemText(position);
            if (!TextUtils.isEmpty(strMessage)) {
                mSendPresenter.onPreSendMessage(strMessage, null, new boolean[]{true},"1");

                LoginFollowGuideManager.instance().showFollowGuide(1);
                // Only items of view type 0 report the top channel id and the current top mic id.
                if (mHotWordsListAdapter.getItemViewType(position) == 0) {
                    Property property = new Property();
                    property.putString("key1", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid));
                    property.putString("key3", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()));
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51012", "0004", property);
                }

                // Item texts exactly equal to "1" or "2" send an extra channel statistic.
                if (strMessage.equals("1") || strMessage.equals("2")) {
                    ChannelInfo channelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
                    Property property = new Property();
                    property.putString("key1", String.valueOf(channelInfo.topSid));
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel(LoginUtil.getUid(), "51001", "0016", property);
                }

            }
        }
    };

    public void setHotWordsListView(List<String> list) {
        if (mHotWordsListView != null && mHotWordsLoading != null) {
            // A null or empty list shows the loading text in place of the list.
            if (FP.empty(list) || list.size() <= 0) {
                mHotWordsLoading.setVisibility(View.VISIBLE);
                mHotWordsListView.setVisibility(View.GONE);
            } else {
                mHotWordsLoading.setVisibility(View.GONE);
                mHotWordsListView.setVisibility(View.VISIBLE);
                mHotWordsListAdapter.setListData(list);
            }
        }
    }
}
