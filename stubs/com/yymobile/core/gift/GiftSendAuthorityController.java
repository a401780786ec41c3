// Stand-in for the host app's gift send authority: which noble-privilege gifts the user may send.
package com.yymobile.core.gift;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class GiftSendAuthorityController {
    public static final GiftSendAuthorityController INSTANCE = new GiftSendAuthorityController();

    private final Set<Integer> noblePrivilegeGifts = new HashSet<>();

    private GiftSendAuthorityController() {
    }

    public synchronized void setNoblePrivilegeGifts(Collection<Integer> giftTypes) {
        noblePrivilegeGifts.clear();
        if (giftTypes != null) {
            noblePrivilegeGifts.addAll(giftTypes);
        }
    }

    public synchronized boolean isNoblePrivilegeGift(int giftType) {
        return noblePrivilegeGifts.contains(giftType);
    }
}
