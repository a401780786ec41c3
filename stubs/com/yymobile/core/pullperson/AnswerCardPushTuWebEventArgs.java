// Stand-in for the host app's event pushing answer-card json to its web page.
package com.yymobile.core.pullperson;

public class AnswerCardPushTuWebEventArgs {
    public final String json;

    public AnswerCardPushTuWebEventArgs(String json) {
        this.json = json;
    }
}
