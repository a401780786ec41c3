/*
 * Builds and drives a song-request marquee banner inside a live-room list container.
 * getMarqueeView inflates the layout, caches its child views and adds the layout to the wrapper,
 * and the other methods then work on those cached views, so it must be called first.
 * setSongChooseReplyInfo puts bold text and an avatar into the scrolling
 * SongChooseSeatMarqueeLayout. When that layout restarts, it calls back through its width listener
 * into setSeatWidth, which sizes the background bar. setMedalIcon and setStyle adjust the text
 * margin, avatar visibility and clickability, and onDisponse stops any running scroll animation.
 */
package com.yy.mobile.ui.marquee;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.startask.TaskChannelMessage;
import com.yy.mobile.util.ResolutionUtils;

public class MarqueeViewImpl {
    private SongChooseSeatMarqueeLayout mMarqueLayout;
    private RelativeLayout mMarqueeBgLayout;
    private CircleImageView mHeaderIcon;
    private Button mLearnMoreBtn;
    private RelativeLayout rootView = null;

    //勋章
    private RecycleImageView medalMarquee;

    private FragmentActivity mContext;

    /**
     * 座位最大宽度
     */
    private int mMaxSeatWidth = 0;

    private int comsueWidth = (int) ResolutionUtils
            .convertDpToPixel(44, BasicConfig.getInstance().getAppContext());
    private int comsueHeight = (int) ResolutionUtils
                .convertDpToPixel(41, BasicConfig.getInstance().getAppContext());
    private int nobleWidth = (int) ResolutionUtils
            .convertDpToPixel(30, BasicConfig.getInstance().getAppContext());
    private int nobleHeight = (int) ResolutionUtils
            .convertDpToPixel(30, BasicConfig.getInstance().getAppContext());

    public MarqueeViewImpl() {
    }


    public View getMarqueeView(Context context, ViewGroup listViewWraper) {
        // The cast requires the context to be a FragmentActivity, or a ClassCastException is
        // thrown; the activity is kept for resources and dp conversions in later calls.
        this.mContext = (FragmentActivity) context;

        // With a null parent, the root's XML layout attributes are not applied; addView below
        // gives it the wrapper's default layout params instead.
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_liveroom_special_view, null, false);

        mMarqueeBgLayout = (RelativeLayout) rootView.findViewById(R.id.song_boss_marque_bg);
        mHeaderIcon = (CircleImageView) rootView.findViewById(R.id.seat_header_image);

        mMarqueLayout = (SongChooseSeatMarqueeLayout) rootView.findViewById(R.id.song_boss_marque);

        // Need makes the text start moveStartX (33 dp) from the left, whether it scrolls or stays
        // still.
        mMarqueLayout.setType(SongChooseSeatMarqueeLayout.OffsetType.Need);

        mLearnMoreBtn = (Button) rootView.findViewById(R.id.song_choose_learn_more);

        medalMarquee = (RecycleImageView) rootView.findViewById(R.id.medal_marquee_fl);

        // Widest the background bar may grow: screen width minus 60 dp, so 1080 px at density 2
        // gives 960 px; setSeatWidth clamps to this.
        mMaxSeatWidth = (int) (ResolutionUtils.getScreenWidth(mContext) - ResolutionUtils.convertDpToPixel(60, mContext));

        // Registering a listener makes the view clickable; setStyle later switches that on and
        // off.
        mMarqueeBgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mLearnMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The layout calls this whenever its text is set and the marquee restarts, so the bar is
        // resized after every setSongChooseReplyInfo.
        mMarqueLayout.setOnSongSeatWidthListener(new SongChooseSeatMarqueeLayout.OnSongSeatWidthListener() {
            @Override
            public void onSongBossSeatWidth(float textWidth) {
                setSeatWidth(textWidth);
            }
        });

