// Stand-in for the host's template handler: what a business template allows.
package com.duowan.mobile.basemedia.watchlive.template.adapter;

public interface IContainerAdapter {
    /** Whether the template lets the channel's admins pull users onto the mic queue ("tuoren"). */
    boolean isSessMicTuoren();
}
