// Stand-in for the host app's live-module manager: booked earning modes, skipped modules, closed-loop extras.
package com.yymobile.core.Proxy;

import com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveModuleManagerProxy {
    private static final LiveModuleManagerProxy INSTANCE = new LiveModuleManagerProxy();

    private EarnigCommonRxEvent earnigCommonEvent;
    private final List<Integer> bookedModes = new ArrayList<>();
    private final Map<String, List<String>> skipModules = new HashMap<>();
    private Map<String, String> closedLoopExtendMap;

    public static LiveModuleManagerProxy getInstance() {
        return INSTANCE;
    }

    public synchronized void bookMode(EarnigCommonRxEvent event, List<Integer> canProcess) {
        earnigCommonEvent = event;
        bookedModes.clear();
        if (canProcess != null) {
            bookedModes.addAll(canProcess);
        }
    }

    public synchronized void clearBookMode() {
        earnigCommonEvent = null;
        bookedModes.clear();
    }

    public synchronized boolean isBookMode(int mode) {
        return bookedModes.contains(mode);
    }

    public synchronized EarnigCommonRxEvent getEarnigCommonEvent() {
        return earnigCommonEvent;
    }

    /** Host side: the modules (by name) that the given business does not run. */
    public synchronized void registerLiveModule(String bussinessId, Collection<String> skippedModules) {
        skipModules.put(bussinessId, new ArrayList<>(skippedModules));
    }

    public synchronized void unregisterLiveModule(String bussinessId) {
        skipModules.remove(bussinessId);
    }

    public synchronized boolean isSkipModule(String bussinessId, String moduleName) {
        List<String> skipped = skipModules.get(bussinessId);
        return skipped != null && skipped.contains(moduleName);
    }

    public synchronized void setClosedLoopExtendMap(Map<String, String> extend) {
        closedLoopExtendMap = extend;
    }

    public synchronized Map<String, String> getClosedLoopExtendMap() {
        return closedLoopExtendMap;
    }

    public synchronized void clearClosedLoopExtendMap() {
        closedLoopExtendMap = null;
    }
}
