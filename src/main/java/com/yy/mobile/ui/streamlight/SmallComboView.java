/*
 * Shows a small combo button with a countdown that starts at 30 and drops by one every 100 ms, so
 * an untouched view lasts about three seconds. Construction inflates the layout, starts the
 * countdown and posts on the plugin bus that the small combo is active. Each press of the button
 * sets the count back to 30 and restarts the tick if it had stopped. When the count reaches zero,
 * the view tears itself down, leaves its parent and posts the combo-finish event.
 */
package com.yy.mobile.ui.streamlight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs;
import com.duowan.mobile.entlive.events.IGiftComboClient_onGiftComboTypeState_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yymobile.core.gift.GiftComboType;

public class SmallComboView extends RelativeLayout {
    private View smallCombo;
    public TextView countTxt1;
    public TextView countTxt2;
    public Button comboBtn;
    /**
     * Remaining ticks. Each tick is 100 ms, so 30 means about three seconds; the tick and the
     * touch handler both run on the main looper.
     */
    public int countTime = 30;
    public SafeDispatchHandler timeHandler;
    /**
     * False once a countdown is started or reset, true again after onDestroy.
     */
    public boolean isTimeOut = true;
    private Context mContext;

    public boolean isAddToParentt = false;
    private View.OnClickListener mListener;
    private RelativeLayout comboExtensionBar;

    public SmallComboView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public SmallComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public Runnable setCountTxtRunnable = new Runnable() {
        public void run() {
            countTxt1.setText(String.valueOf(countTime));
            countTxt2.setText(String.valueOf(countTime));
        }
    };

    /**
     * One tick: while the count is above zero, it decrements, queues the label update on the view
     * and reposts itself. At zero it stops reposting, so only startTime can resume it.
     */
    public Runnable countTimeRunnable = new Runnable() {
        public void run() {
            if (countTime > 0) {
                countTime--;
                SmallComboView.this.post(setCountTxtRunnable);
                timeHandler.postDelayed(countTimeRunnable, 100);
            } else {
                // onDestroy runs first, so the inactive state event (sent only when the view had a
                // parent) goes out before the finish event.
                onDestroy();
                PluginBus.INSTANCE.get().post(new IGiftComboClient_onComboFinish_EventArgs());
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        timeHandler = new SafeDispatchHandler(Looper.getMainLooper());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        smallCombo = LayoutInflater.from(mContext).inflate(R.layout.giftstreamlight_small_combo_layout, null);
        smallCombo.setLayoutParams(lp);
        addView(smallCombo);
        countTxt1 = smallCombo.findViewById(R.id.timeCount1);
        countTxt2 = smallCombo.findViewById(R.id.timeCount2);
        comboBtn = smallCombo.findViewById(R.id.small_combo_btn);
        // Removes the default press elevation animation that buttons get from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            comboBtn.setStateListAnimator(null);
        }
        comboBtn.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    // A count of zero means the tick has stopped reposting, so it is restarted.
                    // Otherwise the running tick keeps going and only the count is refilled.
                    if (countTime <= 0) {
                        startTime();
                    }
                    resetTime();
                    comboBtn.setBackgroundResource(R.drawable.smallcombo_press);
                }
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    comboBtn.setBackgroundResource(R.drawable.smallcombo_normal);
                }
                // Returning false lets the button still handle the touch itself, so a listener set
                // through setClickListener also fires.
                return false;
            }
        });
        comboExtensionBar = smallCombo.findViewById(R.id.rl_extension_bar);
        startTime();
        isAddToParentt = true;
        PluginBus.INSTANCE.get().post(new IGiftComboClient_onGiftComboTypeState_EventArgs(true, GiftComboType.SMALL));
    }

    public void clickSmallCombo() {
        if (countTime <= 0) {
            startTime();
        }
        resetTime();
    }

    public void setClickListener(View.OnClickListener listener) {
        // A null listener is ignored, so this cannot clear an existing one.
        if (comboBtn != null && listener != null) {
            mListener = listener;
            comboBtn.setOnClickListener(mListener);
        }
    }

    public void resetTime() {
        countTime = 30;
        countTxt1.setText(String.valueOf(countTime));
        countTxt2.setText(String.valueOf(countTime));
        isTimeOut = false;
    }

    public void startTime() {
        isTimeOut = false;
        timeHandler.postDelayed(countTimeRunnable, 100);
    }

    public void onDestroy() {
        timeHandler.removeCallbacks(countTimeRunnable);
        removeCallbacks(setCountTxtRunnable);
        comboBtn.setEnabled(false);
        mListener = null;
        isTimeOut = true;
        setVisibility(View.GONE);
        ViewGroup mParent = (ViewGroup) getParent();
        if (null != mParent) {
            mParent.removeView(this);
            isAddToParentt = false;
            PluginBus.INSTANCE.get().post(new IGiftComboClient_onGiftComboTypeState_EventArgs(false, GiftComboType.SMALL));
        }
    }

    public RelativeLayout getComboExtensionBar() {
        return comboExtensionBar;
    }
}
