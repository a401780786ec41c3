/*
 * Receives the text the input box sends, one string per send.
 */
package com.yy.mobile.ui.chatemotion;

/**
 * 由打开输入框的一方传入, 在输入框发送消息时收到发送的文字.
 */
public interface SendChatCallback {
    void onSend(String message);
}
