/*
 * Runs the chat input bar of a live room: a text box, a send button, an emoji panel, a
 * quick-phrase ("hot words") panel and a one-row quick-phrase strip, plus a child fragment that
 * shows the public chat above or below the bar. Bus events and touches drive it:
 * onShowChatInputBroadcast opens or closes input through showChatInput, and keyboard reports,
 * button clicks and text-box touches switch among keyboard, emoji and hot-words modes through the
 * two force-close flags. Every send goes through onPreSendMessege to SendChatPresenter. Failures
 * return through onCurrentChatSendMessageFeedbackTips, which picks a message and may put back the
 * draft kept in IChatEmotionCore. That core also holds a send state that onResume,
 * onOrientationChanged and showChatInput check before refilling the box, and dismissComponent is
 * the common way to close everything.
 */
package com.yy.mobile.ui.chatemotion;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs;
import com.duowan.mobile.entlive.events.IChatEmotionClient_onGetSpeechList_EventArgs;
import com.duowan.mobile.entlive.events.IChatEmotionClient_onSetNormalEmoIconCheckedChangeListener_EventArgs;
import com.teldafen.mobile.spdt.Spdt;
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP;
import com.teldafen.mobile.spdt.annotation.HEYTAP;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.live.basic.module.event.BaseModuleEvent;
import com.yy.live.basic.module.event.ModuleInvisibleEvent;
import com.yy.live.basic.module.event.ModuleVisibleEvent;
import com.yy.live.module.giftmodule.event.FirstSpeakInPublicScreenEventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.android.arouter.facade.annotation.Autowired;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.basechannel.TextChatSvcResult;
import com.yy.mobile.liveapi.chatemotion.data.ChatFastSpeech;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.liveapi.chatemotion.uicore.IFairChatBehavior;
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onAppendTextToInput_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatPluginSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onDeleteInputMsg_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onRealNameCertificate_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onSetTextToInput_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onTypeCViolationNotice_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.ui.basefunction.followguide.FollowGuideComponent;
import com.yy.mobile.ui.basefunction.followguide.LoginFollowGuideManager;
import com.yy.mobile.ui.basefunction.followguide.ShowFollowGuideEventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicvideomodel.BasicChatPluginComponent;
import com.yy.mobile.ui.commontip.core.CommonTipInfo;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.yy.mobile.ui.publicchat.model.PublicChatBaseModel;
import com.yy.mobile.ui.utils.DateUtils;
import com.yy.mobile.ui.widget.emoticons.EmoticonsView;
import com.yy.mobile.ui.widget.labelView.Label;
import com.yy.mobile.ui.widget.labelView.LabelView;
import com.yy.mobile.ui.widget.listenkeyboard.KeyboardStateListener;
import com.yy.mobile.ui.widget.listenkeyboard.ListenIntoKeyboardShowOrHideRelativeLayout;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.LinkUriProvider;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelLoginUserPowerInfo;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channel.NoticeMessage;
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore;
import com.yymobile.core.sensitivewords.ISensitiveWordsCore;
import com.yymobile.core.statistic.IDataReportCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 表情/热词/发送组件
 */
public class ChatEmotionComponent extends Component implements IFairChatBehavior, View.OnClickListener {

    /**
     * Fetched in onCreate. Holds the cached draft text, the send state (0, 1 or -1 as set here),
     * the chat-input-open flag and the quick-phrase data. onDestroy resets it.
     */
    public IChatEmotionCore chatEmotionCore;

    /**
     * Inflated in onCreateView. showChatInput does nothing while it is still null.
     */
    private View rootView;

    /**
     * The whole input bar. The root touch listener treats its visibility as "input is open", and
     * defaultInput and hideInput show and hide it.
     */
    public LinearLayout imEmotionContainer;

    /**
     *  listen keyboard show or hide
     */
    private ListenIntoKeyboardShowOrHideRelativeLayout mListenIntoKeyboardShowOrHideRelativeLayout;

    protected LinearLayout hotWordsSummaryContainer;

    protected YYRelativeLayout rlHotWordsSummaryContainerRoot;

    /**
     * One-row label strip that onGetSpeechList fills. Its child count is passed to the hot-words
     * panel as that panel's skip count.
     */
    private LabelView hotWordsSummary;

    /**
     * The code shows one of btnEmotion and btnKeyBorad and hides the other: the emoji button while
     * typing, the keyboard button while the emoji panel is open. onHotWordsBtnClick reads their
     * visibility to learn the current mode.
     */
    protected Button btnEmotion;

    protected Button btnKeyBorad;

    /**
     * Its selected state stands for "hot-words panel open" when onHotWordsBtnClick decides whether
     * to open or close the panel.
     */
    public YYTextView btnHotWords;

    /**
     * Assigned in onCreateView and null before it. Its text is the draft that is copied to and
     * from the core's input cache.
     */
    protected EmotionChatEditText editInputContent;

    /**
     * Enabled, disabled and restyled only by the text box's send-enable callback.
     */
    protected Button btnSend;

    /**
     * Frame for the custom emoji panel. It is shown instead of emoticonsView when the normal-emoji
     * check box is off. frameHotWordsLayout below is the parent handed to ChatHotWordsView.
     */
    public FrameLayout frameEmotionLayout;
    public FrameLayout frameHotWordsLayout;

    private View emotionIconLayout;

    private RelativeLayout characterValuesLayout;

    /**
     * Created and attached in onCreateView and nulled in onDestroy. It shows character-value tips
     * and can close the whole input through its dismiss listener.
     */
    private CharacterValuesTipController mCharacterValuesTipController;

    /**
     * Shown in hideImeInfo exactly when isEmotionForceKeyBoardClose is true, and hidden by every
     * other panel reset.
     */
    public RelativeLayout emotionSelectLayout;

    /**
     * Emptied in showChatInput when the current channel type is FRIEND.
     */
    private RelativeLayout customEmotionSelectLayout;
    private RelativeLayout rlInputContainer;

    /**
     * Checked selects the normal emoji grid and unchecked selects the custom frame.
     * updateChkNormalEmoIconChecked decides whether an uncheck is accepted.
     */
    private CheckBox chkNormalIcon;

    /**
     * Built lazily by initEmoticonsView the first time the emoji panel is laid out, and null until
     * then. hotWordsView is built by initHotWordsView and destroyed and nulled in onDestroyView.
     */
    public EmoticonsView emoticonsView;
    public ChatHotWordsView hotWordsView;

    /**
     * Returned by getHandler. Runnables posted to it run on a later turn of the main loop, after
     * the current call returns. onDestroy removes any that are still pending.
     */
    private Handler mHandler = new SafeDispatchHandler();

    /**
     * The hosting activity, set in onCreate and set to null in onDestroy. The send-enable callback
     * returns early when it is null.
     */
    public Context mContext;

    /**
     * 强制在键盘打开，点击了表情按钮，会将键盘收起，表情界面会打开
     */
    public boolean isEmotionForceKeyBoardClose = false;

    /**
     * 强制在键盘打开，点击了热词按钮，会将键盘收起，热词界面会打开
     */
    public boolean isHotWordsForceKeyBoardClose = false;

    /**
     * 当前软键盘的状态
     */
    public boolean keyBoardState;

    /**
     * 是否是自定义状态，自定义状态是只有当isCustomChangeState = true，并且状态改变的时候
     */
    private boolean isCustomChangeState = false;

    //是否处于编辑状态
    private boolean inputState;

    /**
     * 是否被选中了
     */
    private boolean isNormalEmotionIconChecked = true;

    /**
     * Last stream count taken from VideoStreamListSizeChangeEvent while in a channel.
     * setPublicChatBg asks the media core for the count instead of reading this field.
     */
    private int streamSize;

    //是否是贵族（尖叫或者打广播）
    public boolean isNobleShouting = false;

    //尖叫还能输入字数
    public TextView nobleShoutingCal;

    //公屏聊天容器
    private RelativeLayout fairView;

    private int onEmoticonBackPressedToken;
    /**
     * Child fragment manager, set to null in onDestroy. Each method that starts a transaction
     * fetches it again when it is null.
     */
    private FragmentManager fragmentManager;

    //是否在横屏的状态下
    private boolean misLandscape;

    //是否是来自Btn的发送, default is false
    private boolean isSendFromBtn = false;

    /**
     * Performs the actual send. It is built in onCreate with the fragment's context.
     */
    private SendChatPresenter mSendChatPresenter;

    /**
     * Backdrop behind the public chat. setPublicChatBg sizes it, shows it or hides it.
     */
    private View mPublicChatBg;

    /**
     * Top channel id from the last join, starting at 0. The draft is cleared only when a join
     * lands in a different top channel, so rejoining the same channel keeps the text.
     */
    private long lastChannelId = 0L;

    /**
     * Replaced by any non-empty hint passed to showChatInput. dismissComponent sets it back to
     * this value.
     */
    protected String defaultHint = "请输入内容";
    /**
     * Initial text passed through newInstance(CharSequence). onCreateView puts it into the box
     * once when it is not empty.
     */
    private CharSequence mDefaultText;
    /**
     * One-shot send callback, overwritten on every showChatInput call. Because dismissComponent
     * calls showChatInput with a null callback, dismissing also drops it.
     */
    private SendChatCallback mCallback;

    @Autowired(name = "anchorCardContribution", desc = "个人信息卡是否需要显示贡献")
    boolean anchorCardShowContribution = true;

    @Autowired(name = "anchorCardTrueLove", desc = "用户资料卡上是否显示珍爱团入口")
    boolean anchorCardTrueLove = true;

    @Autowired(name = "anchorCardNoble", desc = "用户资料卡上是否显示贵族入口")
    boolean anchorCardNoble = false;

