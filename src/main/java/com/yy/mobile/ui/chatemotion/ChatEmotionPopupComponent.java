/*
 * A bottom-anchored dialog fragment that hosts a chat input box, an emoticon panel (normal or
 * custom), a hot-words panel and a one-row strip of quick-phrase labels. Two flags,
 * isEmotionForceKeyBoardClose and isHotWordsForceKeyBoardClose, record why the soft keyboard went
 * away. The keyboard-closed listener dismisses the dialog only when neither flag is set, and
 * hideImeInfo decides from them which panel is visible. Messages go out through SendChatPresenter
 * via onPreSendMessege. The unsent draft is parked in IChatEmotionCore during onPause and restored
 * by initDefaultInputContent on the next onResume. Other components drive the dialog through bus
 * handlers that append, set or delete text, toggle the normal-emoticon checkbox, forward violation
 * notices and deliver quick-speech lists; these are bound in onEventBind and unbound in
 * onEventUnBind.
 */
package com.yy.mobile.ui.chatemotion;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IChatEmotionClient_onGetSpeechList_EventArgs;
import com.duowan.mobile.entlive.events.IChatEmotionClient_onSetNormalEmoIconCheckedChangeListener_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.chatemotion.data.ChatFastSpeech;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onAppendTextToInput_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onDeleteInputMsg_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onSetTextToInput_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onTypeCViolationNotice_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_setEmotionShownLayoutFragment_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IPopupComponent;
import com.yy.mobile.ui.utils.SoftKeyboardStateHelper;
import com.yy.mobile.ui.widget.emoticons.EmoticonsView;
import com.yy.mobile.ui.widget.labelView.Label;
import com.yy.mobile.ui.widget.labelView.LabelView;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.sensitivewords.ISensitiveWordsCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Shown as a dialog window that onCreateDialog sizes to the whole screen. The transparent root
 * container around the input row acts as the tap-to-dismiss area, and the layout resizes above the
 * soft keyboard.
 */
public class ChatEmotionPopupComponent extends BasePopupComponent implements EventCompat, IPopupComponent, View.OnClickListener {
    public Context mContext;
    private View rootView;
    /**
     * Cleared by a touch on the input box, by onKeyBoardBtnClick and by mResumeShowIMETask. Set
     * only by onEmotionBtnClick, which also clears the hot-words flag.
     */
    public boolean isEmotionForceKeyBoardClose = false;//判断是因为选择了表情而导致软键盘关闭
    /**
     * Toggled by onHotWordsBtnClick from the selected state of btnHotWords. When it becomes true,
     * the emoticon flag is cleared, so at most one of the two flags is true after a panel button
     * click.
     */
    public boolean isHotWordsForceKeyBoardClose = false;//判断是因为选择了联想词而导致软键盘关闭
    /**
     * Set to true only by the onSetNormalEmotionIconChecked bus event and reset to false at the
     * end of every updateChkNormalEmoIconChecked call. While it is true, an unchecked state is
     * accepted instead of being forced back to checked.
     */
    private boolean isCustomChangeState = false;
    /**
     * Starts as true and can only become false through the isCustomChangeState path. hideImeInfo
     * reads it to choose between the normal emoticon grid and the custom emoticon frame.
     */
    private boolean isNormalEmotionIconChecked = true;
    /**
     * Taken from the fragment arguments, or set to "" when there are none. When it is non-empty,
     * it wins over the cached draft in initDefaultInputContent.
     */
    private CharSequence mDefaultText;
    private SendChatPresenter mSendPresenter;
    /**
     * UI
     */
    private RelativeLayout rootContainer;
    private LinearLayout imEmotionContainer;
    private LinearLayout hotWordsSummaryContainer;
    /**
     * Limited to one row in onCreateView and refilled by onGetSpeechList. Its child count is
     * passed to hotWordsView as the skip count.
     */
    private LabelView hotWordsSummary;
    public Button btnEmotion;//表情按钮
    public Button btnKeyBorad;//键盘按钮
    public YYTextView btnHotWords;// 热词按钮
    public EmotionChatEditText editInputContent;
    public Button btnSend;
    private FrameLayout frameEmotionLayout;
    public FrameLayout frameHotWordsLayout;
    private View emotionIconLayout;
    public RelativeLayout emotionSelectLayout;
    private RelativeLayout customEmotionSelectLayout;
    private RelativeLayout rlInputContainer;
    private CheckBox chkNormalIcon;
    /**
     * Built lazily by hideImeInfo the first time the emoticon panel opens. It stays null if the
     * activity was invalid at that moment, and every later use is null-checked.
     */
    public EmoticonsView emoticonsView;
    /**
     * Built by initHotWordsView when the hot-words panel first opens. It is destroyed and set to
     * null in onDestroyView, so a recreated view builds a fresh one.
     */
    public ChatHotWordsView hotWordsView;
    private RelativeLayout characterValuesLayout;
    private SoftKeyboardStateHelper mSoftKeyboardStateHelper;

    /**
     * logic
     */
    private CharacterValuesTipController mCharacterValuesTipController;
    private IChannelLinkCore linkChannelCore;
    public IChatEmotionCore chatEmotionCore;
    /**
     * When true, three things change: the send button checks for finance-sensitive words, the
     * character counter is updated, and sending does not dismiss the dialog. Nothing in this class
     * sets it to true.
     */
    public boolean isNobleShouting = false;
    public TextView nobleShoutingCal;

    public static ChatEmotionPopupComponent newInstance() {
        ChatEmotionPopupComponent fragment = new ChatEmotionPopupComponent();
        return fragment;
    }

