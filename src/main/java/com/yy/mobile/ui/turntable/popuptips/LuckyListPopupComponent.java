/*
 * Displays who sent a turntable treasure, how many users grabbed it and one row per grabber, with
 * buttons to close the popup or open the turntable. onCreate takes the LuckyListInfo and the
 * current uid from the arguments, and onCreateView builds the header texts and rows from them.
 * alphaDismiss lets the caller fade the popup out and hide it afterwards.
 */
package com.yy.mobile.ui.turntable.popuptips;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_requestOpenTurnTable_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.util.ResolutionUtils;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.IMobileLiveCore;

public class LuckyListPopupComponent extends BasePopupComponent {
    private LuckyListInfo mLuckyListInfo = new LuckyListInfo();
    private LuckyListItemInfo mLuckListItemInfo = new LuckyListItemInfo();
    private LinearLayout mLuckyListLayout;
    private RelativeLayout mLuckyListPop;
    private TextView tvSenderName;
    private TextView tvPersonNum;
    private TextView tvClose;
    private RelativeLayout btnGotoTurntable;
    private String uid = "";
    private ObjectAnimator alphaRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, 16973834);
        // Both values come from the controller's bundle; the info replaces the empty default
        // created with the field.
        mLuckyListInfo = (LuckyListInfo) getArguments().getSerializable("info");
        uid = getArguments().getString("uid");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // The window is 250 dp wide, with height following the content; it is fullscreen and
        // transparent, so only the layout shows.
        int w = (int) ResolutionUtils.convertDpToPixel(250, getActivity());
        int h = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(w, h);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_luckylist_popup, null);
        initView(view);
        return view;
    }

    /**
     * Cuts the sender name to its first seven characters and writes the cut name back into the
     * info. The name is colored and bolded starting at index 2, just after the two-character
     * prefix; for a name of length 5 the span covers indices 2 to 7. A null sender leaves the text
     * view unchanged.
     */
    private void setSenderName() {
        String sb = mLuckyListInfo.sender;
        if (sb != null && sb.length() > 7) {
            sb = sb.substring(0, 7);
            mLuckyListInfo.sender = sb;
        }
        if (mLuckyListInfo.sender != null) {
            String TextStr = "感谢" + mLuckyListInfo.sender + "送酷炫大礼";
            SpannableString ss = new SpannableString(TextStr);
            int start = 2;
            int end = start + mLuckyListInfo.sender.length();
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lucky_list_sender_name)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSenderName.setText(ss);
        }
    }

    /**
     * Highlights the count the same way; for personNum "12" the span covers indices 2 to 4.
     */
    private void setPersonNum() {
        String TextStr = "共被" + mLuckyListInfo.personNum + "位幸运儿抢到!";
        SpannableString ss = new SpannableString(TextStr);
        int start = 2;
        int end = start + mLuckyListInfo.personNum.length();
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lucky_list_person_num)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPersonNum.setText(ss);
    }

    private void initView(View view) {
        mLuckyListLayout = (LinearLayout) view.findViewById(R.id.lucky_list_ll);
        tvSenderName = (TextView) view.findViewById(R.id.tv_sender_name);
        tvPersonNum = (TextView) view.findViewById(R.id.tv_person_num);
        tvClose = (TextView) view.findViewById(R.id.tv_close);
        mLuckyListPop = (RelativeLayout) view.findViewById(R.id.lucky_list_pop_root);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        btnGotoTurntable = (RelativeLayout) view.findViewById(R.id.goto_turntable_btn);

        btnGotoTurntable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                RxBus.getDefault().post(new IChannelTurntableClient_requestOpenTurnTable_EventArgs());

                hide();
            }
        });

        // The go-to-turntable button is removed when the core reports the login user as mobile
        // live.
        if (ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            btnGotoTurntable.setVisibility(View.GONE);
        }

        setSenderName();
        setPersonNum();
        // A list longer than three is ranked from 0, otherwise from 1. After the controller
        // prepends the user's own row, for example, that row gets rank 0 and the top three keep
        // ranks 1 to 3.
        for (int i = 0; i < mLuckyListInfo.luckylistItemInfo.size(); i++) {
            if (mLuckyListInfo.luckylistItemInfo.size() > 3) {
                mLuckListItemInfo.rank = i;
            } else {
                mLuckListItemInfo.rank = i + 1;
            }

            // Nicknames are cut to seven characters, like the sender name.
            mLuckListItemInfo.name = mLuckyListInfo.luckylistItemInfo.get(i).get("nick_name");
            String sb = mLuckListItemInfo.name;
            if (sb != null && sb.length() > 7) {
                sb = sb.substring(0, 7);
                mLuckListItemInfo.name = sb;
            }
            mLuckListItemInfo.num = mLuckyListInfo.luckylistItemInfo.get(i).get("grab_val");
            // One item-info object is refilled on every pass and handed to each new row view.
            mLuckListItemInfo.id = mLuckyListInfo.giftId;
            mLuckListItemInfo.giftType = mLuckyListInfo.giftType;
            LuckyListItemView mLuckyListItemView = new LuckyListItemView(getContext(), mLuckListItemInfo);
            // The row whose uid equals the current user's gets a highlight background.
            if (mLuckyListInfo.luckylistItemInfo.get(i).get("uid").equals(uid)) {
                mLuckyListItemView.setBackgroundColor(Color.parseColor("#fff4db"));
            }
            mLuckyListLayout.addView(mLuckyListItemView);
        }
    }

    /**
     * Fades the root layout from opaque to transparent over 3000 ms and hides the popup when the
     * fade ends; before the view exists it does nothing. Each call starts a new animator and
     * replaces the stored one.
     */
    public void alphaDismiss() {
        if (mLuckyListPop != null) {
            alphaRootView = ObjectAnimator.ofFloat(mLuckyListPop, "alpha", 1, 0);
            alphaRootView.setDuration(3000);
            alphaRootView.start();
            alphaRootView.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    hide();
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a fade that is still running and drops its listeners when the component is
        // destroyed.
        if (alphaRootView != null) {
            alphaRootView.cancel();
            alphaRootView.removeAllListeners();
        }
    }
}
