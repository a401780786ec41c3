/*
 * Scrolls one line of styled text sideways when it is wider than a set width. setText reuses or
 * creates a single-line child TextView, applies the text and calls startMarquee. startMarquee
 * cancels any earlier animation, measures the text and notifies the width listener. It then either
 * animates translationX over a doubled copy of the text or, if the text fits, only sets a left
 * margin chosen by OffsetType. setMarqueWidth, setType, setSpeed and setMaxDuration are read only
 * when the marquee starts, so they take effect from the next setText.
 */
package com.yy.mobile.ui.marquee;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.widget.WhitespaceSpannable;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;

/**
 * 点歌
 */
public class SongChooseSeatMarqueeLayout extends FrameLayout {

    /**
     * 默认移动偏移量 33dp
     */
    private int moveStartX = (int) ResolutionUtils.convertDpToPixel(33,
            BasicConfig.getInstance().getAppContext());

    /**
     * Need starts the text moveStartX from the left edge, Cancle starts it at 0; the field below
     * defaults to Cancle.
     */
    public enum OffsetType {
        Need, Cancle;
    }

    private OffsetType type = OffsetType.Cancle;

    private AnimatorSet animatorSet;// 动画执行集合

    private boolean isMarque = false;// 是否可以滚动

    private float mSpeed = 3;// 速度（毫秒/像素）
    private TextView mTextView;
    /**
     * Overwritten in the constructor and by setMarqueWidth; if it is 0 or less when the marquee
     * starts, the measured width is used instead.
     */
    private int mMarqueWidth = 600;// 内容的最大可滚动宽度
    private long mMaxDuration = 5 * 1000;// 最大轮询时间（毫秒）
    private long mDuration = 3 * 1000;// 完整动画时间
    private int mMargin = 40;// 边界距离 (dp)
    private int mScrollWidth = 0;// 滚动距离，默认为0

    OnSongSeatWidthListener mWidthListener;
    private Context mContext;

    public SongChooseSeatMarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Default: screen width minus 140 dp minus the 40 dp mMargin; at 1080 px and density 2
        // this is 1080 - 280 - 80 = 720 px.
        mMarqueWidth = ResolutionUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 140)
                - DensityUtil.dip2px(context, mMargin);
    }


    public void setType(OffsetType type) {
        this.type = type;
    }

    /**
     * 设置最大可滚动宽度
     *
     * @param width 单位，像素
     */
    public void setMarqueWidth(int width) {
        // Negative widths are ignored; 0 is accepted and makes startMarquee fall back to the
        // measured width.
        if (width < 0)
            return;
        this.mMarqueWidth = width;
    }

    private void startMarquee() {
        // 如果正在播放动画，则退出动画
        reserverAnimation();

        if (mTextView != null) {
            TextPaint paint = mTextView.getPaint();
            CharSequence text = mTextView.getText();

            float textWidth = Layout.getDesiredWidth(text, paint);

            if (null != mWidthListener) {
                // The listener receives 180 dp in pixels on every start, whatever the text width
                // is.
                mWidthListener.onSongBossSeatWidth(DensityUtil.dip2px(getContext(), 180));
            }

            if (mMarqueWidth <= 0) {
                mMarqueWidth = getMeasuredWidth();
            }

            int scrollWidth = mMarqueWidth;

            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("SongChooseSeatMarqueeLayout", " len = " + textWidth + " ; mMarqueWidth " + scrollWidth);
            }

            // Scrolls only when the single-line text is wider than the scroll area; equal widths
            // stay still.
            if (textWidth > scrollWidth) {

                SpannableStringBuilder builder = new SpannableStringBuilder(text);

                // Appends a marker and a second copy of the text, so the first marker begins right
                // after the original text, at index text.length().
                builder.append("[space]").append(builder);

                String theText = builder.toString();

                int blankIndex = theText.indexOf("[space]");
                // The marker gets a 60 dp WhitespaceSpannable only when more text follows it.
                if (blankIndex >= 0 && blankIndex + "[space]".length() < builder.length()) {
                    float space = ResolutionUtils.convertDpToPixel(60, getContext());
                    builder.setSpan(new WhitespaceSpannable(space), blankIndex, blankIndex + "[space]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mTextView.setText(builder);

                float textWidth2 = Layout.getDesiredWidth(builder, paint);

                isMarque = true;

                // Sized to the full width of the doubled text so all of it can be drawn while it
                // moves.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) textWidth2,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 0;
                mTextView.setLayoutParams(lp);

                animatorSet = new AnimatorSet();

                // Only the overflow of the original text is scrolled: 800 px of text in a 600 px
                // area gives -200, so with Cancle the text's end stops at the area's right edge.
                mScrollWidth = -(int) (textWidth - scrollWidth);

                ObjectAnimator objectAnimator = null;

                if (type == OffsetType.Cancle) {
                    objectAnimator = ObjectAnimator.ofFloat(mTextView, "translationX", 0, mScrollWidth);
                } else {
                    objectAnimator = ObjectAnimator.ofFloat(mTextView, "translationX", moveStartX, mScrollWidth);
                }

                // At 3 ms per pixel, the 200 px example gives 600 ms, capped at mMaxDuration (5000
                // ms by default).
                mDuration = (long) (mSpeed * Math.abs(mScrollWidth));

                // 滚动时间不超过最大时间
                if (mDuration > mMaxDuration) {
                    mDuration = mMaxDuration;
                }

                // The animator always runs for 3000 ms; mDuration is only reported through
                // getDuration.
                objectAnimator.setDuration(3000);
                objectAnimator.setInterpolator(new LinearInterpolator());

                animatorSet.play(objectAnimator);
                animatorSet.start();
            } else {
                // Static case: isMarque is false and getDuration reports 3000.
                isMarque = false;
                mDuration = 3000;
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                if (type == OffsetType.Need) {
                    lp.leftMargin = moveStartX;
                } else if (type == OffsetType.Cancle) {
                    lp.leftMargin = 0;
                }

                mTextView.setLayoutParams(lp);
            }
        }
    }

    /**
     * 重置动画
     */
    public void reserverAnimation() {
        // Listeners are removed before end(), so no end callbacks run; end() jumps the text to its
        // final offset, which the reset below returns to 0.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.end();
            animatorSet = null;
        }

        if (mTextView != null) {
            mTextView.setTranslationX(0);
        }
    }

    /**
     * 设置显示内容
     */
    public void setText(Spannable info) {

        if (mTextView == null) {
            // Prefers a TextView declared as the first child in XML; the cast fails if that child
            // is another view type.
            mTextView = (TextView) getChildAt(0);
        }

        if (mTextView == null && mContext != null) {
            mTextView = new TextView(mContext);
            mTextView.setSingleLine(true);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(mTextView, params);
        }

        if (mTextView != null) {
            // A null info keeps the current text but still restarts the marquee.
            if (info != null)
                mTextView.setText(info);
            startMarquee();
        }
    }

    /**
     * 是否可以滚动
     */
    public boolean isMarque() {
        return isMarque;
    }

    /**
     * 滚动速度，默认为 3（ms每像素）
     */
    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        this.mSpeed = speed;

    }

    /**
     * 滚动时间
     */
    public long getDuration() {
        return mDuration;
    }

    public void setMaxDuration(long mMaxDuration) {
        this.mMaxDuration = mMaxDuration;
    }

    public  interface OnSongSeatWidthListener {
        void onSongBossSeatWidth(float textWidth);
    }

    public void setOnSongSeatWidthListener(OnSongSeatWidthListener listener) {

        this.mWidthListener = listener;
    }
}