    /**
     * The argument key must match the one read back in onCreate. A null text reads back as null,
     * which TextUtils.isEmpty treats the same as "".
     */
    public static ChatEmotionPopupComponent newInstance(CharSequence defaultInputText) {
        ChatEmotionPopupComponent fragment = new ChatEmotionPopupComponent();
        Bundle argments = new Bundle();
        argments.putCharSequence("CHAT_EMOTION_DEFAULT_INPUT_TEXT", defaultInputText);
        fragment.setArguments(argments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info("ChatEmotionPopupComponent", "ChatEmotionComponent onCreate");
        setStyle(1, 16973837);
        // The activity is kept as the context for resource lookups in the send-enable listener and
        // for dip2px in the panel-click handlers.
        mContext = getActivity();
        if (getArguments() != null) {
            mDefaultText = getArguments().getCharSequence("CHAT_EMOTION_DEFAULT_INPUT_TEXT");
        } else {
            mDefaultText = "";
        }
        // The cores and the presenter are looked up here, before onCreateView. The listeners
        // installed there call chatEmotionCore and mSendPresenter directly.
        linkChannelCore = (IChannelLinkCore) ICoreManagerBase.getChannelLinkCore();
        chatEmotionCore = ICoreManagerBase.getCore(IChatEmotionCore.class);
        mSendPresenter = new SendChatPresenter(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.info("ChatEmotionPopupComponent", "ChatEmotionComponent onCreateView");
        // Inflated with attachToRoot false because the dialog window, not this container, becomes
        // the parent of the view.
        rootView = inflater.inflate(R.layout.fragment_chat_emotion_popup_component, container, false);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }
        rootContainer = rootView.findViewById(R.id.ime_root_container);
        // A tap on the area outside the input row goes to onClickDismissListener. That listener
        // saves the current text as a draft before dismissing.
        rootContainer.setOnClickListener(onClickDismissListener);

        imEmotionContainer = rootContainer.findViewById(R.id.ll_im_emotion_container);
        hotWordsSummaryContainer = imEmotionContainer.findViewById(R.id.hot_words_summary_container);
        hotWordsSummary = rootView.findViewById(R.id.hot_words_summary);
        hotWordsSummary.setLimitRows(1);
        hotWordsSummary.setOnLabelClickListener(new LabelView.OnLabelClickListener() {
            @Override
            public void onLabelClick(Label label, int index) {
                // click label handled first
                if (chatEmotionCore.chooseChatFastSpeech(label)) {
                    return;
                }
                // Quick phrases are sent with isDefault "1". Text typed or built in the input box
                // is sent with "0".
                onPreSendMessege(label.text, "1");
                Property property = new Property();
                property.putString("key1", String.valueOf(label.classId));
                // The label index is zero-based, but the reported position is one-based. For
                // example, the first label (index 0) is reported as "1".
                property.putString("key2", String.valueOf(index + 1));
                // The single-argument URLEncoder.encode uses the platform default charset to
                // encode the label text.
                property.putString("key3", URLEncoder.encode(label.text));
                IHiidoStatisticCore iHiidoStatisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
                iHiidoStatisticCore.sendEventStatistic(LoginUtil.getUid(), "51037", "0001", property);
            }
        });

        btnEmotion = imEmotionContainer.findViewById(R.id.btn_emoticon);
        btnKeyBorad = imEmotionContainer.findViewById(R.id.btn_keyboard);
        btnSend = imEmotionContainer.findViewById(R.id.btn_send);
        editInputContent = imEmotionContainer.findViewById(R.id.input_box);
        editInputContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long-press unconsumed, so the input box's own
                // long-press behaviour, such as selection or paste, still runs.
                return false;
            }
        });
        editInputContent.setOnSendEnableListener(new EmotionChatEditText.OnSendEnableListener() {
            @Override
            public void onSendEnable(boolean sendEnable) {
                // The button look follows the send-enable state: a highlighted background and
                // colour when text can be sent, and the plain input background with a grey colour
                // otherwise.
                final int setImageRes = sendEnable ? R.drawable.btn_yellow_selector_corner_90 : R.drawable.bg_chat_input;
                final int setTextColor = sendEnable ? mContext.getResources().getColor(R.color.txt_color_unfollow) : mContext.getResources().getColor(R.color.common_color_9);
                btnSend.setEnabled(sendEnable);
                btnSend.setBackgroundResource(setImageRes);
                btnSend.setTextColor(setTextColor);

                // The counter shows the UTF-16 length of the text over 16. For example, "hello"
                // shows "5/16". It only refreshes when the input box reports a send-enable change.
                if (isNobleShouting) {
                    int textLenght = 0;
                    if (editInputContent.getText() != null) {
                        textLenght = editInputContent.getText().toString().length();
                    }
                    nobleShoutingCal.setText(textLenght + "/16");
                }
            }
        });
        // A touch in the input box means the user wants the keyboard back. Both flags are cleared
        // so that a later keyboard close dismisses the dialog, every panel is hidden, and the
        // emoticon button replaces the keyboard button.
        editInputContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isEmotionForceKeyBoardClose = false;
                isHotWordsForceKeyBoardClose = false;
                btnHotWords.setSelected(isHotWordsForceKeyBoardClose);
                if (emoticonsView != null && emoticonsView.getVisibility() != View.GONE) {
                    emoticonsView.setVisibility(View.GONE);
                }
                if (hotWordsView != null && hotWordsView.getVisibility() != View.GONE) {
                    hotWordsView.setVisibility(View.GONE);
                }
                if (btnEmotion != null && btnEmotion.getVisibility() != View.VISIBLE) {
                    btnEmotion.setVisibility(View.VISIBLE);
                }
                if (btnKeyBorad != null && btnKeyBorad.getVisibility() != View.GONE) {
                    btnKeyBorad.setVisibility(View.GONE);
                }
                if (emotionSelectLayout != null && emotionSelectLayout.getVisibility() != View.GONE) {
                    emotionSelectLayout.setVisibility(View.GONE);
                }
                if (frameHotWordsLayout != null && frameHotWordsLayout.getVisibility() != View.GONE) {
                    frameHotWordsLayout.setVisibility(View.GONE);
                }
                ImeUtil.showIME(getActivity(), editInputContent);
                // Returning false lets the input box still handle the touch, for example to place
                // the cursor.
                return false;
            }
        });
        frameEmotionLayout = imEmotionContainer.findViewById(R.id.emotion_frame);
        frameHotWordsLayout = rootView.findViewById(R.id.hot_words_frame);
        emotionIconLayout = imEmotionContainer.findViewById(R.id.emoticon_layout);
        rlInputContainer = imEmotionContainer.findViewById(R.id.rl_input_container);
        emotionSelectLayout = imEmotionContainer.findViewById(R.id.emotion_layout);
        // The emoticon selector stays hidden until hideImeInfo shows it for the emoticon panel.
        emotionSelectLayout.setVisibility(View.GONE);
        customEmotionSelectLayout = imEmotionContainer.findViewById(R.id.rl_emotion_select_layout);
        chkNormalIcon = imEmotionContainer.findViewById(R.id.normal_emoticon);
        btnEmotion.setOnClickListener(this);
        btnKeyBorad.setOnClickListener(this);
        nobleShoutingCal = rootView.findViewById(R.id.noble_shouting_cal);
        btnSend.setOnClickListener(this);
        // This is the default checkbox listener. A callback delivered through
        // onSetNormalEmoIconCheckedChangeListener replaces it with one that calls the given
        // callback directly.
        chkNormalIcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateChkNormalEmoIconChecked(isChecked);
                // The change is forwarded to the core's callback only when one has been
                // registered. Otherwise only the local panel switch runs.
                if (chatEmotionCore.getNormalEmoIconCheckedCallBack() != null) {
                    MLog.info("ChatEmotionPopupComponent", "ChatEmotionComponent: onEntertaimentTemplateInit set custom listener for normal icon check box");
                    chatEmotionCore.getNormalEmoIconCheckedCallBack().getNormalEmoIconCheckedChangedListener().onCheckedChanged(buttonView, isChecked);
                }
            }
        });

        // Keyboard open and close are detected from the window's root view, so they are reported
        // no matter which child has focus.
        mSoftKeyboardStateHelper = new SoftKeyboardStateHelper(imEmotionContainer.getRootView());
        mSoftKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                // The keyboard height is stored before the activity check, so the core learns the
                // height even while the activity is finishing.
                chatEmotionCore.setIMEHeight(keyboardHeightInPx);
                if (!checkActivityValid()) {
                    return;
                }
                MLog.info("ChatEmotionPopupComponent", "ChatEmotionComponent: SoftKeyBoard Opened");

                if (editInputContent != null) {
                    editInputContent.setFocusableInTouchMode(true);
                    editInputContent.requestFocus();
                }
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug("ChatEmotionPopupComponent", "ChatEmotionComponent: SoftKeyBoard Opened, input container reLayout finished");
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                // A height of 0 tells the core the keyboard is gone. onDestroy does the same when
                // the dialog goes away.
                chatEmotionCore.setIMEHeight(0);
                if (!checkActivityValid()) {
                    return;
                }
                MLog.info("ChatEmotionPopupComponent", "ChatEmotionComponent: SoftKeyBoard Closed");
                //判断是主动关闭软键盘还是由于选择表情导致的关闭软键盘

                if (!isEmotionForceKeyBoardClose && !isHotWordsForceKeyBoardClose) {
                    dismissComponent();
                }
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug("ChatEmotionPopupComponent", "ChatEmotionComponent: SoftKeyBoard Closed, input container reLayout finished");
                }
            }
        });

        btnHotWords = rootView.findViewById(R.id.btn_hot_words);
        // The selected state of this button doubles as the open state of the hot-words panel.
        // onHotWordsBtnClick reads it to decide whether to open or close the panel.
        btnHotWords.setSelected(false);
        btnHotWords.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHotWordsBtnClick();
                Property property = new Property();
                property.putString("key1", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid));
                property.putString("key3", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()));
                IHiidoStatisticCore iHiidoStatisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
                iHiidoStatisticCore.sendEventStatistic(LoginUtil.getUid(), "51012", "0001", property);
            }
        });
        // This hook has an empty body here. As a public method it can be overridden to add custom
        // emoticon entries after the views are bound.
        initCustomEmotionEntrace();
        //品德值
        characterValuesLayout = rootView.findViewById(R.id.rl_character_values_layout);
        // The tip controller is attached to the activity and built over the values layout. Its
        // dismiss request closes this dialog through dismissComponent, which keeps the broadcasts
        // consistent.
        mCharacterValuesTipController = new CharacterValuesTipController(getActivity(), characterValuesLayout);
        mCharacterValuesTipController.attach(getActivity());
        mCharacterValuesTipController.create(null, characterValuesLayout);
        mCharacterValuesTipController.setOnMakeChatComponentDismissListener(new CharacterValuesTipController.OnMakeChatComponentDismissListener() {
            @Override
            public void onMakeChatComponentDismiss() {
                dismissComponent();
            }
        });
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (MLog.isLogLevelAboveDebug())
            MLog.debug("ChatEmotionPopupComponent", "ChatEmotionComponent onCreateDialog");
        // The window is adjusted after the base dialog is built: no title, slide animation,
        // transparent background and no dimming.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.slide_dialog_animation);//设置窗口弹出动画
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);//不能缺少，否则左右默认出现边距无法占满屏幕
        if (ActivityUtilKt.isLandScape(getActivity())) {
            // Only landscape goes full screen, so the status bar stays visible in portrait.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        }
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 清除dialog遮罩层
        dialog.getWindow().setGravity(Gravity.BOTTOM);
         /*
         * 表示在Dialog弹出时就直接显示软键盘，当dialog出现时一进入界面就是选中EditView的状态
         * 并且拉伸dialog的高度，保证显示完全
         */
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Together with SOFT_INPUT_ADJUST_RESIZE, a full-screen window lets the layout shrink
        // above the keyboard while the bottom gravity keeps the input row at the bottom edge.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        return dialog;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (MLog.isLogLevelAboveDebug())
            MLog.debug("ChatEmotionPopupComponent", "ChatEmotionComponent onResume");
        // Every resume re-opens the keyboard and restores the text. Quick speech is then requested
        // from the core again.
        showInput();
        if ((IChatEmotionCore) ICoreManagerBase.getCore(IChatEmotionCore.class) != null)
            ICoreManagerBase.getCore(IChatEmotionCore.class).getQuickSpeech();
    }

    /**
     * Does nothing until the view exists. The keyboard task is removed before it is posted with a
     * 30 ms delay, so repeated resumes leave only one pending task. Once onDestroy has nulled the
     * task, it is skipped.
     */
    private void showInput() {
        if (editInputContent != null) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("ChatEmotionPopupComponent", "onResume showInput");
            }
            //显示键盘
            if (mCharacterValuesTipController != null) {
                mCharacterValuesTipController.onToastMoralQualityStateNotice();
            }
            if (mResumeShowIMETask != null) {
                getHandler().removeCallbacks(mResumeShowIMETask);
                getHandler().postDelayed(mResumeShowIMETask, 30);
            }
            // The text is restored before the input-switch event is posted, so listeners see the
            // box already filled.
            initDefaultInputContent();
            notifyChatInputSwitch(true);
        }
    }

    /**
     * A non-empty default text always wins. Otherwise the cached draft is restored only while the
     * send state is 0 or -1. For example, a draft "hi" saved by onPause, which sets -1 on a
     * change, comes back on the next resume.
     */
    private void initDefaultInputContent() {
        if (TextUtils.isEmpty(mDefaultText)) {
            if (chatEmotionCore != null && !StringUtils.isEmpty(chatEmotionCore.getTextFromInput()) && (chatEmotionCore.getMsgSendState() == 0 || chatEmotionCore.getMsgSendState() == -1)) {
                editInputContent.setText(chatEmotionCore.getTextFromInput());
            }
        } else {
            editInputContent.setText(mDefaultText);
        }
    }

    /**
     * Posted with true from showInput and with false from dismissComponent, so subscribers can
     * track whether the chat input is open.
     */
    private void notifyChatInputSwitch(boolean chatInputSwitch) {
        MLog.debug("ChatEmotionPopupComponent", "notifyChatInputSwitch = %b", chatInputSwitch);
        RxBus.getDefault().post(new IChatEmotionClient_onChatInputSwitch_EventArgs(chatInputSwitch));
    }

    public void initCustomEmotionEntrace() {

    }
    @Override
    public void onClick(View v) {
        if (v == btnEmotion) {
            onEmotionBtnClick();
        } else if (v == btnKeyBorad) {
            onKeyBoardBtnClick();
        } else if (v == btnSend) {
            // In noble-shouting mode, text with a finance-sensitive word is stopped with a toast
            // and never reaches the presenter.
            String inputMsg = editInputContent.getText().toString();
            if (isNobleShouting && ICoreManagerBase.getCore(ISensitiveWordsCore.class).containFinanceSensitiveWord(inputMsg)) {
                toast("您发言包含敏感字符");
                return;
            }
            // The send counts as typed input ("0"). The statistic is recorded whether or not the
            // presenter actually sends.
            onPreSendMessege(inputMsg, "0");
            IHiidoStatisticCore iHiidoStatisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
            iHiidoStatisticCore.sendEventStatistic_Channel_5_2(LoginUtil.getUid(), "51001", "0015");
        }
    }

    /**
     * The input row's bottom margin is reset to 0 px (dip2px of 0). The emoticon flag is set and
     * the hot-words flag cleared after the keyboard is asked to hide, and hideImeInfo then lays
     * out the emoticon panel.
     */
    public void onEmotionBtnClick() {
        MLog.info("ChatEmotionPopupComponent", "onEmotionBtnClick");
        if (rlInputContainer != null && checkActivityValid()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlInputContainer.getLayoutParams();
            layoutParams.bottomMargin = DimenConverter.dip2px(mContext, 0);
            rlInputContainer.setLayoutParams(layoutParams);
        }
        ImeUtil.hideIME(getActivity(), editInputContent);
        isEmotionForceKeyBoardClose = true;
        isHotWordsForceKeyBoardClose = false;
        hideImeInfo();
    }

    /**
     * Turns the two flags into visibility. In emoticon mode, the keyboard button replaces the
     * emoticon button, the emoticon view is built if needed, and the checkbox state picks the
     * normal grid or the custom frame.
     */
    private void hideImeInfo() {
        if (isEmotionForceKeyBoardClose) {
            if (btnKeyBorad != null && btnKeyBorad.getVisibility() != View.VISIBLE) {
                btnKeyBorad.setVisibility(View.VISIBLE);
            }
            if (btnEmotion != null && btnEmotion.getVisibility() != View.GONE) {
                btnEmotion.setVisibility(View.GONE);
            }
            if (null == emoticonsView) {
                initEmoticonsView();
            }
            if (chkNormalIcon != null) {
                // setChecked notifies the change listener only when the state actually changes.
                // With an unchanged value, the explicit branch below is what switches the panel.
                chkNormalIcon.setChecked(isNormalEmotionIconChecked);
                if (isNormalEmotionIconChecked) {
                    onChooseNormalEmoIcon();
                } else {
                    if (MLog.isLogLevelAboveDebug())
                        MLog.debug("ChatEmotionPopupComponent", "hideImeInfo");
                    onChooseCustomEmoIcon();
                }
            }
        }
        if (isHotWordsForceKeyBoardClose && null == hotWordsView) {
            initHotWordsView();
        }

        // The normal grid shows only for emoticon mode with the normal tab. The custom frame shows
        // only for emoticon mode with the custom tab.
        if (emoticonsView != null) {
            emoticonsView.setVisibility((isEmotionForceKeyBoardClose && isNormalEmotionIconChecked) ? View.VISIBLE : View.GONE);
        }
        if (frameEmotionLayout != null) {
            frameEmotionLayout.setVisibility(isEmotionForceKeyBoardClose && !isNormalEmotionIconChecked ? View.VISIBLE : View.GONE);
        }

        if (emotionSelectLayout != null) {
            emotionSelectLayout.setVisibility(isEmotionForceKeyBoardClose ? View.VISIBLE : View.GONE);
        }
        if (frameHotWordsLayout != null) {
            frameHotWordsLayout.setVisibility(isEmotionForceKeyBoardClose ? View.VISIBLE : View.GONE);
        }
        // The hot-words view and its frame end up following isHotWordsForceKeyBoardClose.
        if (hotWordsView != null) {
            hotWordsView.setVisibility(isHotWordsForceKeyBoardClose ? View.VISIBLE : View.GONE);
        }
        if (frameHotWordsLayout != null) {
            frameHotWordsLayout.setVisibility(isHotWordsForceKeyBoardClose ? View.VISIBLE : View.GONE);
        }
        // The button mirrors the flag, so the next click on it reads the opposite state and
        // toggles.
        btnHotWords.setSelected(isHotWordsForceKeyBoardClose);
        if (editInputContent != null) {
            editInputContent.setFocusableInTouchMode(true);
            editInputContent.requestFocus();
        }
    }

    /**
     * If the activity is no longer valid, emoticonsView stays null and the next emoticon click
     * tries again.
     */
    private void initEmoticonsView() {
        if (!checkActivityValid()) {
            return;
        }
        emoticonsView = new EmoticonsView(getActivity(), rootView.findViewById(R.id.emoticon_layout), new EmoticonsView.IEmoticonsMessageListener() {
            @Override
            public void sendMessageFromEmoticon(String msg) {
                // The whole current input text is sent with isDefault "0". The msg argument is
                // only written to the log.
                if (editInputContent != null) {
                    String inputMsg = editInputContent.getText().toString();
                    onPreSendMessege(inputMsg, "0");
                    MLog.info("ChatEmotionPopupComponent", "[sendMessageFromEmoticon]" + msg);
                }
            }

        }, editInputContent);
        emoticonsView.setIMomoEmotionListener(new EmoticonsView.IMomoEmotionListener() {
            @Override
            public void onIMomoEmotionClick(String code) {

            }
        });
    }

    /**
     * Any previous hot-words view is destroyed first, so only one view is attached to
     * frameHotWordsLayout.
     */
    private void initHotWordsView() {
        if (checkActivityValid()) {
            if (null != hotWordsView) {
                hotWordsView.destroyView();
            }
            hotWordsView = new ChatHotWordsView(getActivity(), frameHotWordsLayout, new ChatHotWordsView.IHotWordsMessageListener() {
                @Override
                public void sendMessageFromHotWords(String msg) {
                    // Empty hot-word text is ignored. Any other text is sent as a quick phrase
                    // ("1").
                    if (!TextUtils.isEmpty(msg)) {
                        onPreSendMessege(msg, "1");
                    }

                }

            }, editInputContent);
            hotWordsView.setLineMargin(12);
            hotWordsView.setLabelMargin(15);
            // The number of labels already in the summary strip is passed to the hot-words view as
            // its skip count.
            hotWordsView.setSkipCount(hotWordsSummary.getChildCount());

            if ((IChatEmotionCore) ICoreManagerBase.getCore(IChatEmotionCore.class) != null)
                ICoreManagerBase.getCore(IChatEmotionCore.class).getQuickSpeech();
        }
    }

    /**
     * The keyboard is reopened and both flags cleared, so a later keyboard close dismisses the
     * dialog. The emoticon and hot-words panels are then hidden.
     */
    public void onKeyBoardBtnClick() {
        MLog.info("ChatEmotionPopupComponent", "onKeyBoardBtnClick");
        ImeUtil.showIME(getActivity(), editInputContent);
        isEmotionForceKeyBoardClose = false;
        isHotWordsForceKeyBoardClose = false;
        hideEmotionInputInfo();
        hideHotWordsInfo();
    }

    /**
     * The buttons swap back to emoticon-then-keyboard order. The custom emoticon frame is not
     * touched here; hideHotWordsInfo hides it.
     */
    private void hideEmotionInputInfo() {
        if (btnKeyBorad != null && btnKeyBorad.getVisibility() != View.GONE) {
            btnKeyBorad.setVisibility(View.GONE);
        }
        if (btnEmotion != null && btnEmotion.getVisibility() != View.VISIBLE) {
            btnEmotion.setVisibility(View.VISIBLE);
        }
        if (emoticonsView != null && emoticonsView.getVisibility() != View.GONE) {
            emoticonsView.setVisibility(View.GONE);
        }
        if (emotionSelectLayout != null && emotionSelectLayout.getVisibility() != View.GONE) {
            emotionSelectLayout.setVisibility(View.GONE);
        }
        if (editInputContent != null) {
            editInputContent.setFocusableInTouchMode(true);
            editInputContent.requestFocus();
        }
    }

    /**
     * Works as a toggle. From the keyboard state (button not selected), the hot-words flag is set,
     * the keyboard hides and hideImeInfo shows the panel. With the panel already open, it returns
     * to the emoticon panel if the keyboard button is visible, or to the keyboard if the emoticon
     * button is visible.
     */
    public void onHotWordsBtnClick() {

        if (checkActivityValid()) {
            try {
                // Resetting the margin runs inside a try block, so a failed cast or a missing
                // container is only logged and the toggle still goes on.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlInputContainer.getLayoutParams();
                layoutParams.bottomMargin = DimenConverter.dip2px(mContext, 0);
                rlInputContainer.setLayoutParams(layoutParams);
            } catch (Exception t) {
                Log.e("ChatEmotionPopupCmpnt", "Empty Catch on onHotWordsBtnClick", t);
            }
        }
        isHotWordsForceKeyBoardClose = !btnHotWords.isSelected();
        if (isHotWordsForceKeyBoardClose) {
            isEmotionForceKeyBoardClose = false;
            ImeUtil.hideIME(getActivity(), editInputContent);
        } else if (btnKeyBorad != null && btnKeyBorad.getVisibility() == View.VISIBLE) {
            onEmotionBtnClick();
            return;
        } else if (btnEmotion != null && btnEmotion.getVisibility() == View.VISIBLE) {
            onKeyBoardBtnClick();
            return;
        }
        hideImeInfo();
    }

    /**
     * Clears the button's selected state to match the flag and hides both the custom emoticon
     * frame and the hot-words view, leaving the keyboard in front.
     */
    private void hideHotWordsInfo() {
        btnHotWords.setSelected(isHotWordsForceKeyBoardClose);
        if (frameEmotionLayout != null && frameEmotionLayout.getVisibility() != View.GONE) {
            frameEmotionLayout.setVisibility(View.GONE);
        }
        if (hotWordsView != null && hotWordsView.getVisibility() != View.GONE) {
            hotWordsView.setVisibility(View.GONE);
        }
        if (editInputContent != null) {
            editInputContent.setFocusableInTouchMode(true);
            editInputContent.requestFocus();
        }
    }

    /**
     * In noble-shouting mode the message goes straight to sendMessage and the dialog stays open.
     * Otherwise the dialog is dismissed only when onPreSendMessage returns true.
     */
    public void onPreSendMessege(String sendMsg, String isDefault) {
        if (isNobleShouting) {
            mSendPresenter.sendMessage(sendMsg, editInputContent, new boolean[]{true}, isDefault);
        } else {
            boolean isSend = mSendPresenter.onPreSendMessage(sendMsg, editInputContent, new boolean[]{true}, isDefault);
            if (isSend) {
                dismissComponent();
            }
        }
    }

    /**
     * Returns false when there is no activity, when it is finishing, or, on API 17 and above, when
     * it is destroyed. isDestroyed exists only from API 17, hence the version guard and the
     * TargetApi annotation.
     */
    @TargetApi(17)
    @Override
    protected boolean checkActivityValid() {

        if (getActivity() == null) {
            return false;
        }
        if (getActivity().isFinishing()) {
            return false;
        }
        //如果API等级（>=JELLY_BEAN_MR1）
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !getActivity().isDestroyed();

    }

    /**
     * The cached text is read before the new cache is written, so the comparison is against the
     * earlier draft. For example, cache "a" and input "ab" set the send state to -1, while an
     * empty input leaves the state unchanged.
     */
    @Override
    public void onPause() {
        // 如果edittext不为空，缓存中设置为正在编辑
        if (editInputContent != null && chatEmotionCore != null && editInputContent.getText() != null) {
            String cachesMsg = chatEmotionCore.getTextFromInput();
            String inputMsg = editInputContent.getText().toString();
            chatEmotionCore.setInputMsgCache(inputMsg);
            if (!StringUtils.isEmpty(inputMsg) && !StringUtils.equal(cachesMsg, inputMsg)) {
                chatEmotionCore.setMsgSendState(-1);
            }
        }
        //先清空，再dismiss，不然缓存的值都会被覆盖
        if (editInputContent != null) {
            editInputContent.setText("");
            // A pause always closes the dialog. dismissAllowingStateLoss lets that happen even
            // after the state has been saved.
            dismissComponent();
        }
        // chatEmotionCore is dereferenced here without the null check used above.
        MLog.info("ChatEmotionPopupComponent", "[devtag] onPause send msg state = " + chatEmotionCore.getMsgSendState());
        super.onPause();
    }

    /**
     * 系统回调方法
     */
    @Override
    public void onDestroy() {
        MLog.info("ChatEmotionPopupComponent", "onDestroy 发送发言组件消失的广播");
        RxBus.getDefault().post(new IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs());
        if (getHandler() != null) {
            // All pending callbacks are dropped and the resume task is nulled. After that, a late
            // showInput cannot post the keyboard task.
            getHandler().removeCallbacksAndMessages(null);
        }
        mResumeShowIMETask = null;
        if (chatEmotionCore != null) {
            chatEmotionCore.setIMEHeight(0);
        }
        if (mCharacterValuesTipController != null) {
            mCharacterValuesTipController.dismiss();
            mCharacterValuesTipController = null;
        }
        if (null != hotWordsView) {
            hotWordsView.destroyView();
        }
        super.onDestroy();
    }

    /**
     * Hides the keyboard, reports that the input is off, broadcasts the dismissal and closes the
     * dialog. It can run several times, for example from a send and then from onPause, and each
     * run posts the events again.
     */
    public void dismissComponent() {
        MLog.info("ChatEmotionPopupComponent", "dismissComponent send broadcast onChatEmotionComponentDismiss, msg send state = " + chatEmotionCore.getMsgSendState() + " | cache input msg = " + chatEmotionCore.getTextFromInput());
        ImeUtil.hideIME(getActivity(), editInputContent);

        notifyChatInputSwitch(false);
        RxBus.getDefault().post(new IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs());
        dismissAllowingStateLoss();
    }

    /**
     * Tapping outside keeps the typed text through setTextToInput and marks the send state -1, so
     * initDefaultInputContent restores it next time. The hot-words button is unselected before
     * dismissing.
     */
    private View.OnClickListener onClickDismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            chatEmotionCore.setTextToInput(editInputContent.getText().toString());
            chatEmotionCore.setMsgSendState(-1);
            btnHotWords.setSelected(false);
            dismissComponent();
        }
    };

    /**
     * Runs 30 ms after showInput. Both flags are cleared first, so if the user then closes the
     * keyboard, the dialog dismisses.
     */
    private Runnable mResumeShowIMETask = new Runnable() {
        @Override
        public void run() {
            isEmotionForceKeyBoardClose = false;
            isHotWordsForceKeyBoardClose = false;
            if (null != editInputContent) {
                editInputContent.setFocusableInTouchMode(true);
                editInputContent.requestFocus();
                editInputContent.setFocusable(true);
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug("ChatEmotionPopupComponent", "mResumeShowIMETask showInput");
                }
                ImeUtil.showIME(getActivity(), editInputContent);
            }
        }
    };

    /**
     * When both the callback and the checkbox exist, the checkbox listener is replaced. The new
     * listener calls the captured callback directly instead of looking it up on the core.
     */
    @BusEvent(sync = true)
    public void onSetNormalEmoIconCheckedChangeListener(IChatEmotionClient_onSetNormalEmoIconCheckedChangeListener_EventArgs event) {
        IChatEmotionCore.NormalEmoIconCheckedCallBack normalEmoIconCheckedCallBack = event.getNormalEmoIconCheckedCallBack();
        MLog.info("ChatEmotionPopupComponent", "ChatEmotionComponent: onSetNormalEmoIconCheckedChangeListener");
        if (null != normalEmoIconCheckedCallBack && chkNormalIcon != null) {
            chkNormalIcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateChkNormalEmoIconChecked(isChecked);
                    normalEmoIconCheckedCallBack.getNormalEmoIconCheckedChangedListener().onCheckedChanged(buttonView, isChecked);

                }
            });
        }
    }

    /**
     * Without isCustomChangeState, unchecking is undone: setChecked(true) fires the listener again
     * with true, the normal grid is shown and the flag stays true. With it set (event false), the
     * custom frame is shown and the flag becomes false. The state is reset afterwards, so only the
     * bus event can switch to custom.
     */
    public void updateChkNormalEmoIconChecked(boolean isChecked) {
        MLog.info("ChatEmotionPopupComponent", "ChatEmotionComponent: updateChkNormalEmoIconChecked " + isChecked + "   /isCustomChangeState = " + isCustomChangeState);
        if (isCustomChangeState) {
            if (isChecked) {
                onChooseNormalEmoIcon();
            } else {
                onChooseCustomEmoIcon();
            }
            isNormalEmotionIconChecked = isChecked;
        } else {
            if (isChecked) {
                onChooseNormalEmoIcon();
            } else {
                chkNormalIcon.setChecked(true);
            }
            isNormalEmotionIconChecked = true;
        }
        isCustomChangeState = false;
    }

    /**
     * Shows the normal grid and hides the custom frame. It only changes views that already exist,
     * so before the first emoticon click it affects just the frame and the focus.
     */
    public void onChooseNormalEmoIcon() {
        if (emoticonsView != null && emoticonsView.getVisibility() != View.VISIBLE) {
            emoticonsView.setVisibility(View.VISIBLE);
        }
        if (frameEmotionLayout != null && frameEmotionLayout.getVisibility() != View.GONE) {
            frameEmotionLayout.setVisibility(View.GONE);
        }
        if (editInputContent != null) {
            editInputContent.setFocusableInTouchMode(true);
            editInputContent.requestFocus();
        }
    }

    /**
     * Hides the normal grid and always shows the custom frame, then returns focus to the input box
     * so typing can go on.
     */
    public void onChooseCustomEmoIcon() {
        MLog.info("ChatEmotionPopupComponent", "[devtag] custom emoicon fragment test");
        if (null != emoticonsView && emoticonsView.getVisibility() != View.GONE) {
            emoticonsView.setVisibility(View.GONE);
        }
        if (frameEmotionLayout != null) {
            frameEmotionLayout.setVisibility(View.VISIBLE);
        }
        if (editInputContent != null) {
            editInputContent.setFocusableInTouchMode(true);
            editInputContent.requestFocus();
        }
    }

    /**
     * The checkbox is marked as driven from outside before its state changes, so the resulting
     * listener call accepts false. If the checkbox is missing, isCustomChangeState stays true
     * until the next update.
     */
    @BusEvent(sync = true)
    public void onSetNormalEmotionIconChecked(IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs event) {
        boolean isChecked = event.getIsChecked();
        MLog.info("ChatEmotionPopupComponent", "onSetNormalEmotionIconChecked " + isChecked);
        isCustomChangeState = true;
        if (chkNormalIcon != null) {
            chkNormalIcon.setChecked(isChecked);
        }
    }

    @BusEvent(sync = true)
    public void setEmotionShownLayoutFragment(IChatEmotionClient_setEmotionShownLayoutFragment_EventArgs event) {
        Fragment emotionIconShowFragment = event.getEmotionIconShowFragment();
        if (MLog.isLogLevelAboveDebug())
            MLog.debug("ChatEmotionPopupComponent", "setEmotionShownLayoutFragment emotionIconShowFragment is null  = " + (emotionIconShowFragment == null));
    }

    /**
     * The message is appended at the end of the current text, not at the cursor.
     */
    @BusEvent(sync = true)
    public void onAppendTextToInput(IChatEmotionClient_onAppendTextToInput_EventArgs event) {
        String msg = event.getMsg();
        MLog.info("ChatEmotionPopupComponent", "ChatEmotionComponent: 业务方添加内容");
        if (editInputContent != null) {
            editInputContent.append(msg);
        }
    }

    /**
     * The text is replaced only in landscape with a valid activity. In portrait the event is
     * ignored.
     */
    @BusEvent(sync = true)
    public void onSetTextToInput(IChatEmotionClient_onSetTextToInput_EventArgs event) {
        String msg = event.getMsg();
        if (checkActivityValid() && ActivityUtilKt.isLandScape(getActivity())) {
            if (editInputContent != null) {
                editInputContent.setText(msg);
            }
        }
    }

    /**
     * Sends a synthetic delete key-down to the input box, which behaves like pressing the delete
     * key once.
     */
    @BusEvent(sync = true)
    public void onDeleteInputMsg(IChatEmotionClient_onDeleteInputMsg_EventArgs event) {
        if (editInputContent != null) {
            KeyEvent deleteEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            editInputContent.onKeyDown(KeyEvent.KEYCODE_DEL, deleteEvent);
        }
    }

    @BusEvent(sync = true)
    public void onTypeCViolationNotice(IChatEmotionClient_onTypeCViolationNotice_EventArgs event) {
        String noticeInfo = event.getNoticeInfo();
        onTypeCViolationNotice(noticeInfo);
    }

    /**
     * The notice reaches the tip controller only in landscape, with a valid activity and
     * controller, and when the core allows a moral-quality toast at this time.
     */
    public void onTypeCViolationNotice(String noticeInfo) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("ChatEmotionPopupComponent", "[onMoralQualityNotice] noticeInfo=" + noticeInfo);
        }
        if (checkActivityValid() && ActivityUtilKt.isLandScape(getActivity())
                && null != mCharacterValuesTipController
                && ICoreManagerBase.getCore(IChatEmotionCore.class).shouldShowMoralQualityToastTime()) {
            mCharacterValuesTipController.onTypeCViolationNotice(noticeInfo);
        }
    }

    /**
     * A null or empty list leaves the current labels in place. Otherwise the strip is cleared, and
     * external labels come first, followed by one label per word, each tagged with its speech's
     * classId. If no labels result, the strip stays empty.
     */
    @BusEvent
    public void onGetSpeechList(IChatEmotionClient_onGetSpeechList_EventArgs event) {
        List<ChatFastSpeech> list = event.getSpeechList();
        if (hotWordsSummary != null && !FP.empty(list)) {
            hotWordsSummary.clearAllLabels();
            List<Label> allLabels = new ArrayList<>();
            List<Label> extList = chatEmotionCore.getExternalChatFastSpeech();
            if (extList != null && extList.size() > 0) {
                allLabels.addAll(extList);
            }

            for (ChatFastSpeech speech : list) {
                for (int i = 0; i < speech.words.size(); i++) {
                    Label label = new Label(speech.words.get(i));
                    label.classId = speech.classId;
                    label.tagTextColor = getResources().getColor(R.color.live_common_color_1);
                    allLabels.add(label);
                }
            }
            if (!allLabels.isEmpty()) {
                //精彩聊天上方的加号的排版宽度
                hotWordsSummary.setLayoutWidth(ResolutionUtils.getScreenWidth(getContext()) - (int) ResolutionUtils.convertDpToPixel(71f, getContext()));
                hotWordsSummary.addAll(allLabels);
                hotWordsSummary.invalidate();
            }
        }
    }

    /**
     * Releases the hot-words view with the view hierarchy, so a recreated view builds a new one
     * against the new frame.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != hotWordsView) {
            hotWordsView.destroyView();
            hotWordsView = null;
        }
    }

    /**
     * Created on the first bind and reused for later binds.
     */
    private EventBinder mChatEmotionPopupComponentSniperEventBinder;

    /**
     * Runs the base binding first, then binds this component's bus handlers. onEventUnBind
     * releases them, so the two calls must stay paired.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mChatEmotionPopupComponentSniperEventBinder == null) {
            mChatEmotionPopupComponentSniperEventBinder = new ChatEmotionPopupComponent$$EventBinder();
        }
        mChatEmotionPopupComponentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mChatEmotionPopupComponentSniperEventBinder != null) {
            mChatEmotionPopupComponentSniperEventBinder.unBindEvent();
        }
    }
}
