// Stand-in for the host app's gift combo widget kinds.
package com.yymobile.core.gift;

public enum GiftComboType {
    SMALL,
    BIG
}
