/*
 * Displays the top three of a channel contribution ranking inside a view controller, in one of two
 * modes chosen by IRichTopCore.isLiveRichTop: the live ranking for the current channel, or a
 * weekly ranking. onViewCreated binds the views and calls requestData, which queries the matching
 * ranking only while the user is in a channel. Results come back through two bus handlers; each
 * ignores events for the other mode, sets the title, and fills one, two or three slots, padding
 * the rest with an empty label and zero. Tapping the title, the ranking row or the more button
 * logs a statistic and opens RichTopFragment.
 */
package com.yy.mobile.ui.richtop.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopLive_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTop_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.ui.richtop.core.RichTopInfo;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.List;

public class OfficialChannelRichTop extends AbstractViewController implements EventCompat {
    private RelativeLayout mRootView;
    private TextView richTopTitle;//排行榜标题
    private CircleImageView richTopLayoutCv1;//第一名的头像
    private CircleImageView richTopLayoutCv2;//第二名的头像
    private CircleImageView richTopLayoutCv3;//第三名的头像
    private TextView richTopName1;//第一名的名字
    private TextView richTopName2;
    private TextView richTopName3;
    private TextView richTopNum1;//第一名的余额
    private TextView richTopNum2;
    private TextView richTopNum3;
    /**
     * Shown as the amount for any slot that has no ranked user.
     */
    private String zero = "0";

