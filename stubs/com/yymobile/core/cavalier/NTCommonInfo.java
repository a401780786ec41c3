// Stand-in for the host app's common task notification shown in a task web dialog.
package com.yymobile.core.cavalier;

import java.util.HashMap;
import java.util.Map;

public class NTCommonInfo {
    public String weight;
    public String webString;
    public Map<String, String> extInfo = new HashMap<>();

    @Override
    public String toString() {
        return "NTCommonInfo{weight=" + weight + ", webString=" + webString + ", extInfo=" + extInfo + "}";
    }
}
