// Stand-in for the host app's task protocol constants.
package com.yymobile.core.cavalier;

public class TaskProtocol {
    public static final class MEDAL_TYPE {
        public static final int MOB_TAILLIGHT = 1;
        public static final int MOB_DATA_CARD = 2;
        public static final int MOB_DATA_ALL = 3;

        private MEDAL_TYPE() {
        }
    }
}
