// Stand-in for the host media SDK wrapper's listener of video debug info updates.
package com.yy.mobile.sdkwrapper.flowmanagement.base.videoinfo;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoDebugInfo;

import java.util.List;

public interface VideoDebugInfoListener {
    void onVideoDebugInfoUpdate(List<VideoDebugInfo> videoDebugInfoList);
}
