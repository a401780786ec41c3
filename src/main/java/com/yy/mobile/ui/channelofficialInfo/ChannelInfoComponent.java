/*
 * Builds a popup that shows the current channel's logo, room number, name and timestamp text,
 * above two tabs that switch the lower area between an anchor-list child fragment and a
 * program-preview child fragment. The tab row exists twice: one copy scrolls with the content, and
 * a pinned copy is made visible by the scroll callback once the scroll offset reaches the
 * scrolling copy's top. The content tab row's position is cached in channelTabsTop and
 * channelTabsHeight; the scroll listener fills them lazily, and a window-focus bus event
 * re-measures them. setIsCancel and setGoldChannelLogoUrl only take effect if called before the
 * view is created, because initView and onViewCreated read them once. Bus events refresh the
 * timestamp text or dismiss the popup, and are wired through the sniper EventBinder in onEventBind
 * and onEventUnBind.
 */
package com.yy.mobile.ui.channelofficialInfo;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IChannelInfoOfficialUIClient_closeChannelInfoComponent_EventArgs;
import com.gyf.immersionbar.NotchUtils;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onTimestamp_EventArgs;
import com.yy.mobile.plugin.main.events.IWindowClient_onWindowFocusChangedCall_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.channelofficialInfo.uicore.IChannelInfoOfficialUICore;
import com.yy.mobile.ui.richtop.ui.OfficialChannelRichTop;
import com.yy.mobile.ui.widget.CustomScrollView;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.mobilelive.Utils;
import com.yymobile.core.statistic.IHiidoStatisticCore;

public class ChannelInfoComponent extends BasePopupComponent implements EventCompat, View.OnClickListener {


    private View rootView;
    private boolean isLandscape;
    public ImageView mBack;
    private TextView title;

    public LinearLayout channelTabs;

    private CustomScrollView custonScrollView;
    public LinearLayout channelInfoTopTabs;
    private View mLeftLlt;
    private View mRightLlt;
    private TextView mLeftTitle;
    private TextView mRightTitle;

    private View mLeftLine;
    private View mRightLine;

    private View mLeftLlt1;
    private View mRightLlt1;
    private TextView mLeftTitle1;
    private TextView mRightTitle1;

    private View mLeftLine1;
    private View mRightLine1;

    private CircleImageView channelLogo;
    private TextView channelTitle;
    private TextView channelId;
    private LinearLayout mTimestamp;
    private TextView channelDes;
    private IChannelLinkCore channelLinkCore;
    public int channelTabsHeight;
    public int channelTabsTop;
    /**
     * When false (the default), initView shows the rich-top area and creates an
     * OfficialChannelRichTop; when true, it hides that area.
     */
    private boolean isCancel = false;

    private String goldChannelLogoUrl;

    private OfficialChannelRichTop officialChannelRichTop;


    public void setGoldChannelLogoUrl(String goldChannelLogoUrl) {
        this.goldChannelLogoUrl = goldChannelLogoUrl;
    }

