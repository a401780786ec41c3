// Stand-in for the host's bus event args of IPackageClient.onPageSelected().
package com.duowan.mobile.entlive.events;

public class IPackageClient_onPageSelected_EventArgs {
    public final int mPosition;

    public IPackageClient_onPageSelected_EventArgs(int position) {
        this.mPosition = position;
    }
}
