// Stand-in for the host app's chat-input core (input text cache, send state, message checks).
package com.yy.mobile.liveapi.chatemotion.uicore;

import android.widget.CompoundButton;

import com.yy.mobile.ui.widget.labelView.Label;
import com.yymobile.core.IBaseCore;

import java.util.List;

public interface IChatEmotionCore extends IBaseCore {

    boolean getChatInputState();

    void setChatInputState(boolean show);

    void showChatInputBroadcast(boolean show);

    void setIMEHeight(int height);

    String getTextFromInput();

    void setTextToInput(String text);

    void setInputMsgCache(String msg);

    int getMsgSendState();

    void setMsgSendState(int state);

    long getLastSendTime();

    void setSendCurrentTime(long time);

    String getErrorResultForInvalidChat();

    ChatMsgInfo checkChatMsg(ChatMsgInfo info);

    void sendMessage(ChatMsgInfo info);

    void sendOwnMessage(String msg);

    void sendNoticeToFair(String notice);

    void getQuickSpeech();

    List<Label> getExternalChatFastSpeech();

    boolean chooseChatFastSpeech(Label label);

    void clearSengMsgInfoCacheList();

    void initData();

    boolean shouldShowMoralQualityToastTime();

    void updateLastMoralQualityToastTime();

    void setImeForbiddenCheckCallBack(ImeForbiddenCheckCallBack callBack);

    void disableImeForbiddenCheckCallBack();

    void setChatMsgCheckCallBack(ChatMsgCheckCallBack callBack);

    void disableChatMsgCheckCallBack();

    NormalEmoIconCheckedCallBack getNormalEmoIconCheckedCallBack();

    void disableNormalEmoIconCheckedCallBack();

    interface ImeForbiddenCheckCallBack {
        boolean isAllowImeShow();
    }

    interface ChatMsgCheckCallBack {
        ChatMsgInfo getCheckedMsg(ChatMsgInfo chatMsgInfo);
    }

    interface NormalEmoIconCheckedCallBack {
        CompoundButton.OnCheckedChangeListener getNormalEmoIconCheckedChangedListener();
    }

    class ChatMsgInfo {
        public String originMsg;
        public String msgToSend;
        public int msgLength;
        public boolean shouldSend;
        public boolean shouldKeepMsg;
        public String mIsDefaultChat;
    }
}
