// Stand-in for the host app's result of a sport guess shown to the user.
package com.yymobile.core.guess.protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuessResultProtocolData {
    /** Whether the user is still in the channel of the guess. */
    public boolean isInChannel;
    public Map<String, String> extendInfo = new HashMap<>();
    /** One entry per guess: title, option, win ("1" when won), amount. */
    public List<Map<String, String>> results = new ArrayList<>();

    @Override
    public String toString() {
        return "GuessResultProtocolData{isInChannel=" + isInChannel + ", extendInfo=" + extendInfo + ", results=" + results + "}";
    }
}
