// Stand-in for the host app's state of the "answer card" (newcomer assist) activity.
package com.yymobile.core.pullperson;

import java.util.HashMap;
import java.util.Map;

public class AnswerCardEntity {
    public int result;
    public boolean isShow;
    public int activityType;
    public String url;
    public String json;
    public Map<String, String> extendInfo = new HashMap<>();
}
