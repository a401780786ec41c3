// Stand-in for the host app's static access to cores and to the event-client registry.
package com.yymobile.core;

import android.content.Context;

import com.yy.mobile.config.BasicConfig;
import com.yymobile.core.auth.IAuthCore;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.ent.IEntCore;
import com.yymobile.core.media.IMediaCore;
import com.yymobile.core.user.IUserCore;

public class ICoreManagerBase {

    public static <T> T getCore(Class<T> cls) {
        return CoreFactory.getCore(cls);
    }

    public static void addClient(Object client) {
        CoreFactory.addClient(client);
    }

    public static void removeClient(Object client) {
        CoreFactory.removeClient(client);
    }

    public static IChannelLinkCore getChannelLinkCore() {
        return getCore(IChannelLinkCore.class);
    }

    public static IMediaCore getMediaCore() {
        return getCore(IMediaCore.class);
    }

    public static IUserCore getUserCore() {
        return getCore(IUserCore.class);
    }

    public static IEntCore getEntCore() {
        return getCore(IEntCore.class);
    }

    public static IAuthCore getLoginCore() {
        return getCore(IAuthCore.class);
    }

    public static Context getContext() {
        return BasicConfig.getInstance().getAppContext();
    }
}
