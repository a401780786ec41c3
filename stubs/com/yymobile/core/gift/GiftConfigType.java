// Stand-in for the host app's kinds of gift config lists.
package com.yymobile.core.gift;

public enum GiftConfigType {
    PaidGift,
    FreeGift,
    PrePaidGift,
    ArGift
}
