// Stand-in for the host app's plugin statistics config: extra properties per "plug_id_<id>".
package com.yymobile.core.plugincenter.config;

import java.util.HashMap;
import java.util.Map;

public class PlugHiidoConfigData {
    public Map<String, Map<String, String>> hiidoMap = new HashMap<>();
}
