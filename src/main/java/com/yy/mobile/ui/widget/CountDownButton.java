/*
 * A button made of a main label and a seconds label, which counts down once per second on the main
 * thread and tells a listener when the countdown starts and ends. startCountDown clears any
 * pending tick, shows the countdown label and calls doCountDown. doCountDown renders the remaining
 * value and posts mCountDownTask one second later; the task decrements the count and either
 * repeats or calls stopCountDown. Detaching from the window cancels the pending tick. Styling
 * comes from XML attributes read in init or from the setters.
 */
package com.yy.mobile.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.imageloader.transform.YYBitmapTransformation;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;

public class CountDownButton extends FrameLayout {

    private static final String TAG = "CountDownButton";
    public TextView mMainText;
    private TextView mCountDownText;
    /**
     * Appended to the remaining count, so 5 seconds shows as "5s".
     */
    private String mTimeUnit = "s";
    /**
     * Remaining seconds: set by startCountDown, decremented by mCountDownTask before each redraw.
     */
    public int mCountDownSeconds;

    /**
     * Read from the hideOnCountdown attribute; when true, startCountDown hides the main label
     * while counting, and stopCountDown shows it again.
     */
    private boolean mHideOnCountDown = false;
    private OnCountDownListener mCountDownListener;
    private Handler mHandler = new SafeDispatchHandler(Looper.getMainLooper());

    public CountDownButton(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public CountDownButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CountDownButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CountDownButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        log("onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only cancels the pending tick; it does not call stopCountDown, so the listener gets no
        // onStop and the countdown label keeps its last value.
        removeCountDownTask();
        log("onDetachedFromWindow");
    }

    private void log(String msg) {
        MLog.info(TAG, "msg=" + msg);
    }

    private void removeCountDownTask() {
        mHandler.removeCallbacks(mCountDownTask);
        MLog.info(TAG, "removeCountDownTask");
    }

    /**
     * Trace for startCountDown(3): "3s" is shown; after 1 s the count becomes 2 and "2s" is shown;
     * then 1 and "1s"; then 0, which stops. A start value of 0 or less shows that value for one
     * second before stopping.
     */
    private Runnable mCountDownTask = new Runnable() {
        @Override
        public void run() {
            mCountDownSeconds--;
            if (mCountDownSeconds > 0) {
                doCountDown();
            } else {
                stopCountDown();
            }
        }
    };

    private void enqueueCountDownTask() {
        // The result is false if the main looper is exiting, in which case the countdown freezes
        // on its current label.
        boolean isPostSuccess = mHandler.postDelayed(mCountDownTask, 1000);
        MLog.info(TAG, "enqueueCountDownTask=" + isPostSuccess);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        inflate(context, R.layout.view_time_count_down, this);
        mMainText = (TextView) this.findViewById(R.id.tv_base);
        mCountDownText = (TextView) this.findViewById(R.id.tv_elapse);

        /** 以下属性是从xml中读取出来 */
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownButton);
        // The index count covers only attributes actually set in XML or the style, so attributes
        // that are absent keep their layout defaults.
        int count = typedArray.getIndexCount();

        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.CountDownButton_mainBackground) {
                mMainText.setBackgroundDrawable(typedArray.getDrawable(attr));
            } else if (attr == R.styleable.CountDownButton_mainText) {
                mMainText.setText(typedArray.getText(attr));
            } else if (attr == R.styleable.CountDownButton_mainTextColor) {
                mMainText.setTextColor(typedArray.getColor(attr, 0));
            } else if (attr == R.styleable.CountDownButton_mainTextSize) {
                // Dimensions are resolved to pixels, so the size is applied with COMPLEX_UNIT_PX
                // to avoid scaling it again.
                mMainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.CountDownButton_countDownBackground) {
                mCountDownText.setBackgroundDrawable(typedArray.getDrawable(attr));
            } else if (attr == R.styleable.CountDownButton_countDownTextColor) {
                mCountDownText.setTextColor(typedArray.getColor(attr, 0));
            } else if (attr == R.styleable.CountDownButton_countDownTextSize) {
                mCountDownText.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.CountDownButton_hideOnCountdown) {
                mHideOnCountDown = typedArray.getBoolean(attr, false);
            }
        }
        // TypedArray must be recycled after use; no values are read from it after this call.
        typedArray.recycle();
    }

    /**
     * Passes the state to both labels so their state-based drawables and colors follow the button.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mMainText.setEnabled(enabled);
        mCountDownText.setEnabled(enabled);
    }

    public void setCountDownTextColor(int color) {
        mCountDownText.setTextColor(color);
    }

    public void setCountDownBackground(int color) {
        mCountDownText.setBackgroundColor(color);
    }

    public void setCountDownBackgroundResource(int resId) {
        mCountDownText.setBackgroundResource(resId);
    }

    public void setMainTextColor(int color) {
        mMainText.setTextColor(color);
    }

    public void setMainBackground(int color) {
        mMainText.setBackgroundColor(color);
    }

    public void setMainBackgroundResource(int resId) {
        mMainText.setBackgroundResource(resId);
    }

    /**
     * Loads the image at the full image configuration's width and height with the given
     * transformations. On failure the current background stays unchanged.
     */
    public void setMainBackgroundUrl(String url, YYBitmapTransformation... transformations) {
        int w = ImageConfig.fullImageConfig().getImagePrecision().getWidth();
        int h = ImageConfig.fullImageConfig().getImagePrecision().getHeight();
        ImageLoader.loadBitmap(getContext(), url, new ImageLoader.BitmapLoadListener() {

            @Override
            public void onLoadFailed(Exception e) {
            }

            @Override
            public void onResourceReady(Bitmap bitmap) {
                Drawable drawable = new BitmapDrawable(bitmap);
                mMainText.setBackgroundDrawable(drawable);
            }
        }, w, h, false, transformations);
    }

    public String getTimeUnit() {
        return mTimeUnit;
    }

    public void setTimeUnit(String timeUnit) {
        mTimeUnit = timeUnit;
    }


    public void setMainText(String text) {
        mMainText.setText(text);
    }

    public void setCountDownListener(OnCountDownListener listener) {
        mCountDownListener = listener;
    }

    /**
     * Removing the pending tick first means a restart never leaves two ticks queued. onStart is
     * called after the first value is displayed.
     */
    public void startCountDown(int seconds) {
        log("startCountDown");
        removeCountDownTask();
        mCountDownSeconds = seconds;
        mCountDownText.setVisibility(VISIBLE);
        mMainText.setVisibility(mHideOnCountDown ? GONE : VISIBLE);
        doCountDown();
        if (mCountDownListener != null) {
            mCountDownListener.onStart(this);
        }
    }

    /**
     * Also ends a countdown early when called directly; onStop fires in both cases.
     */
    public void stopCountDown() {
        log("stopCountDown");
        removeCountDownTask();
        mCountDownText.setVisibility(GONE);
        mMainText.setVisibility(VISIBLE);
        if (mCountDownListener != null) {
            mCountDownListener.onStop(this);
        }
    }

    /**
     * Each call posts one more tick. startCountDown and mCountDownTask call it only when no tick
     * is pending, so exactly one tick is queued at a time.
     */
    public void doCountDown() {
        log("doCountDown");
        mCountDownText.setText(String.valueOf(mCountDownSeconds) + mTimeUnit);
        enqueueCountDownTask();
    }

    /**
     * onStart is called from startCountDown; onStop is called from stopCountDown, whether the
     * countdown ran out or was stopped directly.
     */
    public interface OnCountDownListener {
        void onStart(CountDownButton button);

        void onStop(CountDownButton button);
    }

}