        // The same view is attached here and also returned; calling this again adds a second
        // banner and rebinds every field to it.
        listViewWraper.addView(rootView);
        return rootView;
    }


    public void setMarqueeInfo(String rankingInfo, String contributionInfo, String imgUrl) {
    }

    public void setStyle(int style) {
        // Style 1 hides the avatar with INVISIBLE, so it keeps its space, and disables clicks;
        // style 2 restores both; any other value changes nothing. The null checks let this run
        // before getMarqueeView.
        switch (style) {
            case 1:
                if (mHeaderIcon != null)
                    mHeaderIcon.setVisibility(View.INVISIBLE);
                if (mMarqueeBgLayout != null)
                    mMarqueeBgLayout.setClickable(false);
                if (mLearnMoreBtn != null)
                    mLearnMoreBtn.setClickable(false);
                break;
            case 2:
                if (mMarqueeBgLayout != null)
                    mMarqueeBgLayout.setClickable(true);
                if (mLearnMoreBtn != null)
                    mLearnMoreBtn.setClickable(true);
                if (mHeaderIcon != null)
                    mHeaderIcon.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    public void setMedalIcon(int medalID, TaskChannelMessage.MessageType messageType) {
        setMedalIcon(medalID);
    }

    /**
     * 设置勋章，如果0表示准备去掉。
     *
     * @param medalID
     */
    public void setMedalIcon(int medalID) {
        // medalID is a drawable resource id: 0 clears the icon and sets a 10 dp text margin, while
        // any other id sets a 33 dp margin while the icon is shown.
        if (medalMarquee != null) {
            if (medalID == 0) {
                medalMarquee.setImageDrawable(null);
                if (mMarqueLayout != null) {
                    // The existing params object is edited in place, and the cast assumes the
                    // marquee's parent is a RelativeLayout.
                    RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mMarqueLayout.getLayoutParams();
                    l.leftMargin = (int) ResolutionUtils.convertDpToPixel(10, mContext);
                }
            } else {
                if (mMarqueLayout != null) {
                    RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mMarqueLayout.getLayoutParams();
                    l.leftMargin = (int) ResolutionUtils.convertDpToPixel(33, mContext);
                }
                medalMarquee.setImageDrawable(mContext.getResources().getDrawable(medalID));
            }

        }
    }

    public final View getMedalView() {
        return medalMarquee;
    }


    public void setSongChooseReplyInfo(String url, String nickName, String songName) {
        // Both views are assigned in getMarqueeView, so this returns early if that has not run;
        // nickName and songName must be non-null because their lengths are read.
        if (mContext == null || mMarqueeBgLayout == null) {
            return;
        }
        // "正在为" is 3 chars, "唱" is 1 char
        SpannableString ss = new SpannableString("\u6b63\u5728\u4e3a" + nickName + "\u5531" + songName);
        // Bold spans cover the nickname and the song name on either side of the one-character
        // separator; with nickName "Ann" and songName "Hey" they run from 3 to 6 and from 7 to 10.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 3,
                3 + nickName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 3 + nickName.length() + 1,
                3 + nickName.length() + 1 + songName.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Setting the text restarts the marquee, which in turn calls setSeatWidth through the
        // width listener.
        mMarqueLayout.setText(ss);

        // Loads the avatar at 32 by 32 dp, passing default_portrait for both drawable arguments.
        ImageLoader.loadImage(url, mHeaderIcon, (int) ResolutionUtils.convertDpToPixel(32, mContext),
                (int) ResolutionUtils.convertDpToPixel(32, mContext),
                R.drawable.default_portrait, R.drawable.default_portrait);
    }


    public RelativeLayout getmMarqueeBgLayout() {
        return mMarqueeBgLayout;
    }


    public int getSeatMeasureWidth() {
        // Zero until the bar has been measured; throws if getMarqueeView has not run.
        return mMarqueeBgLayout.getMeasuredWidth();
    }


    public RelativeLayout getmMarqueeRootLayout() {
        return rootView;
    }


    public SongChooseSeatMarqueeLayout getmMarqueLayout() {
        return mMarqueLayout;
    }


    /**
     * 设置用户座位宽度
     *
     * @param textWidth
     */
    public void setSeatWidth(float textWidth) {

        // diff is the part of the bar outside the scroll area: 84 dp.
        float diff = (float) ResolutionUtils.convertDpToPixel(84, mContext);

        if (mMarqueeBgLayout != null) {

            ViewGroup.LayoutParams lp = mMarqueeBgLayout.getLayoutParams();

            // At density 2 with a 960 px maximum, diff is 168 px. A 900 px width exceeds 792, so
            // the bar is clamped to 960 px with a 792 px scroll area. A 360 px width gives a 360
            // px area and a 528 px bar.
            if (textWidth > mMaxSeatWidth - diff) {
                textWidth = mMaxSeatWidth;
                if (mMarqueLayout != null) {
                    mMarqueLayout.setMarqueWidth((int) (textWidth - diff));
                }
                lp.width = (int) textWidth;

            } else {
                mMarqueLayout.setMarqueWidth((int) textWidth);
                lp.width = (int) (textWidth + diff);
            }

            // Adds 59 dp while the learn-more button is visible, so the 528 px bar becomes 646 px;
            // the clamped width can therefore end up above mMaxSeatWidth.
            if (mLearnMoreBtn.getVisibility() == View.VISIBLE) {
                lp.width += (int) ResolutionUtils.convertDpToPixel(59, mContext);
            }
            mMarqueeBgLayout.setLayoutParams(lp);
        }
    }


    /**
     * Ends any running scroll and puts the text back at offset 0.
     */
    public void onDisponse() {
        if (mMarqueLayout != null) {
            mMarqueLayout.reserverAnimation();
        }
    }

    public void setVisible(boolean visible) {
        if (rootView != null) {
            // INVISIBLE rather than GONE keeps the banner's space in the wrapper.
            rootView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public boolean isVisible() {
        if (rootView != null) {
            return rootView.getVisibility() == View.VISIBLE;
        }
        // Reports false until getMarqueeView has created the root.
        return false;
    }
}
