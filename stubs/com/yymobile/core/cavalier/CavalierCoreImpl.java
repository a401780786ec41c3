// Stand-in for the host app's cavalier (task) core: keeps the last "combo task finished" info per user.
package com.yymobile.core.cavalier;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CavalierCoreImpl {
    private static final Map<Long, ComboTaskFinishInfo> COMBO_TASK_FINISH = new ConcurrentHashMap<>();

    public static void putComboTaskFinishInfo(ComboTaskFinishInfo info) {
        if (info != null) {
            COMBO_TASK_FINISH.put(info.uid, info);
        }
    }

    public static ComboTaskFinishInfo getComboTaskFinishInfo(long uid) {
        return COMBO_TASK_FINISH.get(uid);
    }
}
