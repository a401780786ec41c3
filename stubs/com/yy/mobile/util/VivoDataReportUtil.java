// Stand-in for the host flavour's data-report helper; keeps the reported events.
package com.yy.mobile.util;

import com.yy.mobile.bizmodel.login.LoginUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VivoDataReportUtil {
    public static final VivoDataReportUtil INSTANCE = new VivoDataReportUtil();

    public static class Report {
        public final String eventId;
        public final int type;
        public final Map<String, String> data;

        Report(String eventId, int type, Map<String, String> data) {
            this.eventId = eventId;
            this.type = type;
            this.data = data;
        }
    }

    private final List<Report> reports = Collections.synchronizedList(new ArrayList<Report>());

    public HashMap<String, String> getDefaultDataMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(LoginUtil.getUid()));
        return map;
    }

    public HashMap<String, String> getDefaultDataMapExt() {
        return new HashMap<>();
    }

    public void report(String eventId, int type, Map<String, String> data) {
        reports.add(new Report(eventId, type, new HashMap<>(data)));
    }

    public List<Report> getReports() {
        return new ArrayList<>(reports);
    }
}
