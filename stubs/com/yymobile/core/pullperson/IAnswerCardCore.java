// Stand-in for the host app's answer-card core interface.
package com.yymobile.core.pullperson;

import com.yymobile.core.IBaseCore;

public interface IAnswerCardCore extends IBaseCore {
    /** The last known state, or null. */
    AnswerCardEntity getAnswerCardState();

    void resetState();

    void onAnswerCardClosed();
}
