// Stand-in for the host media SDK wrapper's listener of the audience's video lines and qualities.
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;

import java.util.List;
import java.util.Map;

public interface IAudienceVideoQualityChangeListener {
    void onUpdateAvaliableVideoQualities(List<AudienceVideoQuality> videoQualities);

    void onUpdateStreamLineInfo(Map<Integer, List<AudienceVideoQuality>> lineQualities);

    void onUpdateCurStreamLine(Integer curLine, AudienceVideoQuality curVideoQuality);
}