    public static ChatEmotionComponent newInstance() {
        ChatEmotionComponent fragment = new ChatEmotionComponent();
        return fragment;
    }

    /**
     * Stores the text under CHAT_EMOTION_DEFAULT_INPUT_TEXT, the same key that onCreate reads
     * back.
     */
    public static ChatEmotionComponent newInstance(CharSequence defaultText) {
        ChatEmotionComponent fragment = new ChatEmotionComponent();
        Bundle argments = new Bundle();
        argments.putCharSequence("CHAT_EMOTION_DEFAULT_INPUT_TEXT", defaultText);
        fragment.setArguments(argments);
        return fragment;
    }

    /**
     * Caches the child fragment manager, the context, the default text, the chat core and the
     * presenter before any view exists, so onCreateView and the bus handlers can use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info("ChatEmotionComponent", "ChatEmotionComponent onCreate");
        fragmentManager = getChildFragmentManager();
        mContext = getActivity();
        if (getArguments() != null) {
            mDefaultText = getArguments().getCharSequence("CHAT_EMOTION_DEFAULT_INPUT_TEXT");
        }
        chatEmotionCore = ICoreManagerBase.getCore(IChatEmotionCore.class);
        mSendChatPresenter = new SendChatPresenter(getContext());
    }

    /**
     * Inflates the layout from getLayoutResId, looks up the views and wires their listeners, then
     * builds the hot-words panel, sets the chat backdrop and registers the follow-guide carrier.
     * Views are looked up in order, so the default text is set before the frame layouts are found.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.info("ChatEmotionComponent", "ChatEmotionComponent onCreateView");
        rootView = inflater.inflate(getLayoutResId(), container, false);
        mListenIntoKeyboardShowOrHideRelativeLayout = (ListenIntoKeyboardShowOrHideRelativeLayout) rootView.findViewById(R.id.ime_root_container);
        fairView = (RelativeLayout) rootView.findViewById(R.id.basic_live_chat);
        mPublicChatBg = rootView.findViewById(R.id.public_chat_bg_view);
        characterValuesLayout = (RelativeLayout) rootView.findViewById(R.id.rl_character_values_layout);
        mCharacterValuesTipController = new CharacterValuesTipController(getActivity(), characterValuesLayout);
        mCharacterValuesTipController.attach(getActivity());
        mCharacterValuesTipController.create(null, characterValuesLayout);
        // The tip controller can close the whole input through dismissComponent.
        mCharacterValuesTipController.setOnMakeChatComponentDismissListener(new CharacterValuesTipController.OnMakeChatComponentDismissListener() {
            @Override
            public void onMakeChatComponentDismiss() {
                dismissComponent();
            }
        });

        imEmotionContainer = (LinearLayout) rootView.findViewById(R.id.ll_im_emotion_container);
        // A touch on the root while the input bar is visible saves the current text into the core,
        // unselects the hot-words button and dismisses. It returns true to consume the touch. When
        // the bar is hidden it returns false so the touch passes through.
        mListenIntoKeyboardShowOrHideRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (imEmotionContainer != null && imEmotionContainer.getVisibility() == View.VISIBLE) {
                    if (editInputContent != null && checkActivityValid()) {
                        if (editInputContent != null && chatEmotionCore != null) {
                            chatEmotionCore.setTextToInput(editInputContent.getText().toString());
                        }
                        btnHotWords.setSelected(false);
                        dismissComponent();
                    }
                    return true;
                } else {
                    return false;
                }

            }
        });
        hotWordsSummaryContainer = (LinearLayout) rootView.findViewById(R.id.hot_words_summary_container);
        rlHotWordsSummaryContainerRoot = (YYRelativeLayout) rootView.findViewById(R.id.rl_hot_words_summary_container_root);
        hotWordsSummary = (LabelView) rootView.findViewById(R.id.hot_words_summary);
        hotWordsSummary.setLimitRows(1);
        // Tapping a quick phrase in the strip sends it directly instead of putting it in the text
        // box.
        hotWordsSummary.setOnLabelClickListener(new LabelView.OnLabelClickListener() {
            @Override
            public void onLabelClick(Label label, int position) {
                // chooseChatFastSpeech handles the label first. When it returns true, nothing is
                // sent, flagged or reported here.
                if (chatEmotionCore.chooseChatFastSpeech(label)) {
                    return;
                }
                // Quick phrases are sent with isDefault "1" and typed text with "0".
                onPreSendMessege(label.text, "1");
                final long tSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
                final long sSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
                // The first-speak flag is stored per user, top channel and sub channel, and
                // defaults to true. For example uid 5 in channel 100/200 uses key
                // FIRST_SPEAK_IN_PUBLIC_SCREEN_5_100_200. The flag is set to false before the
                // event is posted, so the event fires once per key.
                boolean speak = CommonPref.instance().getBoolean("FIRST_SPEAK_IN_PUBLIC_SCREEN_" + LoginUtil.getUid() + "_" + tSid + "_" + sSid, true);
                MLog.info("ChatEmotionComponent", "FirstSpeakInPublicScreen :" + speak);
                if(speak){
                    CommonPref.instance().putBoolean("FIRST_SPEAK_IN_PUBLIC_SCREEN_" + LoginUtil.getUid() + "_" + tSid + "_" + sSid, false);
                    RxBus.getDefault().post(new FirstSpeakInPublicScreenEventArgs());
                }

                long anchorId = CoreFactory.getCore(IChannelLinkCore.class).getCurrentTopMicId();
                long channelId = CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo().topSid;
                HashMap<String, String> properties = new HashMap<>();
                properties.put("key1", String.valueOf(anchorId));
                properties.put("key2", String.valueOf(channelId));
                // Reports the label's class id, its 1-based position (position 0 is sent as "1")
                // and its URL-encoded text.
                Property property = new Property();
                property.putString("key1", String.valueOf(label.classId));
                property.putString("key2", String.valueOf(position + 1));
                property.putString("key3", URLEncoder.encode(label.text));
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51037", "0001", property);
            }

        });
        btnEmotion = (Button) rootView.findViewById(R.id.btn_emoticon);
        btnKeyBorad = (Button) rootView.findViewById(R.id.btn_keyboard);
        btnSend = (Button) rootView.findViewById(R.id.btn_send);
        editInputContent = (EmotionChatEditText) rootView.findViewById(R.id.input_box);
        // Returning false leaves the default long-press handling of the text box in place.
        editInputContent.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        // The text box calls this when sending becomes possible or impossible. It toggles the
        // button's enabled state, background and text color.
        editInputContent.setOnSendEnableListener(new EmotionChatEditText.OnSendEnableListener() {
            @Override
            public void onSendEnable(boolean enable) {
                if (btnSend == null || mContext == null) {
                    return;
                }
                int backgroundResouce = enable ? R.drawable.btn_yellow_selector_corner_90 : R.drawable.bg_chat_input;
                int txtClr = Spdt.color(enable ? R.color.txt_color_unfollow : R.color.common_color_9);
                btnSend.setEnabled(enable);
                btnSend.setBackgroundResource(backgroundResouce);
                btnSend.setTextColor(txtClr);

                // In noble shouting mode the counter shows the current length against 16, for
                // example "5/16".
                if (isNobleShouting) {
                    int length = editInputContent.getText().length();
                    nobleShoutingCal.setText(String.format("%d/16", length));
                }
            }
        });
        // Touching the text box always returns to keyboard mode: both force flags are cleared,
        // every emoji and hot-words panel is hidden, the emoji button is shown and the keyboard is
        // raised if it is not already up.
        editInputContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isEmotionForceKeyBoardClose = false;
                isHotWordsForceKeyBoardClose = false;
                btnHotWords.setSelected(isHotWordsForceKeyBoardClose);
                if (emoticonsView != null) {
                    emoticonsView.setVisibility(View.GONE);
                }
                if (hotWordsView != null) {
                    if(btnHotWords != null){
                        btnHotWords.setSelected(false);
                    }
                    hotWordsView.setVisibility(View.GONE);
                }
                if (btnEmotion != null) {
                    btnEmotion.setVisibility(View.VISIBLE);
                }
                if (btnKeyBorad != null) {
                    btnKeyBorad.setVisibility(View.GONE);
                }
                if (emotionSelectLayout != null) {
                    emotionSelectLayout.setVisibility(View.GONE);
                }
                if (frameEmotionLayout!= null){
                    frameEmotionLayout.setVisibility(View.GONE);
                }
                if (frameHotWordsLayout != null) {
                    frameHotWordsLayout.setVisibility(View.GONE);
                }
                if(imEmotionContainer != null) {
                    imEmotionContainer.setVisibility(View.VISIBLE);
                }
                if (checkActivityValid() && editInputContent != null) {
                    if (!keyBoardState) {
                        ImeUtil.showIME(getActivity(), editInputContent);
                    }
                }

                // Returning false lets the edit text still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });
        if(!TextUtils.isEmpty(mDefaultText)){
            editInputContent.setText(mDefaultText);
        }
        frameEmotionLayout = (FrameLayout) rootView.findViewById(R.id.emotion_frame);
        frameHotWordsLayout = (FrameLayout) rootView.findViewById(R.id.hot_words_frame);
        emotionIconLayout = rootView.findViewById(R.id.emoticon_layout);
        rlInputContainer = (RelativeLayout) rootView.findViewById(R.id.rl_input_container);

        emotionSelectLayout = (RelativeLayout) rootView.findViewById(R.id.emotion_layout);
        customEmotionSelectLayout = (RelativeLayout) rootView.findViewById(R.id.rl_emotion_select_layout);

        chkNormalIcon = (CheckBox) rootView.findViewById(R.id.normal_emoticon);

        // Registering imEmotionContainer makes it clickable, so taps on its empty area are
        // consumed there. They reach onClick but match no branch, and they do not reach the root's
        // dismiss-on-touch listener.
        btnEmotion.setOnClickListener(this);
        btnKeyBorad.setOnClickListener(this);
        imEmotionContainer.setOnClickListener(this);
        nobleShoutingCal = (TextView) rootView.findViewById(R.id.noble_shouting_cal);
        btnSend.setOnClickListener(this);
        // Default check-box listener. onSetNormalEmoIconCheckedChangeListener replaces it
        // completely when a callback arrives, and onDestroy removes it.
        chkNormalIcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateChkNormalEmoIconChecked(b);
                if (chatEmotionCore.getNormalEmoIconCheckedCallBack() != null) {
                    MLog.info("ChatEmotionComponent", "ChatEmotionComponent: onEntertaimentTemplateInit set custom listener for normal icon check box");
                    chatEmotionCore.getNormalEmoIconCheckedCallBack().getNormalEmoIconCheckedChangedListener().onCheckedChanged(compoundButton, b);
                }
            }
        });
        // Only real changes in keyboard visibility are forwarded, so repeated reports of the same
        // state do nothing.
        mListenIntoKeyboardShowOrHideRelativeLayout.setKeyboardStateListener(new KeyboardStateListener() {
            @Override
            public void stateChange(boolean isKeyboardVisiable) {
                if (keyBoardState != isKeyboardVisiable) {
                    keyBoardState = isKeyboardVisiable;
                    changeEmoticonAndKeyboardState(keyBoardState);
                }
            }
        });
        btnHotWords = (YYTextView) rootView.findViewById(R.id.btn_hot_words);
        // Toggles the hot-words panel first, then reports the top channel id and the top mic id.
        btnHotWords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHotWordsBtnClick();
                Property property = new Property();
                property.putString("key1", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid));
                property.putString("key3", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()));
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51012", "0001", property);
            }
        });
        // initHotWordsView needs frameHotWordsLayout and hotWordsSummary, which are both assigned
        // above, so these calls must stay after the lookups.
        initCustomEmotionEntrace();   //添加自定义表情入口
        initHotWordsView();
        setPublicChatBg();
        LoginFollowGuideManager.instance().initFollowGuideCarrier("ChatEmotionComponent");
        return rootView;
    }

    /**
     * Subclasses may return another layout. It must still contain every id that onCreateView looks
     * up.
     */
    protected int getLayoutResId() {
        return R.layout.fragment_chat_emotion_component;
    }

