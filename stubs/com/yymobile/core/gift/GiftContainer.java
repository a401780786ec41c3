// Stand-in for the host app's gift container: free gifts and the records of gifts shown as stream lights.
package com.yymobile.core.gift;

import java.util.ArrayList;
import java.util.List;

public class GiftContainer {
    public enum GiftFlashLevel {
        LEVEL_ONE,
        LEVEL_TWO,
        LEVEL_THREE,
        LEVEL_FOUR
    }

    /** A gift shown in the stream-light (gift flash) area. */
    public static class GiftItem {
        public long fromUid;
        public String fromName;
        public long toUid;
        public String toName;
        public int type;
        public String giftName;
        public int num;
        public int combo;
        public int grade;
        public String medalUrl;
        public String headUrl;
        public String imageUri;
        public String sex;
        public int fromNoble;
        public int vulgarLevel;
        public int actNobleType;
        public boolean isFastSend;
        public boolean isPaid;
        public boolean isRunning;
        public GiftFlashLevel giftFlashLevel;
        /** Count shown when the banner first slides in. */
        public int firstNum;
        /** How many repeats of this gift are still to be shown on its banner. */
        public int shouldShowNum;
        /** Repeat index -> the count to show at that repeat. */
        public java.util.Map<Integer, Integer> numList = new java.util.HashMap<>();
    }

    private boolean smallGiftsNeedRecord;

    /** The free gifts of the gift config. */
    public List<GiftConfigParser.FreeGiftConfigItem> getFreeGift() {
        List<GiftConfigParser.FreeGiftConfigItem> result = new ArrayList<>();
        for (GiftConfigItemBase item : GiftConfigParser.getInstance().getGiftConfigsByType(GiftConfigType.FreeGift)) {
            if (item instanceof GiftConfigParser.FreeGiftConfigItem) {
                result.add((GiftConfigParser.FreeGiftConfigItem) item);
            }
        }
        return result;
    }

    public void setSmallGiftsNeedRecord(boolean need) {
        smallGiftsNeedRecord = need;
    }

    public boolean isSmallGiftsNeedRecord() {
        return smallGiftsNeedRecord;
    }

    /** Stream-light grade of a gift (0 when it is not shown as a small gift). */
    public int getGradeByType(int type, int num) {
        GiftConfigItemBase item = GiftConfigParser.getInstance().getGiftConfigItemByType(type);
        if (item == null || item.grade == null || num <= 0) {
            return 0;
        }
        return item.grade;
    }
}
