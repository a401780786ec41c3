// Stand-in for the host app's "consume task finished" notification.
package com.yymobile.core.cavalier;

public class ComsumeTaskFinishInfo {
}
