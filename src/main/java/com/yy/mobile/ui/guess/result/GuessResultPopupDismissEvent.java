package com.yy.mobile.ui.guess.result;

/**
 * 竞猜结果弹窗关闭
 */
public class GuessResultPopupDismissEvent {
}
