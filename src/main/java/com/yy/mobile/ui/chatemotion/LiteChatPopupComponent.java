/*
 * Shows a short input dialog pinned to the bottom of the screen, with an edit box prefilled from
 * an optional default text and a send button. Sending reports a statistic, shows a follow guide
 * and hands the text to SendChatPresenter; the dialog closes only when the presenter returns true.
 * Tapping the edit box instead opens the full chat input through ShowChatPresenter, chosen by the
 * current orientation, and closes this dialog. The show, send and edit actions each report a
 * statistics event tagged with the orientation captured in onCreate.
 */
package com.yy.mobile.ui.chatemotion;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basefunction.followguide.LoginFollowGuideManager;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.HashMap;
import java.util.Map;

/**
 * 轻聊输入弹窗，包含一个输入框和发送按钮
 */
public class LiteChatPopupComponent extends BasePopupComponent {
    private TextView mSendButton;
    public EditText mInputTextView;

    /**
     * Read from the arguments under the key CHAT_EMOTION_DEFAULT_TEXT. It stays null when there
     * are no arguments or the key is absent.
     */
    public CharSequence mDefaultText;
    public ShowChatPresenter mShowChatPresenter;
    public SendChatPresenter mSendChatPresenter;

    /**
     * 判断是否是横屏还是竖屏，只有统计数据的时候才需要知道
     */
    private boolean mPortrait;

    public static LiteChatPopupComponent newInstance(CharSequence text) {
        LiteChatPopupComponent liteChatPopupComponent = new LiteChatPopupComponent();
        Bundle bundle = new Bundle();
        bundle.putCharSequence("CHAT_EMOTION_DEFAULT_TEXT", text);
        liteChatPopupComponent.setArguments(bundle);
        return liteChatPopupComponent;
    }

    /**
     * The bundle is used as given, so a default text is picked up only if the caller stored it
     * under the same key that the other factory uses.
     */
    public static LiteChatPopupComponent newInstance(Bundle bundle) {
        LiteChatPopupComponent liteChatPopupComponent = new LiteChatPopupComponent();
        liteChatPopupComponent.setArguments(bundle);
        return liteChatPopupComponent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle runs before super.onCreate and before the dialog is built, so the style and
        // theme apply to the dialog created in onCreateDialog.
        int style = STYLE_NORMAL;
        int theme = 16973833;
        setStyle(style, theme);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.mDefaultText = getArguments().getCharSequence("CHAT_EMOTION_DEFAULT_TEXT");
        }

        mShowChatPresenter = new ShowChatPresenter();
        mSendChatPresenter = new SendChatPresenter(getContext());

        // Captured once here. Later rotations do not change it, so every statistic from this
        // instance reports the orientation at creation.
        mPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        sendShowStatistic();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // 关闭背景变暗
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Full-width window, fixed at 60dp tall and anchored to the bottom edge.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) ResolutionUtils.convertDpToPixel(60f, getContext()));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lite_chat_component, container, false);
        mSendButton = (TextView) view.findViewById(R.id.btn_chat_emotion_send);
        mSendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                sendSendStatistic();
                //出现关注引导
                LoginFollowGuideManager.instance().showFollowGuide(1);
                // The typed text, the input box, a one-element boolean array and the string "1"
                // are passed to the presenter. Only a true result closes the dialog; on false the
                // dialog and the typed text stay.
                boolean showDlg = mSendChatPresenter.onPreSendMessage(mInputTextView.getText().toString(),
                        mInputTextView, new boolean[]{true}, "1");
                if (showDlg) {
                    // dismiss is wrapped so that any failure is logged instead of propagating out
                    // of the click handler.
                    try {
                        dismiss();
                    } catch (Throwable throwable) {
                        MLog.error("LiteChatPopupComponent", throwable);
                    }
                }
            }
        });
        mInputTextView = (EditText) view.findViewById(R.id.chat_emotion_input_box);
        if (!TextUtils.isEmpty(mDefaultText)) {
            mInputTextView.setText(mDefaultText);
            // The cursor is placed after the default text, so typing continues from its end.
            mInputTextView.setSelection(mDefaultText.length());
        }

        mInputTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEditStatistic();
                // The full input receives the original default text, not what has been typed here.
                // A null default becomes an empty string.
                String defaultText = mDefaultText == null ? "" : mDefaultText.toString();
                // Orientation is read at tap time here, unlike mPortrait, which is fixed at
                // creation.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //横屏
                    mShowChatPresenter.showLandScapeChatComponent(LiteChatPopupComponent.this, defaultText);
                } else {
                    mShowChatPresenter.showPortraitChatComponent(defaultText);
                }
                dismiss();
            }
        });
        return view;
    }

    /**
     * The three statistics methods differ only in the second event code. Each sets key1 to "1" for
     * portrait and "2" for any other orientation at creation.
     */
    private void sendShowStatistic() {
        //快捷输出框弹出
        Map<String, String> statisticProperty = new HashMap<String, String>();
        statisticProperty.put("key1", mPortrait ? "1" : "2");//横屏还是竖屏
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),
                "51001",
                "0062",
                statisticProperty);
    }

    public void sendSendStatistic() {
        Map<String, String> statisticProperty = new HashMap<String, String>();
        statisticProperty.put("key1", mPortrait ? "1" : "2");//横屏还是竖屏
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),
                "51001",
                "0063",
                statisticProperty);
    }

    public void sendEditStatistic() {
        Map<String, String> statisticProperty = new HashMap<String, String>();
        statisticProperty.put("key1", mPortrait ? "1" : "2");//横屏还是竖屏
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),
                "51001",
                "0064",
                statisticProperty);
    }

}
