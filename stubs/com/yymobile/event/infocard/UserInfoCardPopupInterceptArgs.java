// Stand-in for the host's bus event UserInfoCardPopupInterceptArgs.
package com.yymobile.event.infocard;

public class UserInfoCardPopupInterceptArgs {
    private final Intercept intercept;

    public UserInfoCardPopupInterceptArgs(Intercept intercept) {
        this.intercept = intercept;
    }

    public Intercept getIntercept() {
        return intercept;
    }

    public interface Intercept {
        boolean onHeadClick(long uid);

        boolean onProfileClick(long uid);
    }
}
