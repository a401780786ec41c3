// Stand-in for the host app's sound report helper (keeps the url of the last recorded sound clip).
package com.yymobile.core.basechannel;

public class SoundReportHelper {
    public static final Companion Companion = new Companion();
    private static final SoundReportHelper INSTANCE = new SoundReportHelper();

    private volatile String recordUrl;

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String url) {
        recordUrl = url;
    }

    public static final class Companion {
        private Companion() {
        }

        public SoundReportHelper getInstance() {
            return INSTANCE;
        }
    }
}
