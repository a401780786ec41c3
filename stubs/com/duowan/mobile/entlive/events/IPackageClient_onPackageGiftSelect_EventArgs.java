// Stand-in for the host's bus event args of IPackageClient.onPackageGiftSelect().
package com.duowan.mobile.entlive.events;

public class IPackageClient_onPackageGiftSelect_EventArgs {
    public IPackageClient_onPackageGiftSelect_EventArgs() {
    }
}
