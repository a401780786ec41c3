// Stand-in for the host app's result of a sport guess shown to the user.
package com.yymobile.core.guess.protocol;

import java.util.HashMap;
import java.util.Map;

public class GuessResultProtocolData {
    /** Whether the user is still in the channel of the guess. */
    public boolean isInChannel;
    public Map<String, String> extendInfo = new HashMap<>();

    @Override
    public String toString() {
        return "GuessResultProtocolData{isInChannel=" + isInChannel + ", extendInfo=" + extendInfo + "}";
    }
}
