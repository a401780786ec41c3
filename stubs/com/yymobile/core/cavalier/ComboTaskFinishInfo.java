// Stand-in for the host app's "combo task finished" info handed to the task web page.
package com.yymobile.core.cavalier;

public class ComboTaskFinishInfo {
    public long uid;
    public String webData;
}
