// Stand-in for the host app's broadcast of a "combo" (repeated gift) task achievement.
package com.yymobile.core.cavalier;

public class ComboBroadcastInfo {
    public long uid;
    public String name;
    public int level;
    public String flyFlag;
    public int flyNum;
}
