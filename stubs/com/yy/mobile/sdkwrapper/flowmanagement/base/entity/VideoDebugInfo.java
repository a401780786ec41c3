// Stand-in for the host media SDK wrapper's debug info of the playing video (shown on the test panels).
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public class VideoDebugInfo {
    public String videoStreamList;
    public String encodeVideoResolution;
    public String decodeVideoResolution;
    public int encodeBitRate;
    public String audienceCodeRateRange;
    public String bitRateList;
    public int selectedBitRate;
    public int decodeBitRate;
    public int decodeFrameRate;
    public String decodeType;
    public String encodeType;
    public int rttInMs;
    public String multiVideoInfo;
    public String playStatusInfo;
}
