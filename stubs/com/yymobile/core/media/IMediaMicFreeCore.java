// Stand-in for the host app's free-mode mic core interface (who is speaking).
package com.yymobile.core.media;

import com.yymobile.core.IBaseCore;

import java.util.List;

public interface IMediaMicFreeCore extends IBaseCore {
    List<MicSpeaker> getQueneMicSpeaker();

    void setMicInSpeakerListMaxSize(int size);
}
