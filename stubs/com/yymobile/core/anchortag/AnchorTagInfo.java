// Stand-in for the host app's anchor live-label info.
package com.yymobile.core.anchortag;

import java.util.ArrayList;
import java.util.List;

public class AnchorTagInfo {
    public List<String> atags = new ArrayList<>();
}
