/*
 * Row view for one anchor. onFinishInflate looks up the child views and wires the follow button.
 * bindData fills them from an AnchorInfo and remembers it with its position. A follow-button tap
 * reports back through OnSubscribeListener: it asks to unsubscribe if the bound anchor is followed
 * and to subscribe otherwise. The helper methods compare the current view state first, so
 * rebinding unchanged data makes no view calls.
 */
package com.yy.mobile.ui.channelofficialInfo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.DateUtils;
import com.yy.mobile.ui.utils.NoRepeatClickListener;
import com.yy.mobile.ui.widget.DrawableCenterTextView;
import com.yy.mobile.util.StringUtils;

public class AnchorListItem extends LinearLayout {

    private ImageView mAnchorLiveImg;

    private CircleImageView mCircleImageView;

    private DrawableCenterTextView mFocusTextView;

    private TextView mNameTextView, mDecTextView, mTimeTitle;

    /**
     * May be null; the follow button then does nothing.
     */
    protected OnSubscribeListener mOnSubscribeListener;

    public AnchorInfo mAnchorInfo;

    /**
     * Position given by the last bindData and passed back with every follow or unfollow request.
     */
    public int mPosition;

    /**
     * Last colour applied to mTimeTitle, compared so setTextColor runs only when the colour
     * changes.
     */
    private int mTimeColor = -1;

    public AnchorListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAnchorLiveImg = (ImageView) findViewById(R.id.anchor_live_img);
        mCircleImageView = (CircleImageView) findViewById(R.id.anchor_img);
        mFocusTextView = (DrawableCenterTextView) findViewById(R.id.anchor_focus);
        mTimeTitle = (TextView) findViewById(R.id.time_title);
        mNameTextView = (TextView) findViewById(R.id.tv_anchor_name);
        mDecTextView = (TextView) findViewById(R.id.tv_anchor_dec);
        mFocusTextView.setOnClickListener(new NoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                // Taps before any bindData, or with no listener set, are ignored.
                if (mAnchorInfo == null || mOnSubscribeListener == null) {
                    return;
                }

                if (mAnchorInfo.isSubscribe) {
                    mOnSubscribeListener.onUnSubscribeListener(mPosition, mAnchorInfo.uid);
                } else {
                    mOnSubscribeListener.onSubscribeListener(mPosition, mAnchorInfo.uid);
                }
            }
        });


    }

    public void bindData(int position, AnchorInfo anchorInfo) {
        // A null anchor leaves the row showing its previous data.
        if (anchorInfo == null) {
            return;
        }

        mAnchorInfo = anchorInfo;
        mPosition = position;

        // 昵称
        if (!TextUtils.isEmpty(anchorInfo.name)) {
            setVisibility(mNameTextView, View.VISIBLE);
            setText(mNameTextView, anchorInfo.name);
        } else {
            // Hiding the view and clearing its text keeps a reused row from showing the previous
            // anchor's name; the description below works the same way.
            setVisibility(mNameTextView, View.GONE);
            setText(mNameTextView, "");
        }

        // 描述
        if (!TextUtils.isEmpty(anchorInfo.desc)) {
            setVisibility(mDecTextView, View.VISIBLE);
            setText(mDecTextView, anchorInfo.desc);
        } else {
            setVisibility(mDecTextView, View.GONE);
            setText(mDecTextView, "");
        }

        // 正在直播的主播
        if (anchorInfo.isCurrent) {
            // The current anchor shows the living label in highlight colour, hides the follow
            // button and shows the live icon; other anchors show their converted start time and
            // the follow button instead.
            mTimeTitle.setText(getResources().getString(R.string.str_anchor_living));
            final int timeToUpdate = getResources().getColor(R.color.bg_high_light);
            if(mTimeColor != timeToUpdate){
                mTimeColor = timeToUpdate;
                mTimeTitle.setTextColor(timeToUpdate);
            }
            setVisibility(mFocusTextView,View.GONE);
            setVisibility(mAnchorLiveImg,View.VISIBLE);
        } else {
            setText(mTimeTitle, DateUtils.convertTime(anchorInfo.startTime));
            final int timeToUpdate = getResources().getColor(R.color.shenqu_black);
            if(mTimeColor != timeToUpdate) {
                mTimeColor = timeToUpdate;
                mTimeTitle.setTextColor(timeToUpdate);
            }
            setVisibility(mFocusTextView,View.VISIBLE);
            setVisibility(mAnchorLiveImg,View.GONE);
        }

        // 加载头像
        ImageLoader.loadImage(anchorInfo.avatar, mCircleImageView, ImageConfig.bigImageConfig(), R.drawable.default_portrait);
        // 关注状态
        setFocusTextViewState(anchorInfo.isSubscribe);
    }

    private void setVisibility(View view, int visibility) {
        // Null views are skipped, and setVisibility is called only when the value changes.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    private void setText(TextView textView, String text) {
        // Sets the text unless the shown text already equals it; a null view is skipped.
        if (textView != null && !(textView.getText() != null && textView.getText() != null && StringUtils.equal(textView.getText().toString(), text))) {
            textView.setText(text);
        }
    }

    public void setFocusTextViewState(boolean isSubscribe) {
        // Returns early when the label already matches the wanted state, so colours, background
        // and icon are applied only when the label changes; e.g. a button already showing the
        // subscribe label, rebound with isSubscribe false, is left untouched.
        if (mFocusTextView.getText() != null && StringUtils.equal(mFocusTextView.getText().toString(), isSubscribe ? getResources().getString(R.string.str_unsubscribe) : getResources().getString(R.string.str_subscribe))) {
            return;
        }
        if (isSubscribe) {
            mFocusTextView.setText(getResources().getString(R.string.str_unsubscribe));
            mFocusTextView.setTextColor(getResources().getColor(R.color.txt_color_follow));
            mFocusTextView.setGravity(Gravity.CENTER);
            mFocusTextView.setBackgroundResource(R.drawable.bg_lian_mai_apply_diable);
            mFocusTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable btnDrawable = getResources().getDrawable(R.drawable.living_icon_follow_new);
            // setCompoundDrawables draws only within the given bounds, so the icon is sized here
            // to its minimum width and height.
            btnDrawable.setBounds(0, 0, btnDrawable.getMinimumWidth(), btnDrawable.getMinimumHeight());
            mFocusTextView.setCompoundDrawables(btnDrawable, null, null, null);
            mFocusTextView.setBackgroundResource(R.drawable.bg_lian_mai_apply_text);
            mFocusTextView.setTextColor(getResources().getColor(R.color.txt_color_unfollow));
            mFocusTextView.setText(getResources().getString(R.string.str_subscribe));
            mFocusTextView.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    public void setSubscribeListener(OnSubscribeListener subscribeListener) {
        this.mOnSubscribeListener = subscribeListener;
    }

    /**
     * Implemented by AnchorListComponent.
     */
    public interface OnSubscribeListener {
        void onSubscribeListener(int position, long uid);
        void onUnSubscribeListener(int position, long uid);
    }

}
