// Stand-in for the host's table of known live-room plugins (ids and task ids of the games and activities).
package com.yy.mobile.plugin;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public enum Plugins implements PluginInfo {
    BasketBall("31", 31L),
    FaceLiminate("32", 32L),
    GreedyFace("33", 33L),
    FightPk("34", 34L),
    Arena("35", 35L);

    private final String pluginId;
    private final long taskId;

    Plugins(String pluginId, long taskId) {
        this.pluginId = pluginId;
        this.taskId = taskId;
    }

    @Override
    public String pluginId() {
        return pluginId;
    }

    @Override
    public long taskId() {
        return taskId;
    }

    @Override
    public Map<String, String> pluginCenterActionMap() {
        return PluginCenter.actionMap(name().toUpperCase(java.util.Locale.ROOT));
    }

    /** The plugins that are games played in the live room. */
    public static List<Plugins> getLiveroomGames() {
        return Arrays.asList(BasketBall, FaceLiminate, GreedyFace, Arena);
    }

    public static Plugins fromPluginId(String pluginId) {
        for (Plugins p : values()) {
            if (p.pluginId.equals(pluginId)) {
                return p;
            }
        }
        return null;
    }
}
