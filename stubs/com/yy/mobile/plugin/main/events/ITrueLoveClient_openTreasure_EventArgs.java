// Stand-in for the host's bus event args of ITrueLoveClient.openTreasure().
package com.yy.mobile.plugin.main.events;

public class ITrueLoveClient_openTreasure_EventArgs {
    public ITrueLoveClient_openTreasure_EventArgs() {
    }
}
