// Stand-in for the host app's parameters of a personal info card (what it shows), passed in the card's arguments.
package com.yy.mobile.liveapi.user.personalinfocard;

import java.io.Serializable;
import java.util.HashMap;

public class PersonalInfoCardParams implements Serializable {

    public enum OrignBtn {
        Follow, PrivateChat, Manage, Sign
    }

    public long uid;
    public boolean isSignAnchor;
    public boolean hasDimBehind;
    public boolean showContribution;
    public boolean hasNoble;
    public boolean showTrasureLove;
    public boolean canCheckAnchorMicOrder = true;
    public String userIconUrl;
    public final HashMap<OrignBtn, Boolean> viewVisibility = new HashMap<>();

    /** Whether the given button may be shown; null when nobody decided. */
    public Boolean canShowView(OrignBtn btn) {
        return viewVisibility.get(btn);
    }
}
