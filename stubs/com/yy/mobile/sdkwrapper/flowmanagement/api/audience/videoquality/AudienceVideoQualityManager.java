// Stand-in for the host media SDK wrapper's keeper of the audience's video lines and qualities; tells its listeners of changes.
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudienceVideoQualityManager {
    private static final AudienceVideoQualityManager INSTANCE = new AudienceVideoQualityManager();

    private final List<IAudienceVideoQualityChangeListener> listeners = new CopyOnWriteArrayList<>();
    private List<AudienceVideoQuality> availableQualities = new ArrayList<>();
    private Map<Integer, List<AudienceVideoQuality>> lineQualities = new HashMap<>();
    private int currentLine = -1;
    private AudienceVideoQuality selectedQuality;

    public static AudienceVideoQualityManager getInstance() {
        return INSTANCE;
    }

    public void addVideoQualityChangeListener(IAudienceVideoQualityChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeVideoQualityChangeListener(IAudienceVideoQualityChangeListener listener) {
        listeners.remove(listener);
    }

    public List<AudienceVideoQuality> getAvailableVideoQualities() {
        return availableQualities;
    }

    public Map<Integer, List<AudienceVideoQuality>> getFullQualityVideoLines() {
        return lineQualities;
    }

    /** Current line number; -1 when there is none. */
    public int getCurrentVideoLine() {
        return currentLine;
    }

    public AudienceVideoQuality getSelectedVideoQuality() {
        return selectedQuality;
    }

    public void updateAvailableVideoQualities(List<AudienceVideoQuality> qualities) {
        availableQualities = qualities == null ? new ArrayList<AudienceVideoQuality>() : qualities;
        for (IAudienceVideoQualityChangeListener l : listeners) {
            l.onUpdateAvaliableVideoQualities(availableQualities);
        }
    }

    public void updateStreamLineInfo(Map<Integer, List<AudienceVideoQuality>> lines) {
        lineQualities = lines == null ? new HashMap<Integer, List<AudienceVideoQuality>>() : lines;
        for (IAudienceVideoQualityChangeListener l : listeners) {
            l.onUpdateStreamLineInfo(lineQualities);
        }
    }

    /** Switches to the given quality on the given line and tells the listeners. */
    public void switchVideoQuality(AudienceVideoQuality quality, int line) {
        selectedQuality = quality;
        currentLine = line;
        for (IAudienceVideoQualityChangeListener l : listeners) {
            l.onUpdateCurStreamLine(line, quality);
        }
    }
}
