/*
 * Orders encourage gifts by ascending config seqNum, so seqNum 1 comes before 3.
 */
package com.yy.mobile.ui.profile.encouragegift

/**
 * 鼓励礼物按序号排序
 */
class EncourageGiftSortByComparator : Comparator<EncourageGift> {
    override fun compare(o1: EncourageGift, o2: EncourageGift): Int =
            o1.giftConfigInfo.seqNum.compareTo(o2.giftConfigInfo.seqNum)
}
