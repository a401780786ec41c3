// Stand-in for the host app's common revenue marquee message (icons, background, jump command).
package com.yymobile.core.comfunctionnotice;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.statistic.IHiidoStatisticCore;

public class CommonRevenueMessage extends ChannelMessage {
    /** Seconds the marquee stays. */
    public int duration;
    /** Route opened on click. */
    public String command;
    public String leftIconUrl;
    public int leftWidth;
    public int leftHeight;
    public String rightIconUrl;
    public int rightWidth;
    public int rightHeight;
    public String bgImage;
    public int bgWidth;
    public int bgHeight;
    /** Statistic event reported on click. */
    public String eventId;
    public String label;

    public void sendEventStatistic() {
        if (eventId == null || eventId.isEmpty()) {
            return;
        }
        IHiidoStatisticCore core = ICoreManagerBase.getCore(IHiidoStatisticCore.class);
        if (core != null) {
            core.sendEventStatistic(LoginUtil.getUid(), eventId, label);
        }
    }
}
