// Stand-in for the host store action carrying a treasure-chest roll result from the web page.
package com.yy.mobile.plugin.homeapi.action;

import com.yy.mobile.model.StateAction;

public class RollResponseAction implements StateAction {
    private final boolean rollSuccess;
    private final int leftNum;
    private final int countDown;

    public RollResponseAction(boolean rollSuccess, int leftNum, int countDown) {
        this.rollSuccess = rollSuccess;
        this.leftNum = leftNum;
        this.countDown = countDown;
    }

    public boolean isRollSuccess() {
        return rollSuccess;
    }

    public int getLeftNum() {
        return leftNum;
    }

    public int getCountDown() {
        return countDown;
    }
}
