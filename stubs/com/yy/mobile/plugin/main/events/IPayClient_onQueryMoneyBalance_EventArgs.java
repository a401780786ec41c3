// Stand-in for the host's bus event args of IPayClient.onQueryMoneyBalance().
package com.yy.mobile.plugin.main.events;

public class IPayClient_onQueryMoneyBalance_EventArgs {
    public IPayClient_onQueryMoneyBalance_EventArgs() {
    }
}
