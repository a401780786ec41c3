// Stand-in for the host app's parsed XML chat message.
package com.yy.mobile.richtext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XmlChannelMessage {
    public String text = "";
    public String headUrl = "";
    public long uid;
    public int nobleLevel;
    public int vulgarLevel;
    public int knightLevel;
    public int trueLoveLevel;
    public String trueloveMedal = "";
    public long medalId;
    public List<String> medalIds = new ArrayList<>();
    public Map<String, List<Map<String, String>>> commonMedals = new HashMap<>();
}