    /**
     * 控制emoticon键盘的状态
     *
     * @param isKeyboardVisiable
     */
    public void changeEmoticonAndKeyboardState(boolean isKeyboardVisiable) {
        // When the keyboard closes and neither panel asked for it, the whole input is dismissed.
        // When the emoji or hot-words button caused the close, the chosen panel is laid out on the
        // next handler turn instead. Nothing is done when the keyboard opens.
        if (!isKeyboardVisiable) {
            if (!isEmotionForceKeyBoardClose && !isHotWordsForceKeyBoardClose) {
                dismissComponent();
            } else {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        hideImeInfo();
                    }
                });
            }
        }
    }

    /**
     * The chat child fragment is created only on a fresh start. After a restore, the fragment
     * manager brings back the one saved under tag_chat. The chat area starts in its non-input
     * position.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            createFair();
        }
        setFairLocation(false);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * While typing, the chat area sits above the input bar and overlaps it by 15dp through a
     * negative bottom margin. Otherwise it is pinned to the parent's bottom with a 49dp margin.
     */
    private void setFairLocation(boolean showChatInput) {
        if (showChatInput){
            //输入状态时
            if (fairView != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_im_emotion_container);
                // -1 is RelativeLayout.TRUE, which switches on verb rules such as
                // ALIGN_PARENT_LEFT.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                layoutParams.setMargins(0, 0, 0, -DimenConverter.dip2px(BasicConfig.getInstance().getAppContext(), 15));
                fairView.setLayoutParams(layoutParams);
            }
        }else{
            if (fairView != null) {
                //非输入状态时
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                layoutParams.setMargins(0, 0, 0, DimenConverter.dip2px(BasicConfig.getInstance().getAppContext(), 49));
                fairView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * With isShow true, it adds the chat child fragment under tag_chat if the fragment is not yet
     * added, or shows it if it is. With isShow false nothing changes. commitAllowingStateLoss lets
     * the commit happen even after state has been saved.
     */
    private void showFair(boolean isShow) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("ChatEmotionComponent", " showChatFairSatte = " + isShow);
        }
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        Fragment chatConponent = fragmentManager.findFragmentByTag("tag_chat");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isShow) {
            if (chatConponent == null) {
                // onCreateChatPluginComponent returns a BasicChatPluginComponent, so the template
                // is handed over before the fragment is added.
                chatConponent = onCreateChatPluginComponent();
                ((BasicChatPluginComponent) chatConponent).setTemplate(getRoot());
            }
            if (!chatConponent.isAdded()) {
                transaction.add(R.id.basic_live_chat, chatConponent, "tag_chat");
            } else {
                transaction.show(chatConponent);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Builds a new chat fragment and adds it under tag_chat without looking for an existing one,
     * which is why onActivityCreated calls it only when there is no saved state.
     */
    private void createFair() {
        MLog.debug("ChatEmotionComponent", " createFair ");
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment chatConponent = onCreateChatPluginComponent();
        ((BasicChatPluginComponent) chatConponent).setTemplate(getRoot());
        if (!chatConponent.isAdded()) {
            transaction.add(R.id.basic_live_chat, chatConponent, "tag_chat");
        } else {
            transaction.show(chatConponent);
        }
        transaction.commitAllowingStateLoss();
    }

    protected BasicChatPluginComponent onCreateChatPluginComponent() {
        return BasicChatPluginComponent.newInstance(PublicChatBaseModel.ModelType.LIVE, anchorCardShowContribution, anchorCardTrueLove, anchorCardNoble);
    }

    /**
     * When the chat plugin reports a switch while input is open, input is dismissed. Otherwise the
     * event is ignored.
     */
    @BusEvent
    public void onChatPluginSwitch(IChatEmotionClient_onChatPluginSwitch_EventArgs busEventArgs) {
        boolean chatPluginSwitch = busEventArgs.getChatPluginSwitch();
        if (chatPluginSwitch && inputState) {
            dismissComponent();
        }
    }

    /**
     * The chat fragment is shown only in portrait. On return to portrait, a cached draft is put
     * back when the send state is 0 or -1. Otherwise, for example with state 1 or an empty cache,
     * both the box and the cache are cleared. In either orientation it then makes sure the
     * hot-words panel exists and refreshes the backdrop.
     */
    @Override
    public void onOrientationChanged(boolean isLandscape) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("ChatEmotionComponent", "isLandscape = " + isLandscape);
        }
        misLandscape = isLandscape;
        showFair(!misLandscape);
        if (!isLandscape) {
            if (editInputContent != null && chatEmotionCore != null) {
                if (!StringUtils.isEmpty(chatEmotionCore.getTextFromInput()) && (chatEmotionCore.getMsgSendState() == 0 ||
                        chatEmotionCore.getMsgSendState() == -1)) {
                    editInputContent.setText(chatEmotionCore.getTextFromInput());
                } else {
                    editInputContent.setText("");
                    chatEmotionCore.setInputMsgCache(null);
                }
            }
        }
        initHotWordsView();
        setPublicChatBg();
    }

    /**
     * The strip width is the screen width minus 71dp. For example, a 1080px screen at density 3
     * gives 1080 - 213 = 867px.
     */
    private void updateHotWordsWidth() {
        int width = (ResolutionUtils.getScreenWidth(getContext()) - (int) ResolutionUtils.convertDpToPixel(71, getContext()));
        hotWordsSummary.setLayoutWidth(width);
        MLog.info("ChatEmotionComponent", "[updateHotWordsWidth] width= " + width);
    }

    public IFairChatBehavior getComponent() {
        return this;
    }

    /**
     * Opens or closes input with no hint and no send callback, which also clears any stored
     * callback.
     */
    protected void showChatInput(boolean showChatInput, boolean showEmotion) {
        showChatInput(showChatInput, showEmotion, null,null);
    }

    /**
     * Opening refreshes quick phrases, forces normal emoji, empties the custom emoji row in FRIEND
     * channels, puts back a cached draft when the send state is 0 or -1, resets to keyboard mode
     * and moves the chat above the bar. Closing hides everything and moves the chat down. In both
     * cases the core and the bus are told. The hint (only if non-empty) and the callback are
     * stored last.
     */
    protected void showChatInput(boolean showChatInput, boolean showEmotion, String hintText, SendChatCallback callback) {
        MLog.info("ChatEmotionComponent", "showChatInput value = " + showChatInput);
        // Bus events can arrive before onCreateView. In that case nothing happens and the hint and
        // callback are not stored.
        if(rootView == null) {
            MLog.info("ChatEmotionComponent", "ChatEmotionComponent showChatInput rootView == null");
            return;
        }
        if (showChatInput) {
            requestHotWord();
            // Outside custom state, passing true still runs onChooseNormalEmoIcon and resets the
            // checked flag to true.
            updateChkNormalEmoIconChecked(true);
            MLog.info("ChatEmotionComponent", "showChatInput channelType = " + ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentChannelInfo().channelType.ordinal());
            if (ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentChannelInfo().channelType == ChannelInfo.ChannelType.FRIEND && null != customEmotionSelectLayout) {
                customEmotionSelectLayout.removeAllViews();

            }
            // Focus and the keyboard or emoji panel are applied on a later handler turn, after the
            // visibility changes below. showEmotion true opens the emoji panel through
            // onEmotionBtnClick instead of raising the keyboard.
            getHandler().post(new Runnable() {
                                  @Override
                                  public void run() {

                                      isEmotionForceKeyBoardClose = false;
                                      isHotWordsForceKeyBoardClose = false;
                                      if (editInputContent != null) {
                                          editInputContent.setFocusableInTouchMode(true);
                                          editInputContent.requestFocus();
                                          editInputContent.setFocusable(true);
                                          if (!showEmotion) {
                                              ImeUtil.showIME(getActivity(), editInputContent);
                                          } else{
                                              onEmotionBtnClick();
                                          }
                                      }
                                  }
                              }
            );
            if (chatEmotionCore != null && !StringUtils.isEmpty(chatEmotionCore.getTextFromInput()) && (chatEmotionCore.getMsgSendState() == 0 ||
                    chatEmotionCore.getMsgSendState() == -1)) {
                if (editInputContent != null && editInputContent.getText() != null) {
                    editInputContent.setText(chatEmotionCore.getTextFromInput());
                }
            }
            // Set before defaultInput shows the bar. onBackPressed and onChatPluginSwitch read
            // this flag.
            inputState = true;
            defaultInput();
            setFairLocation(true);
            notifyChatInputSwitch(true);
        } else {
            inputState = false;
            hideInput();
            setFairLocation(false);
            notifyChatInputSwitch(false);
        }
        // A null or empty hint keeps the previous hint rather than going back to the default.
        if(!TextUtils.isEmpty(hintText)){
            defaultHint = hintText;
        }
        mCallback = callback;
    }

    /**
     * Acts only when the channel state is In_Channel. It records the event's stream count and then
     * re-checks the backdrop.
     */
    @BusEvent
    public void onVideoStreamSizeChange(VideoStreamListSizeChangeEvent event) {
        if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
            MLog.info("ChatEmotionComponent", "onVideoChanged streamSize = " + streamSize + " currentStreamSize = " + ICoreManagerBase.getMediaCore().getStreamListSize());
            streamSize = event.videoStreamListSize;
            setPublicChatBg();
        }
    }

    /**
     * Main way other modules open or close input. The tip controller first gets a chance to show
     * its moral-quality notice.
     */
    @BusEvent
    public void onShowChatInputBroadcast(IChatEmotionClient_onShowChatInputBroadcast_EventArgs busEventArgs) {
        boolean showChatInput = busEventArgs.getShowChatInput();
        boolean showEmotion = busEventArgs.getShowEmotion();
        String hintText = busEventArgs.getHintText();
        SendChatCallback callback = busEventArgs.getCallback();
        if (mCharacterValuesTipController != null) {
            mCharacterValuesTipController.onToastMoralQualityStateNotice();
        }
        showChatInput(showChatInput, showEmotion,hintText,callback);
    }

    public void showChatFair(boolean showChatFair) {
        showFair(showChatFair);
    }

    /**
     * Sends the given text as typed text ("0") without changing the visibility of the input bar.
     */
    public void sendMessageFair(String strMessage) {
        onPreSendMessege(strMessage, "0");
    }

    /**
     * Returns whether input was open before collapsing it, so the caller knows whether the back
     * press was used. Unlike dismissComponent, it neither hides the keyboard nor posts the dismiss
     * event.
     */
    public boolean onBackPressed() {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("ChatEmotionComponent", "onBackPressed component");
        }
        boolean ret = inputState;
        hideInput();
        notifyChatInputSwitch(false);
        return ret;
    }

    /**
     * Keeps the core's input flag, the bus listeners, the week-star and rich-top modules and the
     * follow guide in step. Closing also removes any follow-guide fragment.
     */
    private void notifyChatInputSwitch(boolean chatInputSwitch) {
        if(chatEmotionCore != null){
            chatEmotionCore.setChatInputState(chatInputSwitch);
        }
        RxBus.getDefault().post(new IChatEmotionClient_onChatInputSwitch_EventArgs(chatInputSwitch));
        updateWeekStarRichTopStatus(chatInputSwitch);
        if (!chatInputSwitch) {
            removeFollowGuideComponent();
        }
    }

    /**
     * Hides the two named live modules while input is open and shows them again when it closes.
     * Nothing is posted when there is no channel, when topSid is not positive, or when the channel
     * is an official program.
     */
    protected void updateWeekStarRichTopStatus(boolean chatInputSwitch) {
        ChannelInfo channelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        if (channelInfo != null && (channelInfo.topSid > 0)) {
            boolean isOfficial = ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).isOfficialProgram(channelInfo.topSid);
            /*当前频道为官方运营频道，不隐藏周星和富豪榜模块*/
            if (isOfficial) {
                return;
            }
            if (chatInputSwitch) {
                ModuleInvisibleEvent invisibleEvent = new ModuleInvisibleEvent();
                invisibleEvent.addTargetModule(new BaseModuleEvent.TargetModuleIdentification("com.yy.live.livetemplate.LiveComponent", "com.yy.live.module.weekstar.WeekStarModule"));
                invisibleEvent.addTargetModule(new BaseModuleEvent.TargetModuleIdentification("com.yy.live.livetemplate.LiveComponent", "com.yy.live.module.richtop.RichTopModule"));
                PluginBus.INSTANCE.get().post(invisibleEvent);
            } else {
                ModuleVisibleEvent visibleEvent = new ModuleVisibleEvent();
                visibleEvent.addTargetModule(new BaseModuleEvent.TargetModuleIdentification("com.yy.live.livetemplate.LiveComponent", "com.yy.live.module.weekstar.WeekStarModule"));
                visibleEvent.addTargetModule(new BaseModuleEvent.TargetModuleIdentification("com.yy.live.livetemplate.LiveComponent", "com.yy.live.module.richtop.RichTopModule"));
                PluginBus.INSTANCE.get().post(visibleEvent);
            }
        }
    }

    /**
     * Resets to keyboard mode with the bar visible: the emoji button is shown, the keyboard button
     * and every panel are hidden, and the hot-words button is unselected.
     */
    private void defaultInput() {
        if(imEmotionContainer != null) {
            imEmotionContainer.setVisibility(View.VISIBLE);
        }
        if(btnKeyBorad != null) {
            btnKeyBorad.setVisibility(View.GONE);
        }
        if(btnEmotion != null) {
            btnEmotion.setVisibility(View.VISIBLE);
        }
        if(emoticonsView != null) {
            emoticonsView.setVisibility(View.GONE);
        }
        if (hotWordsView != null) {
            if(btnHotWords != null){
                btnHotWords.setSelected(false);
            }
            hotWordsView.setVisibility(View.GONE);
        }
        if (emotionSelectLayout != null) {
            emotionSelectLayout.setVisibility(View.GONE);
        }
        if (frameEmotionLayout != null) {
            frameEmotionLayout.setVisibility(View.GONE);
        }
        if (frameHotWordsLayout != null) {
            frameHotWordsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same reset as defaultInput, but it also hides the bar itself, moves the chat down and clears
     * inputState. It does not hide the soft keyboard; dismissComponent does that.
     */
    private void hideInput() {
        if (btnKeyBorad != null) {
            btnKeyBorad.setVisibility(View.GONE);
        }
        if (btnEmotion != null) {
            btnEmotion.setVisibility(View.VISIBLE);
        }
        if (emoticonsView != null) {
            emoticonsView.setVisibility(View.GONE);
        }
        if (hotWordsView != null) {
            if(btnHotWords != null){
                btnHotWords.setSelected(false);
            }
            hotWordsView.setVisibility(View.GONE);
        }
        if (emotionSelectLayout != null) {
            emotionSelectLayout.setVisibility(View.GONE);
        }
        if (frameEmotionLayout != null) {
            frameEmotionLayout.setVisibility(View.GONE);
        }
        if (frameHotWordsLayout != null) {
            frameHotWordsLayout.setVisibility(View.GONE);
        }
        if(imEmotionContainer != null) {
            imEmotionContainer.setVisibility(View.GONE);
        }

        setFairLocation(false);
        inputState = false;
    }

    /**
     * Refills the box from the cached draft when the send state is 0 or -1. onPause saves that
     * cache in portrait.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (chatEmotionCore != null && !StringUtils.isEmpty(chatEmotionCore.getTextFromInput()) && (chatEmotionCore.getMsgSendState() == 0 ||
                chatEmotionCore.getMsgSendState() == -1)) {
            if (editInputContent != null) {
                editInputContent.setText(chatEmotionCore.getTextFromInput());
            }
        }
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("ChatEmotionComponent", "[onResume] onEntertaimentTemplateInit set msg send state = " + chatEmotionCore.getMsgSendState());
        }
    }

    /**
     * Empty hook called from onCreateView, where subclasses can add a custom emoji entry.
     */
    public void initCustomEmotionEntrace() {

    }

    /**
     * Clicks on imEmotionContainer also arrive here and match none of the branches.
     */
    @Override
    public void onClick(View view) {
        if (view == btnEmotion) {
            onEmotionBtnClick();
        } else if (view == btnKeyBorad) {
            onKeyBoardBtnClick();
        } else if (view == btnSend) {
            onSendButtonClick();
        }
    }

    /**
     * 只有点击发送按钮时才回调上层的onSend，回调后清空，只会调用一次
     */
    protected void onSendButtonClick() {
        // Reports the click, then takes the text and clears the box before any check. In noble
        // shouting mode, a finance-sensitive word stops the send with a toast. Otherwise the
        // one-shot callback runs, input is dismissed and the text is sent as typed, followed by
        // the statistic and the per-channel first-speak event.
        long anchorId = CoreFactory.getCore(IChannelLinkCore.class).getCurrentTopMicId();
        ChannelInfo channelInfo = CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo();
        IDataReportCore dataReportCore = Spdt.ofOrNull(IDataReportCore.class);
        if (dataReportCore != null) {
            dataReportCore.reportOnClickSendMessage(anchorId, channelInfo);
        }

        // onPreSendMessege passes this value to the presenter when not in noble shouting mode, and
        // it keeps the value for later sends.
        isSendFromBtn = true;
        String inputMsg = editInputContent.getText().toString();
        editInputContent.setText("");
        if (isNobleShouting && ICoreManagerBase.getCore(ISensitiveWordsCore.class).containFinanceSensitiveWord(inputMsg)) {
            toast("您发言包含敏感字符");
            return;
        }
        // The callback is cleared right after use, so it runs at most once per showChatInput call.
        if(mCallback != null){
            mCallback.onSend(inputMsg);
            mCallback = null;
        }
        // dismissComponent calls showChatInput(false, false), which sets mCallback to null, so the
        // callback above must run before this line.
        dismissComponent();
        onPreSendMessege(inputMsg, "0");
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel_5_2(LoginUtil.getUid(), "51001", "0015");

        final long tSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
        final long sSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
        boolean speak = CommonPref.instance().getBoolean("FIRST_SPEAK_IN_PUBLIC_SCREEN_" + LoginUtil.getUid() + "_" + tSid + "_" + sSid, true);
        MLog.info("ChatEmotionComponent", "FirstSpeakInPublicScreen :" + speak);
        if(speak){
            CommonPref.instance().putBoolean("FIRST_SPEAK_IN_PUBLIC_SCREEN_" + LoginUtil.getUid() + "_" + tSid + "_" + sSid, false);
            RxBus.getDefault().post(new FirstSpeakInPublicScreenEventArgs());
        }
    }

    /**
     * 表情按钮点击逻辑
     */
    public void onEmotionBtnClick() {
        // Zeroes the input row's bottom margin, hides the keyboard and sets the emoji flag. If the
        // keyboard is already down, the panel is laid out at once. Otherwise the keyboard listener
        // sees the close and, because the flag is set, posts hideImeInfo instead of dismissing.
        MLog.info("ChatEmotionComponent", "onEmotionBtnClick");
        if (rlInputContainer != null && checkActivityValid()) {
            // The cast expects rlInputContainer to sit inside a LinearLayout. Any failure is
            // logged and the margin step is skipped.
            try {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlInputContainer.getLayoutParams();
                layoutParams.bottomMargin = DimenConverter.dip2px(mContext, 0);
                rlInputContainer.setLayoutParams(layoutParams);
            } catch (Throwable e) {
                MLog.error("ChatEmotionComponent", "Empty Catch on onEmotionBtnClick", e);
            }
        }
        ImeUtil.hideIME(getActivity(), editInputContent);
        isEmotionForceKeyBoardClose = true;
        isHotWordsForceKeyBoardClose = false;
        hideEmotionInputInfo();
        if (!keyBoardState) {
            hideImeInfo();
        }
    }

    /**
     * Lays out the panel chosen by the two force flags once the keyboard is gone. Emoji mode swaps
     * the emoji button for the keyboard button, builds the emoji view if needed and syncs the
     * check box. With both flags false, every panel here is hidden.
     */
    public void hideImeInfo() {
        //键盘收起后切换到表情/热词面板
        if (isEmotionForceKeyBoardClose) {
            if (btnKeyBorad != null && btnKeyBorad.getVisibility() != View.VISIBLE) {
                btnKeyBorad.setVisibility(View.VISIBLE);
            }
            if (btnEmotion != null && btnEmotion.getVisibility() != View.GONE) {
                btnEmotion.setVisibility(View.GONE);
            }

            if (emoticonsView == null) {
                initEmoticonsView();
            }

            // setChecked calls the check-box listener only when the value changes, and that
            // listener re-enters updateChkNormalEmoIconChecked.
            if (chkNormalIcon != null) {
                chkNormalIcon.setChecked(isNormalEmotionIconChecked);
            }
        }

        if (isHotWordsForceKeyBoardClose) {
            if (hotWordsView == null) {
                initHotWordsView();
            }
        }

        // The checked flag picks between the two emoji panels. For example, emoji flag true and
        // checked false shows only frameEmotionLayout.
        if(emoticonsView != null) {
            emoticonsView.setVisibility(isEmotionForceKeyBoardClose && isNormalEmotionIconChecked ? View.VISIBLE : View.GONE);
        }
        if (frameEmotionLayout!= null){
            frameEmotionLayout.setVisibility(isEmotionForceKeyBoardClose && !isNormalEmotionIconChecked ? View.VISIBLE : View.GONE);
        }
        if (emotionSelectLayout != null) {
            emotionSelectLayout.setVisibility(isEmotionForceKeyBoardClose ? View.VISIBLE : View.GONE);
        }

        if (hotWordsView != null) {
            hotWordsView.setVisibility(isHotWordsForceKeyBoardClose ? View.VISIBLE : View.GONE);
        }

        if (frameHotWordsLayout != null) {
            frameHotWordsLayout.setVisibility(isHotWordsForceKeyBoardClose ? View.VISIBLE : View.GONE);
        }

        if (editInputContent != null) {
            editInputContent.setFocusableInTouchMode(true);
            editInputContent.requestFocus();
        }
    }

    /**
     * Returns without building anything when the activity is not valid, so emoticonsView can stay
     * null and callers check for null. The grid is bound to emoticon_layout and the text box. When
     * the grid asks to send, the current box text is sent as typed text.
     */
    private void initEmoticonsView() {
        if (!checkActivityValid()) {
            return;
        }
        emoticonsView = new EmoticonsView(getActivity(),
                rootView.findViewById(R.id.emoticon_layout),
                new EmoticonsView.IEmoticonsMessageListener() {
                    @Override
                    public void sendMessageFromEmoticon(String msg) {
                        if (editInputContent != null) {
                            String inputMsg = editInputContent.getText().toString();
                            onPreSendMessege(inputMsg, "0");
                        }
                    }

                }, editInputContent);

        emoticonsView.setIMomoEmotionListener(new EmoticonsView.IMomoEmotionListener() {
            @Override
            public void onIMomoEmotionClick(String msg) {
            }
        });
    }

    /**
     * 键盘按钮点击逻辑
     */
    public void onKeyBoardBtnClick() {
        // Returns to typing: raises the keyboard, clears both flags and hides the emoji and
        // hot-words panels.
        MLog.info("ChatEmotionComponent", "onKeyBoardBtnClick");
        ImeUtil.showIME(getActivity(), editInputContent);
        isEmotionForceKeyBoardClose = false;
        isHotWordsForceKeyBoardClose = false;
        hideEmotionInputInfo();
        hideHotWordsInfo();
    }

    /**
     * Hides the emoji grid, the select row and the hot-words frame, restores the emoji button, and
     * sets the hot-words button's selection from its flag. btnHotWords is used without a null
     * check, so this needs onCreateView to have run.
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
        if (frameHotWordsLayout != null && frameHotWordsLayout.getVisibility() != View.GONE) {
            frameHotWordsLayout.setVisibility(View.GONE);
        }
        btnHotWords.setSelected(isHotWordsForceKeyBoardClose);
        if (editInputContent != null) {
            editInputContent.setFocusableInTouchMode(true);
            editInputContent.requestFocus();
        }
    }

    /**
     * Builds the panel only once (the null check guards it) inside frameHotWordsLayout. A chosen
     * phrase marks the hot-words button selected and is sent as a quick phrase ("1"). Null or
     * empty phrases are ignored.
     */
    private void initHotWordsView() {
        if (!checkActivityValid() || hotWordsView != null) {
            return;
        }
        hotWordsView = new ChatHotWordsView(getActivity(), frameHotWordsLayout,
                new ChatHotWordsView.IHotWordsMessageListener() {
                    @Override
                    public void sendMessageFromHotWords(String msg) {
                        if (msg == null || msg.isEmpty()) return;
                        if(btnHotWords != null){
                            btnHotWords.setSelected(true);
                        }
                        onPreSendMessege(msg, "1");
                    }
                }, editInputContent);
        MLog.info("ChatEmotionComponent", "[initHotWordsView] childCount = " + hotWordsSummary.getChildCount());
        // Passes the strip's current label count as the skip count. onGetSpeechList updates it
        // again when new phrases arrive.
        hotWordsView.setSkipCount(hotWordsSummary.getChildCount());
    }

    /**
     * 热词按钮点击逻辑
     */
    public void onHotWordsBtnClick() {
        // The button's selected state works as a toggle. Unselected opens hot words: the emoji
        // flag is cleared and the keyboard hidden. Selected closes hot words by switching to the
        // mode the buttons show: emoji if the keyboard button is visible, typing if the emoji
        // button is. If neither button is visible, it falls through like the opening case.
        MLog.debug("ChatEmotionComponent", "onHotWordsBtnClick");
        if (checkActivityValid()) {
            try {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlInputContainer.getLayoutParams();
                layoutParams.bottomMargin = DimenConverter.dip2px(mContext, 0);
                rlInputContainer.setLayoutParams(layoutParams);
            } catch (Exception e) {
                Log.e("ChatEmotionComponent", "Empty Catch on onHotWordsBtnClick", e);
            }
        }
        // For example, with the button unselected the flag becomes true and the panel opens. With
        // it selected the flag becomes false.
        isHotWordsForceKeyBoardClose = !btnHotWords.isSelected();
        MLog.debug("ChatEmotionComponent", "isHotWordsForceKeyBoardClose:" + isHotWordsForceKeyBoardClose);
        if (isHotWordsForceKeyBoardClose) {
            isEmotionForceKeyBoardClose = false;
            ImeUtil.hideIME(getActivity(), editInputContent);
        }else {
            if (btnKeyBorad != null && btnKeyBorad.getVisibility() == View.VISIBLE) {
                onEmotionBtnClick();
                return;
            }
            if (btnEmotion != null && btnEmotion.getVisibility() == View.VISIBLE) {
                onKeyBoardBtnClick();
                return;
            }
        }

        hideHotWordsInfo();
        if (!keyBoardState) {
            hideImeInfo();
        }
    }

    /**
     * Hides every emoji and hot-words panel, then sets the button's selection from
     * isHotWordsForceKeyBoardClose. When opening, the button ends up selected even though
     * hideImeInfo shows the panel itself later.
     */
    private void hideHotWordsInfo() {
        if (emoticonsView != null && emoticonsView.getVisibility() != View.GONE) {
            emoticonsView.setVisibility(View.GONE);
        }
        if (emotionSelectLayout != null && emotionSelectLayout.getVisibility() != View.GONE) {
            emotionSelectLayout.setVisibility(View.GONE);
        }
        if (frameEmotionLayout != null && frameEmotionLayout.getVisibility() != View.GONE) {
            frameEmotionLayout.setVisibility(View.GONE);
        }
        if (hotWordsView != null && hotWordsView.getVisibility() != View.GONE) {
            if(btnHotWords != null){
                btnHotWords.setSelected(false);
            }
            hotWordsView.setVisibility(View.GONE);
        }
        if (frameHotWordsLayout != null && frameHotWordsLayout.getVisibility() != View.GONE) {
            frameHotWordsLayout.setVisibility(View.GONE);
        }
        btnHotWords.setSelected(isHotWordsForceKeyBoardClose);
        if (editInputContent != null) {
            editInputContent.setFocusableInTouchMode(true);
            editInputContent.requestFocus();
        }
    }

    /**
     * 发送文字消息
     */
    public void onPreSendMessege(String msg, String isDefault) {
        // Every send path ends here, after a follow-guide request. Noble shouting uses the
        // presenter's sendMessage with a true flag. Otherwise onPreSendMessage receives
        // isSendFromBtn. Each flag is wrapped in a new one-element array. isDefault is "1" for
        // quick phrases and "0" for typed text.
        LoginFollowGuideManager.instance().showFollowGuide(1);
        if (isNobleShouting) {
            mSendChatPresenter.sendMessage(msg, editInputContent, new boolean[]{true}, isDefault);
        } else {
            mSendChatPresenter.onPreSendMessage(msg, editInputContent, new boolean[]{isSendFromBtn}, isDefault);
        }
    }

    private EventBinder mChatEmotionComponentSniperEventBinder;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mChatEmotionComponentSniperEventBinder == null) {
            // Created once and reused when the view is built again.
            mChatEmotionComponentSniperEventBinder = new ChatEmotionComponent$$EventBinder();
        }
        mChatEmotionComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
        // Requested after binding, so the onGetSpeechList handler is already registered when
        // results are posted.
        requestHotWord();
    }

    /**
     * Asks the core for quick phrases. The list is delivered to onGetSpeechList.
     */
    private void requestHotWord() {
        if (ICoreManagerBase.getCore(IChatEmotionCore.class) != null) {
            ICoreManagerBase.getCore(IChatEmotionCore.class).getQuickSpeech();
        }
    }

    /**
     * Handles a failed send. Reasons 12, 23, 24 and 34 have their own branches that usually clear
     * the cached draft and return. 24 and 34 fall through when their payload gives no message. The
     * common path picks a message, sets send state 0, puts the cached draft back into the box and
     * shows a toast.
     */
    @BusEvent(sync = true)
    public void onCurrentChatSendMessageFeedbackTips(IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs busEventArgs) {
        TextChatSvcResult et = busEventArgs.getEt();
        if (et != null && checkActivityValid()) {
            MLog.info("ChatEmotionComponent", "[ouyangyj] ChatEmotionComponent onCurrentChatSendMessageFeedbackTips send message failed! [reason="+ et.reason +"]");
            if (chatEmotionCore == null) {
                return;
            }
            String realText = chatEmotionCore.getTextFromInput();
            // Reason 12 drops the draft and sets send state 1, so onResume and showChatInput will
            // not refill it. No message is shown.
            if (et.reason == 12) {
                chatEmotionCore.setInputMsgCache(null);
                chatEmotionCore.setMsgSendState(1);
                return;
            } else if (et.reason == 23) {
                if (mCharacterValuesTipController != null) {
                    CommonTipInfo commonTipInfo = new CommonTipInfo();
                    commonTipInfo.isFullScreenWeb = true;
                    commonTipInfo.txt = chatSendMessageFeedbackTips(et.reason);
                    commonTipInfo.url = LinkUriProvider.LINK_CHARACTER_VALUE_URL;
                    commonTipInfo.level = 3;
                    mCharacterValuesTipController.onUpateCharacterValuesTip(commonTipInfo);
                }
                chatEmotionCore.setInputMsgCache(null);
                chatEmotionCore.setMsgSendState(0);
                return;
            } else if (et.reason == 24) {
                String leftTime = null;
                if (et.props != null) {
                    leftTime = new String((byte[]) et.props.get(4));
                }
                if (leftTime != null && !leftTime.isEmpty()) {
                    toast(leftTime);
                    chatEmotionCore.setInputMsgCache(null);
                    chatEmotionCore.setMsgSendState(0);
                    return;
                }
            } else if (et.reason == 34) {
                try {
                    // JSON格式：{"disableSeconds":"33","resCode":"0"}
                    String response = null;
                    if (et.props != null) {
                        response = new String((byte[]) et.props.get(4));
                    }
                    if (!StringUtils.isEmpty(response)) {
                        JSONObject json = new JSONObject(response);
                        String disableSeconds = json.optString("disableSeconds");
                        String resCode = json.optString("resCode");
                        String msg = chatResCodeTips(resCode, disableSeconds);
                        if (!StringUtils.isEmpty(msg)) {
                            if ("0".equals(resCode) && mCharacterValuesTipController != null) {
                                CommonTipInfo commonTipInfo = new CommonTipInfo();
                                commonTipInfo.isFullScreenWeb = true;
                                commonTipInfo.txt = msg;
                                commonTipInfo.url = LinkUriProvider.LINK_CHARACTER_VALUE_URL;
                                commonTipInfo.level = 3;
                                mCharacterValuesTipController.onUpateCharacterValuesTip(commonTipInfo);
                            } else {
                                toast(msg);
                            }
                            chatEmotionCore.setInputMsgCache(null);
                            chatEmotionCore.setMsgSendState(0);
                            return;
                        }
                    }
                } catch (Throwable e) {
                    MLog.error("ChatEmotionComponent", "Empty Catch on onCurrentChatSendMessageFeedbackTips", e);
                }

            }

            // realText was read before the branches, so the draft put back is the one cached when
            // the message was sent.
            String info = chatSendMessageFeedbackTips(et.reason);
            chatEmotionCore.setMsgSendState(0);
            if (!StringUtils.isNullOrEmpty(realText) && editInputContent != null) {
                editInputContent.setText(realText);
            }
            toast(info);
        }
    }

    /**
     * Maps resCode to a message, or returns null for unknown codes; optString gives an empty
     * string, never null, for a missing key.
     */
    private String chatResCodeTips(String resCode, String time) {
        String result = null;
        switch (resCode) {
            case "0":
                result = getString(R.string.str_chat_character_value);
                break;
            case "1":
                try {
                    // Seconds become milliseconds for DateUtils.formatTime, so "33" becomes 33000.
                    // A non-numeric value leaves the time part empty.
                    result = getString(R.string.str_chat_character_two_value, DateUtils.formatTime(Long.valueOf(Integer.valueOf(time) * 1000L)));
                } catch (Exception e) {
                    result = getString(R.string.str_chat_character_two_value, "");
                }
                break;
            case "2":
            case "3":
                result = getString(R.string.str_chat_character_three_value);
                break;
            case "4":
                result = getString(R.string.str_chat_character_four_value);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Maps a server reason to a message. Unknown reasons, and any that resolve to empty text, fall
     * back to the common failure string.
     */
    private String chatSendMessageFeedbackTips(int reason) {
        String result;
        switch (reason) {
            case 2:
                result = getString(R.string.str_chat_tid_not_found_tip);
                break;
            case 3:
                result = getString(R.string.str_chat_sid_not_found_tip);
                break;
            case 5:
                result = getString(R.string.str_chat_chan_disable_text_tip);
                break;
            case 6:
                result = getString(R.string.str_chat_usr_disable_text_tip);
                break;
            case 7:
                result = getString(R.string.str_chat_visitor_disalbe_text_tip);
                break;
            // Remaining wait in seconds equals the guest wait (minutes × 60) minus the seconds
            // since entering. With no entry time, or no time left, a text without a time is used.
            case 8:
                long time = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().guestWaitingTime * 60 -
                        (TimeUtils.MILLIS.toSeconds(System.currentTimeMillis()) - ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().enterChannelTime);
                if (ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().enterChannelTime != 0 && time > 0) {
                    if (time < 60) {
                        result = getString(R.string.str_chat_access_time_limit_second_tip, time);
                    } else {
                        // Under 60 seconds the wait is shown in seconds; otherwise it is shown in
                        // whole minutes rounded up. For example, 125 s gives 2 + 1 = 3.
                        time = time / 60 + (time % 60 > 0 ? 1 : 0);
                        result = getString(R.string.str_chat_access_time_limit_tip, time);
                    }
                } else {
                    result = getString(R.string.str_chat_access_time_limit_notime_tip);
                }
                break;
            case 9:
                result = getString(R.string.str_chat_interval_time_limit_tip);
                break;
            case 10:
                result = getString(R.string.str_chat_bind_phone_limit_tip);
                break;
            case 11:
                result = getString(R.string.str_chat_text_counter_limited_tip);
                break;
            case 13:
                result = getString(R.string.str_caht_timeout_tip_common);
                break;
            case 14:
                result = getString(R.string.str_caht_timeout_tip_common);
                break;
            case 15:
                result = getString(R.string.str_caht_timeout_tip_common);
                break;
            case 16:
                result = getString(R.string.str_caht_timeout_tip_common);
                break;
            case 19:
                result = getString(R.string.str_chat_text_max_long_limited_tip);
                break;
            case 20:
                result = getString(R.string.str_chat_text_length_limited_tip,
                        ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().guestMaxLength);
                break;
            case 21:
                // Reasons 21, 29 and 30 take their text from the SpdtSendMessage hook. If that
                // text is empty, the check on return gives the common failure string.
                result = Spdt.of(SpdtSendMessage.class).getForbidTicketOrUrlToast();
                break;
            case 23:
                result = getString(R.string.str_chat_character_value);
                break;
            case 25:
                result = getString(R.string.str_police_limited);
                break;
            case 26:
                result = getString(R.string.str_vip_expression_too_much_limit);
                break;
            case 27:
                result = getString(R.string.str_ticket_too_much);
                break;
            case 28:
                result = getString(R.string.str_specific_ticket_too_much);
                break;
            case 29:
                result = Spdt.of(SpdtSendMessage.class).getForbidTicketToast();
                break;
            case 30:
                result = Spdt.of(SpdtSendMessage.class).getForbidUrlToast();
                break;
            case 31:
                result = getString(R.string.str_chat_normal_text_interval_limited_tip);
                break;
            case 32:
                result = getString(R.string.str_chat_manager_text_interval_limited_tip);
                break;
            default:
                result = getString(R.string.str_chat_failed_common);
                break;
        }

        // Guards every branch, including the resource strings, against empty text.
        return TextUtils.isEmpty(result) ? getString(R.string.str_chat_failed_common) : result;
    }

    /**
     * Runs synchronously on the bus. editInputContent is used without a null check, so this
     * depends on the view existing while the handlers are bound.
     */
    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        if (lastChannelId != eventArgs.getInfo().topSid) {
            editInputContent.setText("");
            lastChannelId = eventArgs.getInfo().topSid;
        }

    }

    /**
     * Leaving cancels any pending custom check-box state, so the next uncheck counts as a normal
     * change and is refused.
     */
    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        isCustomChangeState = false;
    }

    /**
     * With show true and a valid activity, the window starts with the keyboard hidden and resizes
     * for it. With show false nothing changes.
     */
    private void setSoftInputMode(boolean show) {
        if (checkActivityValid() && show) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    protected Handler getHandler() {
        return mHandler;
    }

    /**
     * In portrait a non-empty draft is saved to the core before the box is cleared and input
     * dismissed, so onResume can put it back. In landscape the text is cleared without being
     * saved.
     */
    @Override
    public void onPause() {
        if (isPortrait() && editInputContent != null && chatEmotionCore != null &&
                editInputContent.getText() != null && !StringUtils.isNullOrEmpty(editInputContent.getText().toString())) {
            chatEmotionCore.setInputMsgCache(editInputContent.getText().toString());
        }
        if (editInputContent != null) {
            if (!StringUtils.isEmpty(editInputContent.getText().toString())) {
                editInputContent.setText("");
            }
            dismissComponent();
        }
        MLog.info("ChatEmotionComponent", "[ouyangyj] onPause send msg state = " + chatEmotionCore.getMsgSendState());

        super.onPause();
    }

    /**
     * The hot-words panel is destroyed and set to null so initHotWordsView builds a new one for
     * the next view. Event binding ends here too.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (hotWordsView != null) {
            hotWordsView.destroyView();
            hotWordsView = null;
        }
        if (mChatEmotionComponentSniperEventBinder != null){
            mChatEmotionComponentSniperEventBinder.unBindEvent();
        }
    }

    /**
     * Closes the tip controller, posts a final dismiss event, drops pending handler work and
     * resets the shared core: IME height 0, send cache cleared, draft null, send state -1 and data
     * set up again. The check-box listener and the context are released last.
     */
    @Override
    public void onDestroy() {
        MLog.info("ChatEmotionComponent", "onDestroy ## onChatEmotionComponentDismiss");
        if (mCharacterValuesTipController != null) {
            mCharacterValuesTipController.dismiss();
            mCharacterValuesTipController = null;
        }
        RxBus.getDefault().post(new IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs());
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (chatEmotionCore != null) {
            chatEmotionCore.setIMEHeight(0);
            chatEmotionCore.clearSengMsgInfoCacheList();
            chatEmotionCore.setInputMsgCache(null);
            chatEmotionCore.setMsgSendState(-1);
            chatEmotionCore.initData();
        }
        misLandscape = false;
        fragmentManager = null;
        if (chkNormalIcon != null) {
            chkNormalIcon.setOnCheckedChangeListener(null);
        }
        mContext = null;
        super.onDestroy();
    }

    /**
     * 自动收起 fari，键盘，表情框，数据置空
     */
    public void dismissComponent() {
        // Common close path. It resets the hint, hides the keyboard, collapses input through
        // showChatInput(false, false), which also clears mCallback, and posts the dismiss event.
        defaultHint = "请输入内容";
        MLog.info("ChatEmotionComponent", "dismissComponent send broadcast onChatEmotionComponentDismiss, msg send state = " + chatEmotionCore.getMsgSendState() + " | cache input msg = " + chatEmotionCore.getTextFromInput());
        ImeUtil.hideIME(getActivity(), editInputContent);
        showChatInput(false, false);
        RxBus.getDefault().post(new IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs());
    }

    /**
     * Replaces the check-box listener with one that updates local state and then forwards to the
     * given callback. A null callback or a missing check box keeps the current listener.
     */
    @BusEvent(sync = true)
    public void onSetNormalEmoIconCheckedChangeListener(IChatEmotionClient_onSetNormalEmoIconCheckedChangeListener_EventArgs busEventArgs) {
        final IChatEmotionCore.NormalEmoIconCheckedCallBack normalEmoIconCheckedCallBack = busEventArgs.getNormalEmoIconCheckedCallBack();
        MLog.info("ChatEmotionComponent", "ChatEmotionComponent: onSetNormalEmoIconCheckedChangeListener");
        if (normalEmoIconCheckedCallBack != null && chkNormalIcon != null) {
            chkNormalIcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    updateChkNormalEmoIconChecked(b);
                    normalEmoIconCheckedCallBack.getNormalEmoIconCheckedChangedListener().onCheckedChanged(compoundButton, b);
                }
            });

        }
    }

    /**
     * 更新普通表情图标是否被选中
     *
     * @param b
     */
    public void updateChkNormalEmoIconChecked(boolean b) {
        // Outside custom state an uncheck is refused: the box is set back to checked, which
        // re-enters this method with true and shows the normal grid. In custom state either choice
        // is applied and stored. Custom state is cleared at the end of every call. For example,
        // the bus sends false, custom state turns on, the box unchecks, the custom frame is shown
        // and the flag becomes false.
        MLog.info("ChatEmotionComponent", "ChatEmotionComponent: updateChkNormalEmoIconChecked");
        if (isCustomChangeState) {     //是自定义状态
            if (b) {
                MLog.info("ChatEmotionComponent", "choose normal icon");
                onChooseNormalEmoIcon();
            } else {
                onChooseCustomEmoIcon();
            }
            isNormalEmotionIconChecked = b;
        } else {
            if (b) {
                onChooseNormalEmoIcon();
            } else {
                chkNormalIcon.setChecked(true);
            }
            isNormalEmotionIconChecked = true;
        }
        isCustomChangeState = false;
    }

    /**
     * Shows the normal grid and hides the custom and hot-words frames. emoticonsView may still be
     * null if the emoji panel has never been opened.
     */
    public void onChooseNormalEmoIcon() {
        if (emoticonsView != null && emoticonsView.getVisibility() != View.VISIBLE) {
            emoticonsView.setVisibility(View.VISIBLE);
        }
        if (frameEmotionLayout != null && frameEmotionLayout.getVisibility() != View.GONE) {
            frameEmotionLayout.setVisibility(View.GONE);
        }
        if (frameHotWordsLayout != null && frameHotWordsLayout.getVisibility() != View.GONE) {
            frameHotWordsLayout.setVisibility(View.GONE);
        }
        if (editInputContent != null) {
            editInputContent.setFocusableInTouchMode(true);
            editInputContent.requestFocus();
        }
    }

    /**
     * Shows the custom emoji frame in place of the grid and hides the hot-words frame.
     */
    public void onChooseCustomEmoIcon() {
        if (emoticonsView != null && emoticonsView.getVisibility() != View.GONE) {
            emoticonsView.setVisibility(View.GONE);
        }
        if (frameEmotionLayout != null) {
            frameEmotionLayout.setVisibility(View.VISIBLE);
        }
        if (frameHotWordsLayout != null && frameHotWordsLayout.getVisibility() != View.GONE) {
            frameHotWordsLayout.setVisibility(View.GONE);
        }
        if (editInputContent != null) {
            editInputContent.setFocusableInTouchMode(true);
            editInputContent.requestFocus();
        }
    }

    /**
     * Lets another module choose normal or custom emoji. Custom state is turned on first so that
     * updateChkNormalEmoIconChecked accepts an uncheck. If the box already has the requested
     * value, no change callback fires and custom state stays on until the next change.
     */
    @BusEvent(sync = true)
    public void onSetNormalEmotionIconChecked(IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs busEventArgs) {
        boolean isChecked = busEventArgs.getIsChecked();
        MLog.info("ChatEmotionComponent", "onSetNormalEmotionIconChecked " + isChecked);
        isCustomChangeState = true;
        if (chkNormalIcon != null) {
            chkNormalIcon.setChecked(isChecked);
        }
    }

    /**
     * Appends the text to the current content and moves the cursor to the end. Empty or null text
     * is ignored.
     */
    @BusEvent(sync = true)
    public void onAppendTextToInput(IChatEmotionClient_onAppendTextToInput_EventArgs busEventArgs) {
        String msg = busEventArgs.getMsg();
        MLog.info("ChatEmotionComponent", "ChatEmotionComponent: 业务方添加内容");
        if (editInputContent != null && !StringUtils.isEmpty(msg)) {
            String s = editInputContent.getText().toString() + msg;
            editInputContent.setText(s);
            editInputContent.setSelection(editInputContent.length());
        }
    }

    /**
     * Replaces the box text only in portrait with a valid activity. Otherwise the message is
     * dropped.
     */
    @BusEvent(sync = true)
    public void onSetTextToInput(IChatEmotionClient_onSetTextToInput_EventArgs busEventArgs) {
        String msg = busEventArgs.getMsg();
        if (checkActivityValid()) {
            int orientation = getResources().getConfiguration().orientation;
            Configuration config = getResources().getConfiguration();
            if (orientation == Configuration.ORIENTATION_PORTRAIT && editInputContent != null) {
                editInputContent.setText(msg);
            }
        }
    }

    /**
     * Skipped for two build flavors checked by class. Otherwise it posts a notice built from the
     * text below into the channel's message list. Tapping the linked part opens phone binding.
     */
    @BusEvent
    public void onRealNameCertificate(IChatEmotionClient_onRealNameCertificate_EventArgs busEventArgs) {
        if (Spdt.currentFlavor() instanceof HEYTAP || Spdt.currentFlavor() instanceof ANCHORHEYTAP) {
            return;
        }

        ChannelLoginUserPowerInfo channelLoginUserPowerInfo = busEventArgs.getChannelLoginUserPowerInfo();

        NoticeMessage message = new NoticeMessage();
        message.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
        message.uid = 0;
        message.sid = channelLoginUserPowerInfo.topSid;

        message.text = "安全提示：管理员用户需要绑定手机号，请访问YY安全中心进行手机绑定操作！";
        // Span offsets are counted from the end: the first length-7 characters take one color, the
        // four characters from length-7 to length-3 are underlined, clickable and given a second
        // color, and the last three take the first color again. Any change to the text must keep
        // the linked part in that position.
        int textLength = message.text.length();
        SpannableStringBuilder spannable = new SpannableStringBuilder(message.text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#bae05d"));
        spannable.setSpan(foregroundColorSpan, 0, textLength - 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan unSpan = new UnderlineSpan();
        spannable.setSpan(unSpan, textLength - 7, textLength - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).
                        toBindPhoneNumberActivity(getActivity(), false);
            }
        };
        spannable.setSpan(clickableSpan, textLength - 7, textLength - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundUrlColorSpan = new ForegroundColorSpan(Color.parseColor("#7bf0d6"));
        spannable.setSpan(foregroundUrlColorSpan, textLength - 7, textLength - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#bae05d"));
        spannable.setSpan(foregroundColorSpan2, textLength - 3, textLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.spannable = spannable;
        ICoreManagerBase.getChannelLinkCore().appendChannelMsg(message);
    }

    /**
     * Sends a delete key press to the box, so it removes text the same way a key press would.
     */
    @BusEvent(sync = true)
    public void onDeleteInputMsg(IChatEmotionClient_onDeleteInputMsg_EventArgs busEventArgs) {
        if(editInputContent != null) {
            KeyEvent deleteEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            editInputContent.onKeyDown(KeyEvent.KEYCODE_DEL, deleteEvent);
        }
    }

    /**
     * Unwraps the notice text and passes it to the overload below.
     */
    @BusEvent(sync = true)
    public void onTypeCViolationNotice(IChatEmotionClient_onTypeCViolationNotice_EventArgs busEventArgs) {
        String noticeInfo = busEventArgs.getNoticeInfo();
        onTypeCViolationNotice(noticeInfo);
    }


    /**
     * The notice goes to the tip controller only in portrait with a valid activity, and only when
     * the core reports that the moral-quality toast is due.
     */
    public void onTypeCViolationNotice(String noticeInfo) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("ChatEmotionComponent", "[onMoralQualityNotice] noticeInfo=" + noticeInfo);
        }
        if (checkActivityValid()) {
            int orientation = getResources().getConfiguration().orientation;
            Configuration config = getResources().getConfiguration();
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (mCharacterValuesTipController != null && ICoreManagerBase.getCore(IChatEmotionCore.class).shouldShowMoralQualityToastTime()) {
                    mCharacterValuesTipController.onTypeCViolationNotice(noticeInfo);
                }
            }
        }
    }

    /**
     * Returns false when the activity is not valid, so onPause then skips saving the draft.
     */
    private boolean isPortrait() {
        if (checkActivityValid()) {
            int orientation = getResources().getConfiguration().orientation;
            Configuration config = getResources().getConfiguration();
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty or null list leaves the old labels in place. Otherwise the strip is rebuilt: the
     * core's external phrases first, then every word of every class, each tagged with its class id
     * and a common text color.
     */
    @BusEvent
    public void onGetSpeechList(IChatEmotionClient_onGetSpeechList_EventArgs busEventArgs) {
        List<ChatFastSpeech> speechList = busEventArgs.getSpeechList();
        if (hotWordsSummary == null || FP.empty(speechList)) {
            return;
        }
        hotWordsSummary.clearAllLabels();
        final List<Label> labels = new ArrayList<Label>();
        // External labels go first, so they appear at the start of the one-row strip.
        List<Label> extLabels = chatEmotionCore.getExternalChatFastSpeech();
        if (extLabels != null && extLabels.size() > 0) {
            labels.addAll(extLabels);
        }

        for (ChatFastSpeech speech : speechList) {
            for (int i = 0; i < speech.words.size(); i++) {
                final Label label = new Label(speech.words.get(i));
                label.classId = speech.classId;
                int textColor = getResources().getColor(R.color.live_common_color_1);
                label.tagTextColor = textColor;
                labels.add(label);
            }
        }

        // The width is set before the labels are added. The full panel then gets the new skip
        // count and is shown the first class of the list.
        if (!labels.isEmpty()) {
            updateHotWordsWidth();
            hotWordsSummary.addAll(labels);
            hotWordsSummary.invalidate();
            if (hotWordsView != null && !FP.empty(speechList)) {
                hotWordsView.setSkipCount(hotWordsSummary.getChildCount());
                hotWordsView.showHotWordsListView(speechList.get(0));
            }
        }
    }

    /**
     * The 232dp backdrop is shown only when at least one stream is playing and the auxiliary frame
     * style is 0. Any exception while checking hides it and is logged.
     */
    private void setPublicChatBg() {
        try {
            if (ICoreManagerBase.getMediaCore().getStreamListSize() > 0
                    && ICoreManagerBase.getCore(IMediaAuxiliaryVideoViewFrameCore.class).getAuxiliaryVideoViewFrame().getStyle() == 0) {
                if (mPublicChatBg != null) {
                    ViewGroup.LayoutParams lp = mPublicChatBg.getLayoutParams();
                    lp.height = (int) ResolutionUtils.convertDpToPixel(232, getContext());
                    mPublicChatBg.setLayoutParams(lp);
                    mPublicChatBg.setBackgroundResource(R.drawable.public_chat_bg);
                    mPublicChatBg.setVisibility(View.VISIBLE);
                }
            } else {
                if (mPublicChatBg != null) {
                    mPublicChatBg.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            if (mPublicChatBg != null) {
                mPublicChatBg.setVisibility(View.GONE);
            }
            MLog.error("ChatEmotionComponent", " add public chat background failed: ", e);
        }
    }

    /**
     * Ignored unless the core says chat input is open. It shows or removes the follow-guide
     * fragment in its container. A tap on that container then dismisses input, and this listener
     * is attached again on every event.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onShowFollowGuideEventArgs(ShowFollowGuideEventArgs busEventArgs) {
        final boolean isIMEShow = ICoreManagerBase.getCore(IChatEmotionCore.class).getChatInputState();
        MLog.info("ChatEmotionComponent", "onShowFollowGuideEventArgs: " + busEventArgs + ", isIMEShow=" + isIMEShow);
        // 引导关注只在输入框弹起时显示
        if (!isIMEShow) {
            return;
        }
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        Fragment followGuideComponent = fragmentManager.findFragmentById(R.id.rl_follow_guide_container);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (busEventArgs.mIsShow) {
            if (followGuideComponent == null) {
                followGuideComponent = FollowGuideComponent.getInstance(busEventArgs.mType);
            }
            if (!followGuideComponent.isAdded()) {
                transaction.add(R.id.rl_follow_guide_container, followGuideComponent, "FollowGuideComponent");
            } else {
                transaction.show(followGuideComponent);
            }
            transaction.commitAllowingStateLoss();
        } else {
            if (followGuideComponent != null) {
                transaction.remove(followGuideComponent);
                transaction.commitAllowingStateLoss();
            }
        }
        // The listener is set whether the guide was shown or removed.
        if (rootView != null) {
            rootView.findViewById(R.id.rl_follow_guide_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissComponent();
                }
            });
        }
    }

    /**
     * Removes any follow guide. notifyChatInputSwitch calls this each time input closes.
     */
    private void removeFollowGuideComponent() {
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        Fragment followGuideComponent = fragmentManager.findFragmentById(R.id.rl_follow_guide_container);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (followGuideComponent != null) {
            transaction.remove(followGuideComponent);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Returns false when the panel has not been built or has been destroyed with the view.
     */
    public boolean getHotWordsViewVisibility() {
        if (hotWordsView != null) {
            return hotWordsView.getVisibility() == View.VISIBLE;
        }
        return false;
    }

}
