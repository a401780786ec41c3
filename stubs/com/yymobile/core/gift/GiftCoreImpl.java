// Stand-in for the host app's gift core data types: pay confirmations and the gift-guide config.
package com.yymobile.core.gift;

public class GiftCoreImpl {
    /** A "confirm before paying" request; the gift core that created it is told the user's choice. */
    public static class ConfirmInfo {
        public interface OnChooseListener {
            void onChoose(ConfirmInfo info, boolean confirm, boolean neverShowAgain);
        }

        public String displayMessage;
        public OnChooseListener listener;
        private boolean chosen;
        private boolean confirmed;
        private boolean neverShowAgain;

        public void makeChoose(boolean confirm, boolean neverShowAgain) {
            this.chosen = true;
            this.confirmed = confirm;
            this.neverShowAgain = neverShowAgain;
            if (listener != null) {
                listener.onChoose(this, confirm, neverShowAgain);
            }
        }

        public boolean isChosen() {
            return chosen;
        }

        public boolean isConfirmed() {
            return confirmed;
        }

        public boolean isNeverShowAgain() {
            return neverShowAgain;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{displayMessage=" + displayMessage + "}";
        }
    }

    /** Confirmation of paying with Y coins; code 1 asks the user. */
    public static class YBConfirmInfo extends ConfirmInfo {
        public boolean success;
        public int code;
    }

    /** Confirmation of paying with red diamonds. */
    public static class RedDiamondConfirmInfo extends ConfirmInfo {
    }

    /** Config of the gift guide (suggesting a gift to send). */
    public static class GiftGuildInfo {
        public int businessSwitch;
        public int guideDays;
        public int maxGuideDays;
        public int curDayGuides;
        public int maxDailyGuides;
        public int effectNum;
        /** Seconds between two guides. */
        public int intervalT;
    }
}
