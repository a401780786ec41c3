// Stand-in for the host's swipe directions of the live room (screen index: TOP/LEFT=0, CENTER=1, BOTTOM/RIGHT=2).
package com.duowan.mobile.basemedia.swipe;

public enum SwipeDirection {
    LEFT(0, 1), TOP(0, 1 << 1), CENTER(1, 1 << 2), RIGHT(2, 1 << 3), BOTTOM(2, 1 << 4);

    /** Kotlin-style companion, called as SwipeDirection.Companion.getVerticalDirection(index). */
    public static final Companion Companion = new Companion();

    private final int index;
    private final int enableBitMask;

    SwipeDirection(int index, int enableBitMask) {
        this.index = index;
        this.enableBitMask = enableBitMask;
    }

    /** Screen index of the direction along its axis. */
    public int getIndex() {
        return index;
    }

    public int getEnableBitMask() {
        return enableBitMask;
    }

    public static final class Companion {
        private Companion() {
        }

        /** Direction of the vertical screen index, or null outside 0..2. */
        public SwipeDirection getVerticalDirection(int index) {
            switch (index) {
                case 0: return TOP;
                case 1: return CENTER;
                case 2: return BOTTOM;
                default: return null;
            }
        }

        /** Direction of the horizontal screen index, or null outside 0..2. */
        public SwipeDirection getHorizontalDirection(int index) {
            switch (index) {
                case 0: return LEFT;
                case 1: return CENTER;
                case 2: return RIGHT;
                default: return null;
            }
        }
    }
}