    public void setIsCancel(boolean cancel) {
        isCancel = cancel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window style is chosen once from the orientation at creation: full-screen in
        // landscape, translucent otherwise. Later orientation callbacks only update the flag.
        isLandscape = getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            setStyle(STYLE_NO_TITLE, R.style.fullscreen_micgragment);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.translucent_micgragment);
        }
        // Cached here and used by showChannelInfo and onTimestamp, so it must be set before the
        // view is built.
        channelLinkCore = ICoreManagerBase.getCore(IChannelLinkCore.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.info("ChannelInfoComponent", "onCreateView", new Object[0]);
        rootView = inflater.inflate(R.layout.fragment_channel_info_layout, container, false);
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MLog.info("ChannelInfoComponent", "onViewCreated", new Object[0]);
        // Selects the left tab at start-up, which adds the anchor-list fragment as the first
        // visible page.
        changeTabStatus(0);
        showChannelInfo();
        showChannelLogo();

        // On notched screens in full-screen mode, except when the brand string is "HUAWEI", the
        // rich-top area and the page container are padded left and right by the status-bar height.
        if (NotchUtils.hasNotchScreen(view) && Utils.isFullScreen() && !android.os.Build.BRAND.equals("HUAWEI")) {
            RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.add_rich_top_area);
            rl.setPadding(ScreenUtil.getStatusBarHeight(), 0, ScreenUtil.getStatusBarHeight(), 0);
            View layout = rootView.findViewById(R.id.page_layout_anchor);
            if (layout != null) {
                layout.setPadding(ScreenUtil.getStatusBarHeight(), 0, ScreenUtil.getStatusBarHeight(), 0);
            }

        }
    }

    /**
     * Must run after rootView is inflated. Both the scrolling tab row (mLeftLlt/mRightLlt) and the
     * pinned copy (mLeftLlt1/mRightLlt1) share one click handler, so either row selects the same
     * page.
     */
    private void initView() {
        mBack = (ImageView) rootView.findViewById(R.id.back);
        title = (TextView) rootView.findViewById(R.id.title);

        channelTabs = (LinearLayout) rootView.findViewById(R.id.channel_tabs);
        custonScrollView = (CustomScrollView) rootView.findViewById(R.id.custon_scroll_view);
        channelInfoTopTabs = (LinearLayout) rootView.findViewById(R.id.channel_info_top_tabs);

        mLeftLlt = rootView.findViewById(R.id.llt_left);
        mRightLlt = rootView.findViewById(R.id.llt_right);
        mLeftTitle = (TextView) rootView.findViewById(R.id.title_left);
        mRightTitle = (TextView) rootView.findViewById(R.id.title_right);
        mLeftLine = rootView.findViewById(R.id.divier_left);
        mRightLine = rootView.findViewById(R.id.divier_right);

        mLeftLlt1 = rootView.findViewById(R.id.llt_left1);
        mRightLlt1 = rootView.findViewById(R.id.llt_right1);
        mLeftTitle1 = (TextView) rootView.findViewById(R.id.title_left1);
        mRightTitle1 = (TextView) rootView.findViewById(R.id.title_right1);
        mLeftLine1 = rootView.findViewById(R.id.divier_left1);
        mRightLine1 = rootView.findViewById(R.id.divier_right1);

        channelLogo = (CircleImageView) rootView.findViewById(R.id.channel_logo);
        channelTitle = (TextView) rootView.findViewById(R.id.channel_info_title);
        channelId = (TextView) rootView.findViewById(R.id.channel_id);
        mTimestamp = (LinearLayout) rootView.findViewById(R.id.channel_timestamp);
        channelDes = (TextView) rootView.findViewById(R.id.channel_des);

        mLeftLlt.setOnClickListener(this);
        mRightLlt.setOnClickListener(this);
        mLeftLlt1.setOnClickListener(this);
        mRightLlt1.setOnClickListener(this);
        mBack.setOnClickListener(this);
        custonScrollView.setChannelInfoOnlistener(onlistener);

        RelativeLayout view =(RelativeLayout) rootView.findViewById(R.id.add_rich_top_area);
        if (isCancel){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
            // The null check keeps a second initView on the same instance from creating and
            // attaching another rich-top object.
            if (officialChannelRichTop == null) {
                officialChannelRichTop = new OfficialChannelRichTop();
                officialChannelRichTop.attach(getActivity());
                officialChannelRichTop.create(getArguments(), view);
            }
        }

    }


    private CustomScrollView.ChannelInfoOnlistener onlistener = new CustomScrollView.ChannelInfoOnlistener() {
        @Override
        public void onChannelInfoBackOnlistener(boolean backStatus) {
            // backStatus picks between two back-button images; the null checks guard callbacks
            // that arrive before initView has assigned mBack.
            if (mBack != null && backStatus) {

                mBack.setImageResource(R.drawable.icon_nav_back);
            } else if (mBack != null) {
                mBack.setImageResource(R.drawable.shortvideo_back_normal_selector);
            }
        }

        @Override
        public void onScroll(int scrollY) {
            //滑动过程中改变tabs的状态
            if (channelTabsHeight == 0 || channelTabsTop == 0) {
                channelTabsHeight = channelTabs.getHeight();
                channelTabsTop = channelTabs.getTop();
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug("ChannelInfoComponent", "scrollY  = " + scrollY + " channelTabsTop = " + channelTabsTop + " channelTabsHeight = " + channelTabsHeight);
                }
            }
            // Example with channelTabsTop 300 and channelTabsHeight 48: scrollY 320 reaches the
            // top, so the pinned tabs appear. scrollY 250 fails the first test and passes 250 <
            // 348, so they are hidden again.
            if (scrollY >= channelTabsTop && channelInfoTopTabs != null) {
                if (channelInfoTopTabs.getVisibility() == View.GONE) {
                    channelInfoTopTabs.setVisibility(View.VISIBLE);
                }
            } else if (scrollY < channelTabsTop + channelTabsHeight && channelInfoTopTabs != null) {
                if (channelInfoTopTabs.getVisibility() == View.VISIBLE) {
                    channelInfoTopTabs.setVisibility(View.GONE);
                }
            }
        }
    };

    @BusEvent
    public void onWindowFocusChangedCall(IWindowClient_onWindowFocusChangedCall_EventArgs busEventArgs) {
        // hasFocus is only logged; the tab row is measured again on every focus change, whatever
        // its value.
        boolean hasFocus = busEventArgs.getHasFocus();
        channelTabsHeight = channelTabs.getHeight();
        channelTabsTop = channelTabs.getTop();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("ChannelInfoComponent", "onWindowFocusChangedCall channelTabsHeight = " + channelTabsHeight + " channelTabsTop = " + channelTabsTop + " hasFocus = " + hasFocus);
        }
    }


    /**
     * Does nothing unless there is a current channel and the link state is In_Channel; otherwise
     * the views keep their layout defaults.
     */
    private void showChannelInfo() {
        ChannelInfo channelInfo = channelLinkCore.getCurrentChannelInfo();
        if (channelInfo != null && channelLinkCore.getChannelState() == ChannelState.In_Channel) {
            // A topASid of 0 falls back to topSid. For example, topASid 0 and topSid 12345 shows
            // 12345 after the label.
            long channelId = (channelInfo.topASid == 0) ? channelInfo.topSid : channelInfo.topASid;
            this.channelId.setText("直播间号：" + channelId);
            channelTitle.setText(channelInfo.channelName);
            String timestamp = ICoreManagerBase.getCore(IChannelLinkCore.class).getTimestamp();
            // An empty or null timestamp hides the timestamp row and clears the text, the same
            // rule onTimestamp applies to later updates.
            if (!TextUtils.isEmpty(timestamp)) {
                mTimestamp.setVisibility(View.VISIBLE);
                channelDes.setText(ICoreManagerBase.getCore(IChannelLinkCore.class).getTimestamp());
            } else {
                mTimestamp.setVisibility(View.GONE);
                channelDes.setText("");
            }
        }
    }


    /**
     * Priority order: the gold logo URL if non-empty (with default_portrait as placeholder), then
     * the official program logo drawable squared by scaleLogo, then the official_defaultlogo
     * resource.
     */
    private void showChannelLogo() {
        MLog.info("ChannelInfoComponent", "#showChannelLogo goldChannelLogoUrl = %s", goldChannelLogoUrl);
        if (!TextUtils.isEmpty(goldChannelLogoUrl)) {
            ImageLoader.loadImage(channelLogo, goldChannelLogoUrl, R.drawable.default_portrait);
        } else {
            Drawable logo = ICoreManagerBase.getCore(IChannelInfoOfficialUICore.class).getOfficialProgramLogo();
            if (channelLogo != null) {
                if (logo != null) {
                    channelLogo.setImageBitmap(scaleLogo(logo));
                } else {
                    channelLogo.setImageResource(R.drawable.official_defaultlogo);
                }
            }
        }

    }


    /**
     * Bus-driven refresh of the timestamp row; updates that arrive while the state is not
     * In_Channel are ignored, so the last shown text stays.
     */
    @BusEvent
    public void onTimestamp(IChannelLinkClient_onTimestamp_EventArgs busEventArgs) {
        String timestamp = busEventArgs.getTimestamp();
        if (channelLinkCore.getChannelState() == ChannelState.In_Channel) {
            if (!TextUtils.isEmpty(timestamp)) {
                mTimestamp.setVisibility(View.VISIBLE);
                channelDes.setText(timestamp);
            } else {
                mTimestamp.setVisibility(View.GONE);
                channelDes.setText("");
            }
        }
    }

    /**
     * Precondition: logo must be a BitmapDrawable, or the cast throws ClassCastException. Example:
     * a 200x100 bitmap gets a 200x200 ARGB_8888 canvas and is drawn at y = (200-100)/2 = 50, so it
     * is centred vertically.
     */
    private Bitmap scaleLogo(Drawable logo) {
        Bitmap bitmap = ((BitmapDrawable) logo).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // square canvas large enough for the longer side, logo centered on it
        int size = Math.max(w, h);
        Bitmap backGround = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backGround);
        if (w > h) {
            canvas.drawBitmap(bitmap, 0, (w - h) / 2, null);
        } else {
            canvas.drawBitmap(bitmap, (h - w) / 2, 0, null);
        }
        canvas.save();
        canvas.restore();
        return backGround;
    }

    /**
     * Ids from the two tab rows map to the same indices, and changeTabStatus restyles both rows,
     * so the scrolling and pinned tabs always show the same selection. The back button dismisses
     * with state loss allowed, so it does not throw after the state is saved.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llt_left1) {
            changeTabStatus(0);
        } else if (v.getId() == R.id.llt_right1) {
            changeTabStatus(1);
        } else if (v.getId() == R.id.llt_left) {
            changeTabStatus(0);
        } else if (v.getId() == R.id.llt_right) {
            changeTabStatus(1);
        } else if (v.getId() == R.id.back) {
            dismissAllowingStateLoss();
        }
    }


    /**
     * The first call for a tag adds a new child fragment; later calls find it by tag and show it,
     * while the other tag's fragment is hidden if present. The anchor list is added into
     * page_layout_program and the program preview into page_layout_anchor. A type matching neither
     * tag commits an empty transaction.
     */
    private void showAnchorOrProgram(String type) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // On the first selection the new fragment is only added, not shown, because the lookup ran
        // before the add; newly added fragments are visible by default.
        if (type.equals("program_pre_fragment")) {
            Fragment anchorListFragment = fragmentManager.findFragmentByTag("anchor_list_fragment");
            Fragment programPreFragment = fragmentManager.findFragmentByTag("program_pre_fragment");
            if (programPreFragment == null) {
                fragmentTransaction.add(R.id.page_layout_anchor, ProgramPreComponent.newInstance(), "program_pre_fragment");
            }
            if (anchorListFragment != null) {
                fragmentTransaction.hide(anchorListFragment);
            }
            if (programPreFragment != null) {
                fragmentTransaction.show(programPreFragment);
            }
        } else if (type.equals("anchor_list_fragment")) {
            Fragment anchorListFragment = fragmentManager.findFragmentByTag("anchor_list_fragment");
            Fragment programPreFragment = fragmentManager.findFragmentByTag("program_pre_fragment");
            if (anchorListFragment == null) {
                fragmentTransaction.add(R.id.page_layout_program, AnchorListComponent.newInstance(), "anchor_list_fragment");
            }
            if (programPreFragment != null) {
                fragmentTransaction.hide(programPreFragment);
            }
            if (anchorListFragment != null) {
                fragmentTransaction.show(anchorListFragment);
            }
        }

        // Allowing state loss lets a tab switch after onSaveInstanceState go through instead of
        // throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Index 0 highlights the left titles in both rows and shows the anchor list; index 1
     * highlights the right titles, shows the program preview and sends a statistics event with the
     * current uid. Any other index changes nothing.
     */
    private void changeTabStatus(int index) {
        if (index == 0) {
            // Selected titles get press_title_color and fake bold, unselected ones
            // normal_title_color and regular weight. Only the selected divider is VISIBLE; the
            // other is INVISIBLE, so it keeps its space and the row does not shift.
            mLeftTitle.setTextColor(getActivity().getResources().getColor(R.color.press_title_color));
            mRightTitle.setTextColor(getActivity().getResources().getColor(R.color.normal_title_color));
            mLeftTitle.getPaint().setFakeBoldText(true);
            mRightTitle.getPaint().setFakeBoldText(false);

            mLeftLine.setVisibility(View.VISIBLE);
            mRightLine.setVisibility(View.INVISIBLE);


            mLeftTitle1.setTextColor(getActivity().getResources().getColor(R.color.press_title_color));
            mRightTitle1.setTextColor(getActivity().getResources().getColor(R.color.normal_title_color));
            mLeftTitle1.getPaint().setFakeBoldText(true);
            mRightTitle1.getPaint().setFakeBoldText(false);

            mLeftLine1.setVisibility(View.VISIBLE);
            mRightLine1.setVisibility(View.INVISIBLE);
            showAnchorOrProgram("anchor_list_fragment");
        } else if (index == 1) {

            mLeftTitle.setTextColor(getActivity().getResources().getColor(R.color.normal_title_color));
            mRightTitle.setTextColor(getActivity().getResources().getColor(R.color.press_title_color));
            mLeftTitle.getPaint().setFakeBoldText(false);
            mRightTitle.getPaint().setFakeBoldText(true);

            mLeftLine.setVisibility(View.INVISIBLE);
            mRightLine.setVisibility(View.VISIBLE);


            mLeftTitle1.setTextColor(getActivity().getResources().getColor(R.color.normal_title_color));
            mRightTitle1.setTextColor(getActivity().getResources().getColor(R.color.press_title_color));
            mLeftTitle1.getPaint().setFakeBoldText(false);
            mRightTitle1.getPaint().setFakeBoldText(true);

            mLeftLine1.setVisibility(View.INVISIBLE);
            mRightLine1.setVisibility(View.VISIBLE);
            showAnchorOrProgram("program_pre_fragment");
            // The statistics event is sent on every switch to the right tab, including repeated
            // taps on an already selected tab.
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel_5_2(LoginUtil.getUid(), "51019", "0004");
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        // Only the flag is updated; the dialog style set in onCreate and the layout are not
        // rebuilt.
        this.isLandscape = isLandscape;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Zeroing the tab measurements makes the scroll listener measure again if the instance's
        // view is built anew. Clearing the listener field drops this object's reference to it; the
        // scroll view keeps whatever reference it was given in initView.
        isLandscape = false;
        onlistener = null;
        channelTabsHeight = 0;
        channelTabsTop = 0;
        // Reports to the official-info UI core that the channel-info popup is no longer open.
        ICoreManagerBase.getCore(IChannelInfoOfficialUICore.class).setChannelInfoState(false);

        if (officialChannelRichTop != null) {
            officialChannelRichTop.destroy();
        }
    }


    /**
     * Lets other plugin code close this popup through the plugin_pluginunionlive bus.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void closeChannelInfoComponent(IChannelInfoOfficialUIClient_closeChannelInfoComponent_EventArgs busEventArgs) {
        dismissAllowingStateLoss();
    }


    /**
     * interface EventCompat
     */
    private EventBinder mChannelInfoComponentSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The superclass binds its own events first; this binder then registers this class's
        // @BusEvent methods on the same instance.
        if (mChannelInfoComponentSniperEventBinder == null) {
            mChannelInfoComponentSniperEventBinder = new ChannelInfoComponent$$EventBinder();
        }
        mChannelInfoComponentSniperEventBinder.bindEvent(this);

    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The null check covers an unbind that arrives before any bind has created the binder.
        if (mChannelInfoComponentSniperEventBinder != null) {
            mChannelInfoComponentSniperEventBinder.unBindEvent();
        }
    }
}
