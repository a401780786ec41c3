// Stand-in for the Hiido statistics SDK; keeps the reported events instead of sending them.
package com.yy.hiidostatis.api;

import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HiidoSDK {
    private static final HiidoSDK INSTANCE = new HiidoSDK();

    private final List<String> timesEvents = Collections.synchronizedList(new ArrayList<String>());

    public static HiidoSDK instance() {
        return INSTANCE;
    }

    /** Device id; this build uses the Android id. */
    public String getHdid(Context context) {
        if (context == null) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Records "uid:eventId:label". */
    public void reportTimesEvent(long uid, String eventId, String label) {
        timesEvents.add(uid + ":" + eventId + ":" + label);
    }

    public List<String> getReportedTimesEvents() {
        return new ArrayList<>(timesEvents);
    }
}
