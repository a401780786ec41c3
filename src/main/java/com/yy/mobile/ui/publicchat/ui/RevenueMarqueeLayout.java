/*
 * A frame that holds one single-line TextView and scrolls it sideways when the text is wider than
 * the space available. setText and setTextDelay find or create the child TextView, record the
 * ticket width, set the text and call startMarquee. startMarquee first resets any earlier
 * animation, then picks the box width: the measured width, or the cached mMarqueWidth. It
 * subtracts the ticket area and, if the text overflows, animates translationX from 0 to box width
 * minus text width after mDelayStart. The duration comes from speed times overflow, is capped, and
 * can be overridden.
 */
package com.yy.mobile.ui.publicchat.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.ResolutionUtils;

public class RevenueMarqueeLayout extends FrameLayout {
    private Context mContext;
    protected TextView mTextView;
    protected AnimatorSet animatorSet;
    protected boolean isMarque = false;
    /**
     * Milliseconds of animation per pixel of overflow.
     */
    protected float mSpeed = 3f;
    /**
     * Fallback box width in pixels. It is overwritten in the constructor, by setMarqueWidth, and
     * each time a measured width is used.
     */
    protected int mMarqueWidth = 600;
    protected long mMaxDuration = 5000;
    /**
     * Cap on duration for combo tasks; mMaxDuration is the cap for every other run.
     */
    protected long mMaxComboTaskDuration = 6000;
    protected long mDuration = 5000;
    protected long mDelayStart = 500;
    /**
     * Margin in dp taken off the available width.
     */
    private int mMargin = 15;
    /**
     * Pixels reserved for the ticket when hasTicket is true. setText replaces it with any positive
     * width passed along with a ticket.
     */
    protected int mTicketWidth = 98;
    /**
     * Records whether the previous run had a ticket. When it did, the measured width is ignored
     * and the cached mMarqueWidth is used instead.
     */
    protected boolean isLastTicket = false;
    protected boolean isComboTask = false;
    /**
     * When positive, this replaces the computed duration, including its caps.
     */
    protected long commonMsgDuration = 0;

    public RevenueMarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Default box width is the screen width minus 140 dp minus the 15 dp margin.
        mMarqueWidth = ResolutionUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 140) - DensityUtil.dip2px(context, mMargin);
        mTicketWidth = DensityUtil.dip2px(context, 49) - (int)ResolutionUtils.convertDpToPixel(7.5f,mContext);
    }

    public void setComboTask(boolean isComboTask){
        this.isComboTask = isComboTask;
    }

    public void setCommonMsgDuration(long commonMsgDuration){
        this.commonMsgDuration = commonMsgDuration;
    }

    public void setMarqueWidth(int width) {
        // The margin is taken off first. For example, 300 px at density 2 becomes 300 - 30 = 270.
        // A negative result is ignored and the previous width is kept.
        width = width - DensityUtil.dip2px(getContext(), mMargin);
        if(width<0)
            return;
        mMarqueWidth = width;
    }

    protected void startMarquee(boolean hasTicket) {
        // Resets any running animation and translation before measuring, so an earlier offset does
        // not carry over into the new text.
        reserverAnimation();
        if (null != mTextView) {
            TextPaint paint = mTextView.getPaint();
            CharSequence content = mTextView.getText();
            // Width of the whole text on one line, without wrapping.
            float len = Layout.getDesiredWidth(content, paint);
            int boxWidth;
            if(getMeasuredWidth() > 0 && !isLastTicket){
                boxWidth = getMeasuredWidth();
                mMarqueWidth = boxWidth;
            }else{
                boxWidth = mMarqueWidth;
            }
            if(hasTicket){
                boxWidth = boxWidth - mTicketWidth;
            }
            // A combo task forces a 500 px box and sets mSpeed to 8. The speed stays at 8 for
            // later calls until setSpeed changes it.
            if(isComboTask){
                boxWidth = 500;
                mSpeed = 8;
            }

            isLastTicket = hasTicket;
            if (len >= boxWidth) {
                isMarque = true;
                // The TextView is widened to the full text width so that none of it is clipped
                // before being moved into view.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) len, LayoutParams.WRAP_CONTENT);
                mTextView.setLayoutParams(lp);
                animatorSet = new AnimatorSet();
                // For example, len 800 and box 500 give -300. Duration is then 3 × 300 = 900 ms,
                // which is under the 5000 ms cap.
                int translation = (int) (-len + boxWidth);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mTextView, "translationX", 0, translation);
                mDuration = (long) (mSpeed * Math.abs(translation));
                if(isComboTask){
                    if (mDuration > mMaxComboTaskDuration) {
                        mDuration = mMaxComboTaskDuration;
                    }
                }else {
                    if (mDuration > mMaxDuration) {
                        mDuration = mMaxDuration;
                    }
                }
                if(commonMsgDuration > 0){
                    mDuration = commonMsgDuration;
                }

                objectAnimator.setDuration(mDuration);
                objectAnimator.setInterpolator(new LinearInterpolator());
                animatorSet.play(objectAnimator);
                // The text rests at its start position for mDelayStart ms before it scrolls.
                animatorSet.setStartDelay(mDelayStart);
                animatorSet.start();
            } else {
                isMarque = false;
            }
        }

    }

    /**
     * end() jumps the animation to its final value, so the translation is then set back to 0
     * explicitly.
     */
    public void reserverAnimation(){
        if(null != animatorSet){
            animatorSet.end();
            animatorSet = null;
        }
        if(null != mTextView){
            mTextView.setTranslationX(0f);
        }
    }

    public void setText(CharSequence content ,int width , boolean hasTicket){
        // The first child is reused if there is one, and it is expected to be a TextView.
        if (mTextView == null) {
            mTextView = (TextView) getChildAt(0);
        }
        if (mTextView == null && null != mContext) {
            mTextView = new TextView(mContext);
            mTextView.setSingleLine(true);

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            addView(mTextView, lp);
        }
        if (null != mTextView) {
            // A ticket width only replaces the stored one when a ticket is shown and the width is
            // positive.
            if(hasTicket && width > 0){
                mTicketWidth = width;
            }
            mTextView.setText(content);
            startMarquee(hasTicket);
        }
    }

    public void setTextDelay(CharSequence content ,int width , final boolean hasTicket , long delay ) {
        if (mTextView == null) {
            mTextView = (TextView) getChildAt(0);
        }
        if (mTextView == null && null != mContext) {
            mTextView = new TextView(mContext);
            mTextView.setSingleLine(true);

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            addView(mTextView, lp);
        }
        if (null != mTextView) {
            if(hasTicket && width > 0){
                mTicketWidth = width;
            }
            mTextView.setText(content);
            // getHandler() is null when the view is not attached to a window. In that case the
            // marquee starts at once and the delay is ignored.
            if (null != getHandler()) {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startMarquee(hasTicket);
                    }
                }, delay);
            } else {
                startMarquee(hasTicket);
            }
        }
    }
    public boolean isMarque() {
        return isMarque;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }


    /**
     * Returns the duration from the last run that scrolled. A run where the text fits leaves it
     * unchanged.
     */
    public long getDuration() {
        return mDuration;
    }

    /**
     * Applies only to runs that are not combo tasks.
     */
    public void setMaxDuration(long max) {
        mMaxDuration = max;
    }

}
