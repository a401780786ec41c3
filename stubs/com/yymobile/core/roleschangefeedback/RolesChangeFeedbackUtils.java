// Stand-in for the host app's helper remembering whether a role change came from the feedback page.
package com.yymobile.core.roleschangefeedback;

public class RolesChangeFeedbackUtils {
    private static final RolesChangeFeedbackUtils INSTANCE = new RolesChangeFeedbackUtils();
    private volatile boolean fromFeedBack;

    public static RolesChangeFeedbackUtils getInstance() {
        return INSTANCE;
    }

    public boolean isFromFeedBack() {
        return fromFeedBack;
    }

    public void setFromFeedBack(boolean fromFeedBack) {
        this.fromFeedBack = fromFeedBack;
    }
}
