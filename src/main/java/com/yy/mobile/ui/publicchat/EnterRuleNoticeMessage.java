package com.yy.mobile.ui.publicchat;

import com.yymobile.core.channel.NoticeMessage;

/**
 * 进频道时公屏上显示的规则公告.
 */
public class EnterRuleNoticeMessage extends NoticeMessage {
}
