// Stand-in for the host app's video decoder helper (hardware decode capability and fallback).
package com.yymobile.core.media;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public class MediaDecodeUtils {
    private static volatile boolean hardwareDecodeIllegal;

    /** Whether the device has a hardware H.264 decoder. */
    public static boolean capableHardwareDecode() {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if ("video/avc".equalsIgnoreCase(type) && !info.getName().startsWith("OMX.google.")
                            && !info.getName().startsWith("c2.android.")) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            return false;
        }
        return false;
    }

    /** Records that hardware decoding failed (true) or works again (false). */
    public static void checkHardwareDecodeIllegalState(boolean illegal) {
        hardwareDecodeIllegal = illegal;
    }

    public static boolean shouldUseHardwareDecode() {
        return !hardwareDecodeIllegal && capableHardwareDecode();
    }
}
