// Stand-in for the host's bus event args of IChatEmotionClient.onTypeCViolationNotice().
package com.yy.mobile.plugin.main.events;

public class IChatEmotionClient_onTypeCViolationNotice_EventArgs {
    private final String noticeInfo;

    public IChatEmotionClient_onTypeCViolationNotice_EventArgs(String noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    public String getNoticeInfo() {
        return noticeInfo;
    }
}
