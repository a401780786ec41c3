// Stand-in for the host's bus event args of IPayClient.onWeekStarGrabChestResult().
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.yyprotocol.core.Uint32;
import java.util.List;
import java.util.Map;

/**
 * Holds eight constructor values in final fields; the list and maps are stored as passed, and each
 * getter returns its field.
 */
public class IPayClient_onWeekStarGrabChestResult_EventArgs {
    private final String id;
    private final Uint32 result;
    private final Uint32 money;
    private final Uint32 band;
    private final Uint32 bandMoney;
    private final List<Map<String, String>> grabUserList;
    private final Map<String, String> extraInfo;
    private final String protcolName;

    public IPayClient_onWeekStarGrabChestResult_EventArgs(String id, Uint32 result, Uint32 money, Uint32 band, Uint32 bandMoney, List<Map<String, String>> grabUserList, Map<String, String> extraInfo, String protcolName) {
        this.id = id;
        this.result = result;
        this.money = money;
        this.band = band;
        this.bandMoney = bandMoney;
        this.grabUserList = grabUserList;
        this.extraInfo = extraInfo;
        this.protcolName = protcolName;
    }

    public String getId() {
        return id;
    }

    public Uint32 getResult() {
        return result;
    }

    public Uint32 getMoney() {
        return money;
    }

    public Uint32 getBand() {
        return band;
    }

    public Uint32 getBandMoney() {
        return bandMoney;
    }

    public List<Map<String, String>> getGrabUserList() {
        return grabUserList;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }

    public String getProtcolName() {
        return protcolName;
    }
}
