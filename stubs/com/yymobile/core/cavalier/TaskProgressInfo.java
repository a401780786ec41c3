// Stand-in for the host app's progress of one task (type, counts, values, rewards).
package com.yymobile.core.cavalier;

public class TaskProgressInfo {
    public int taskType;
    public int taskCount;
    public int completeCount;
    public int value;
    public int upgradeValue;
    public int ispromote;
    public int[] awardCount;
}
