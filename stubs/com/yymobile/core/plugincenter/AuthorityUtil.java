// Stand-in for the host app's plugin authority helper: sends the owner-granted user requests to the host's requester.
package com.yymobile.core.plugincenter;

import com.yymobile.core.channel.micinfo.MicTopInfo;

import java.util.ArrayList;
import java.util.List;

public class AuthorityUtil {
    /** Who sends the requests (the host's plugin-center service, or a test). */
    public interface Requester {
        void requestGetOwUserList();

        void requestSetOwUserList(List<Long> uids);
    }

    private static volatile Requester requester;

    public static void setRequester(Requester r) {
        requester = r;
    }

    /** Uids of the mic-queue members (positive uids, no repeats). */
    public static List<Long> parseMicInfo(List<MicTopInfo> micList) {
        List<Long> uids = new ArrayList<>();
        if (micList != null) {
            for (MicTopInfo info : micList) {
                if (info != null && info.uid > 0 && !uids.contains(info.uid)) {
                    uids.add(info.uid);
                }
            }
        }
        return uids;
    }

    public static void requestSetOwUserList(List<Long> uids) {
        Requester r = requester;
        if (r != null) {
            r.requestSetOwUserList(uids == null ? new ArrayList<Long>() : new ArrayList<>(uids));
        }
    }

    public static void requestGetOwUserList() {
        Requester r = requester;
        if (r != null) {
            r.requestGetOwUserList();
        }
    }
}
