// Stand-in for the host app's event with the answer-card state.
package com.yymobile.core.pullperson;

import java.util.Map;

public class AnswerCardStateEventArgs {
    public final int result;
    public final boolean isShow;
    public final Map<String, String> extendInfo;

    public AnswerCardStateEventArgs(int result, boolean isShow, Map<String, String> extendInfo) {
        this.result = result;
        this.isShow = isShow;
        this.extendInfo = extendInfo;
    }
}
