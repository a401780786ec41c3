// Stand-in for the host app's result of sending a channel text chat (reason code of a refusal and its extra props).
package com.yy.mobile.liveapi.basechannel;

import java.util.Map;

public class TextChatSvcResult {
    public int reason;
    /** Extra data of the refusal, keyed by prop id (4: a UTF-8 text such as the time left). */
    public Map<Integer, byte[]> props;

    public TextChatSvcResult() {
    }

    public TextChatSvcResult(int reason, Map<Integer, byte[]> props) {
        this.reason = reason;
        this.props = props;
    }
}