    /**
     * Shared by the more icon, the ranking row and the title layout. It logs a statistic event
     * with the current uid before opening the full ranking.
     */
    private View.OnClickListener moreRichTopClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel_5_2(LoginUtil.getUid(), "51019", "0003");
            showRichTop();
        }
    };

    private EventBinder mOfficialChannelRichTopSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind and unbind cycles, so repeated binding
        // does not allocate a new one.
        if(mOfficialChannelRichTopSniperEventBinder == null){
            mOfficialChannelRichTopSniperEventBinder = new OfficialChannelRichTop$$EventBinder();
        }
        mOfficialChannelRichTopSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(mOfficialChannelRichTopSniperEventBinder != null){
            mOfficialChannelRichTopSniperEventBinder.unBindEvent();
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout attributes on the root element of the XML are not applied
        // when it is inflated.
        return inflater.inflate(R.layout.office_channel_richtop,null);
    }

    @Override
    protected void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        mRootView = (RelativeLayout)view;
        richTopTitle = (TextView) mRootView.findViewById(R.id.offical_rich_title);
        // new-rich-top
        richTopLayoutCv1 = (CircleImageView)mRootView.findViewById(R.id.richtop_layout1);
        richTopLayoutCv2 = (CircleImageView)mRootView.findViewById(R.id.richtop_layout2);
        richTopLayoutCv3 = (CircleImageView)mRootView.findViewById(R.id.richtop_layout3);
        richTopName1 = (TextView) mRootView.findViewById(R.id.richtop_layout_name_txt);
        richTopName2 = (TextView) mRootView.findViewById(R.id.richtop_layout2_name_txt);
        richTopName3 = (TextView) mRootView.findViewById(R.id.richtop_layout3_name_txt);
        richTopNum1 = (TextView) mRootView.findViewById(R.id.richtop_layout_num_txt);
        richTopNum2 = (TextView) mRootView.findViewById(R.id.richtop_layout2_num_txt);
        richTopNum3 = (TextView) mRootView.findViewById(R.id.richtop_layout3_num_txt);
        ImageView richTopMore = (ImageView)mRootView.findViewById(R.id.more_rich_top);
        LinearLayout richTopLinearlayout = (LinearLayout)mRootView.findViewById(R.id.rich_top_linearlayout_new);
        RelativeLayout relativeLayout = (RelativeLayout)mRootView.findViewById(R.id.richtop_title_new);
        richTopMore.setOnClickListener(moreRichTopClickListener);
        richTopLinearlayout.setOnClickListener(moreRichTopClickListener);
        relativeLayout.setOnClickListener(moreRichTopClickListener);
        // The query is sent right after the views are bound, so the bus handlers always have views
        // to write into.
        requestData();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private void requestData() {
        // Outside a channel nothing is queried, and the slots keep whatever the layout shows
        // initially.
        if (ICoreManagerBase.getCore(IChannelLinkCore.class).getChannelState() != ChannelState.In_Channel) {
            if (MLog.isLogLevelAboveDebug())
                MLog.debug("RichTopAccess", "RichTopFragment current not in channel");
            return;
        }
        // Live mode ranks the current channel's top and sub ids for the logged-in uid. Otherwise
        // the weekly ranking is requested with the arguments 0 and 10.
        if (ICoreManagerBase.getCore(IRichTopCore.class).isLiveRichTop()) {
            ChannelInfo channelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
            ICoreManagerBase.getCore(IRichTopCore.class).queryLiveRank(channelInfo.topSid, channelInfo.subSid, LoginUtil.getUid());
        } else {
            ICoreManagerBase.getCore(IRichTopCore.class).queryWeekRank(0, 10);
        }

    }

    /**
     * Handles weekly ranking results. It returns early in live mode, so a weekly result cannot
     * overwrite the live display.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onQueryRichTop(IRichTopClient_onQueryRichTop_EventArgs busEventArgs) {
        long topCid = busEventArgs.mTopCid;
        long subCid = busEventArgs.mSubCid;
        List<RichTopInfo> richTopInfoList = busEventArgs.mRichTopInfoList;
        //排行榜前三名切换,区分直播排行和一星期排行榜
        if (ICoreManagerBase.getCore(IRichTopCore.class).isLiveRichTop()) {
            return;
        }

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("RichTopAccess", "[onQueryRichTop]" + richTopInfoList);
        }

        richTopTitle.setText(R.string.channel_contribution_list_seven);
        // A null or empty list resets all three slots to the empty label and zero.
        if (richTopInfoList == null || richTopInfoList.size() <= 0) {
            setNoRichTopView();
            return;
        }
        //have data ,to check size for setting view.
        int richTopNum = richTopInfoList.size();
        // The list size decides how many slots are filled. For example, five entries fill all
        // three slots from the first three entries, while two entries fill two slots and pad the
        // third.
        if (richTopNum >= 3) {
            setRichTopView(richTopInfoList);
        } else if (richTopNum >= 2) {
            setRichTopTwoView(richTopInfoList);
        } else if (richTopNum >= 1) {
            setRichTopOneView(richTopInfoList);
        }

    }


    /**
     * Mirrors onQueryRichTop for live mode: it is ignored unless live mode is on, and it titles
     * the block as the current ranking.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onQueryRichTopLive(IRichTopClient_onQueryRichTopLive_EventArgs busEventArgs) {
        long topCid = busEventArgs.mTopCid;
        long subCid = busEventArgs.mSubCid;
        List<RichTopInfo> richTopInfoList = busEventArgs.mRichTopInfoList;
        if (!ICoreManagerBase.getCore(IRichTopCore.class).isLiveRichTop()) {
            return;
        }

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("RichTopAccess", "[onQueryRichTopLive]" + richTopInfoList);
        }

        richTopTitle.setText(R.string.channel_contribution_current);
        if (richTopInfoList == null || richTopInfoList.size() <= 0) {
            setNoRichTopView();
            return;
        }
        //have data ,to check size for setting view.
        int richTopNum = richTopInfoList.size();
        if (richTopNum >= 3) {
            setRichTopView(richTopInfoList);
        } else if (richTopNum >= 2) {
            setRichTopTwoView(richTopInfoList);
        } else if (richTopNum >= 1) {
            setRichTopOneView(richTopInfoList);
        }

    }

    /**
     * Fills all three slots from indices 0 to 2, so the list must hold at least three entries. A
     * nobleHide value of "1" shows the invisible avatar and the mysterious-person name in the gold
     * color instead of the user's face and name; the contribution is shown either way.
     */
    private void setRichTopView(List<RichTopInfo> richTopInfoList) {
        // 贵族隐身
        RichTopInfo richTopInfo1 = richTopInfoList.get(0);
        if (richTopInfo1.nobleHide.equals("1")) {
            //头像显示为默认的隐身头像 昵称为神秘人 余额 还有的显示
            richTopLayoutCv1.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_list_head_invisible));
            richTopName1.setTextColor(Color.parseColor("#ae780e"));
            richTopName1.setText(R.string.channel_contribution_mysterious_person);
        } else {
            //not nobleHide
            loadFace(richTopInfo1.portraitUrl, richTopInfo1.portraitIndex, richTopLayoutCv1);
            richTopName1.setTextColor(Color.parseColor("#1D1D1D"));
            richTopName1.setText(richTopInfo1.name);
        }
        richTopNum1.setText(richTopInfo1.contribution);

        //第二和第三和前三的处理 一样
        RichTopInfo richTopInfo2 = richTopInfoList.get(1);
        if (richTopInfo2.nobleHide.equals("1")) {
            //头像显示为默认的隐身头像 昵称为神秘人 余额 还有的显示
            richTopLayoutCv2.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_list_head_invisible));
            richTopName2.setTextColor(Color.parseColor("#ae780e"));
            richTopName2.setText(R.string.channel_contribution_mysterious_person);
        } else {
            //not nobleHide
            loadFace(richTopInfo2.portraitUrl, richTopInfo2.portraitIndex, richTopLayoutCv2);
            richTopName2.setTextColor(Color.parseColor("#1D1D1D"));
            richTopName2.setText(richTopInfo2.name);
        }
        richTopNum2.setText(richTopInfo2.contribution);

        //第三
        RichTopInfo richTopInfo3 = richTopInfoList.get(2);
        if (richTopInfo3.nobleHide.equals("1")) {
            //头像显示为默认的隐身头像 昵称为神秘人 余额 还有的显示
            richTopLayoutCv3.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_list_head_invisible));
            richTopName3.setTextColor(Color.parseColor("#ae780e"));
            richTopName3.setText(R.string.channel_contribution_mysterious_person);
        } else {
            //not nobleHide
            loadFace(richTopInfo3.portraitUrl, richTopInfo3.portraitIndex, richTopLayoutCv3);
            richTopName3.setTextColor(Color.parseColor("#1D1D1D"));
            richTopName3.setText(richTopInfo3.name);
        }
        richTopNum3.setText(richTopInfo3.contribution);

    }

    /**
     * Fills only the first slot and resets the names and amounts of slots two and three; the
     * avatars in those slots are not changed.
     */
    private void setRichTopOneView(List<RichTopInfo> richTopInfoList) {
        RichTopInfo richTopInfo1 = richTopInfoList.get(0);
        setRichTopUser(richTopInfo1, richTopLayoutCv1, richTopName1);
        richTopNum1.setText(richTopInfo1.contribution);

        //set 排名第二和第三为默认 0
        richTopName2.setText(getString(R.string.channel_contribution_list_top_empty));
        richTopNum2.setText(zero);

        //set third ,do like second.
        richTopName3.setText(getString(R.string.channel_contribution_list_top_empty));
        richTopNum3.setText(zero);
    }


    /**
     * Fills the first two slots through setRichTopUser and resets only the name and amount of the
     * third.
     */
    private void setRichTopTwoView(List<RichTopInfo> richTopInfoList) {
        RichTopInfo richTopInfo = richTopInfoList.get(0);
        setRichTopUser(richTopInfo, richTopLayoutCv1, richTopName1);
        richTopNum1.setText(richTopInfo.contribution);

        //set second
        richTopInfo = richTopInfoList.get(1);
        setRichTopUser(richTopInfo, richTopLayoutCv2, richTopName2);
        richTopNum2.setText(richTopInfo.contribution);

        //set third
        richTopName3.setText(getString(R.string.channel_contribution_list_top_empty));
        richTopNum3.setText(zero);
    }


    /** A ranked user's face and name, or the mysterious person when the user hides. */
    private void setRichTopUser(RichTopInfo info, CircleImageView face, TextView name) {
        // Comparing from the literal keeps a null nobleHide on the visible branch instead of
        // throwing.
        if ("1".equals(info.nobleHide)) {
            face.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_list_head_invisible));
            name.setTextColor(Color.parseColor("#ae780e"));
            name.setText(R.string.channel_contribution_mysterious_person);
        } else {
            loadFace(info.portraitUrl, info.portraitIndex, face);
            name.setTextColor(Color.parseColor("#1D1D1D"));
            name.setText(info.name);
        }
    }

    private void setNoRichTopView() {
        // Only names and amounts are reset here; avatars and name colors keep whatever an earlier
        // result set.
        richTopName1.setText(getString(R.string.channel_contribution_list_top_empty));
        richTopNum1.setText(zero);

        richTopName2.setText(getString(R.string.channel_contribution_list_top_empty));
        richTopNum2.setText(zero);

        richTopName3.setText(getString(R.string.channel_contribution_list_top_empty));
        richTopNum3.setText(zero);
    }

    /**
     * 加载头像
     *
     * @param fileUrl         //头像地址
     * @param index           //头像序号
     * @param recycleImageView
     */
    private void loadFace(String fileUrl, int index, RecycleImageView recycleImageView) {

        int blankRes = R.drawable.default_portrait;//头像空白时背景图
        int loadingRes = R.drawable.default_portrait;//使用背景
        // An index of 999, or of 0 or less, loads portraitUrl directly. For example, index 7
        // instead formats str_friend_head_index_url_format with 7 and loads that address, using
        // the default portrait for both the loading and the blank state.
        if (index == 999 || index <= 0) {
            ImageLoader.loadImage(recycleImageView, fileUrl, loadingRes);
        } else {
            String url = BasicConfig.getInstance().getAppContext().getString(R.string.str_friend_head_index_url_format, index);
            ImageLoader.loadImage(url, recycleImageView, ImageConfig.defaultImageConfig(), loadingRes, blankRes);
        }

    }

    /**
     * 加载排行榜Fragment
     */
    public void showRichTop(){
         // Nothing happens when the activity check fails or the activity is not a
         // FragmentActivity.
         if (!checkActivityValid()) {
             return;
         }
         if (getActivity() != null && getActivity() instanceof FragmentActivity) {
             FragmentActivity fragmentActivity = (FragmentActivity) getActivity();
             FragmentManager fm = fragmentActivity.getSupportFragmentManager();
             FragmentTransaction ft = fm.beginTransaction();
             // Lookup uses the same tag the fragment is added under, so a second tap reuses the
             // existing fragment: it is reattached if detached, shown if hidden, or added if new.
             // A fragment that is already visible gets an empty commit.
             Fragment fragment = fm.findFragmentByTag("RichTopAccess");
             if (null == fragment) {
                 fragment = RichTopFragment.newInstance();
             }
             if (fragment.isDetached()) {
                 ft.attach(fragment);
             } else if (!fragment.isAdded()) {
                 ft.add(fragment, "RichTopAccess");
             } else if (fragment.isHidden()) {
                 ft.show(fragment);
             }
             ft.commitAllowingStateLoss();
        }
    }
}
