/*
 * Registers two handlers under the "LikeLamp" authority, for the TryMoreInfo and OpenRechargeLamp
 * paths. Both behave the same way. When the navigation parameter and its activity are present,
 * they post an IChannelTurntableClient_onJsCallCloseWeb_EventArgs on the default RxBus from that
 * activity's UI thread. Neither reads the URI.
 */
package com.yy.mobile.ui.utils.rest;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onJsCallCloseWeb_EventArgs;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;

import java.util.ArrayList;
import java.util.List;

public class LikeLampApiList implements IRestApiList {

    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> list = new ArrayList<>();

        list.add(gotoTryMoreInfo());
        list.add(gotoRechargeLamp());

        return list;
    }

    public IRestApiEx gotoTryMoreInfo() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "LikeLamp";
            }

            @Override
            public String getPath() {
                return "TryMoreInfo";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                // Without a parameter or an activity the call is a silent no-op, since posting to
                // the UI thread needs the activity.
                if (param != null && param.context != null) {
                    param.context.runOnUiThread(new Runnable() {
                        public void run() {
                            RxBus.getDefault().post(new IChannelTurntableClient_onJsCallCloseWeb_EventArgs());
                        }
                    });
                }
            }
        };
    }

    public IRestApiEx gotoRechargeLamp() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "LikeLamp";
            }

            @Override
            public String getPath() {
                return "OpenRechargeLamp";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                // Same guard as TryMoreInfo. The event carries no data, so a subscriber cannot
                // tell which of the two paths posted it.
                if (param != null && param.context != null) {
                    param.context.runOnUiThread(new Runnable() {
                        public void run() {
                            RxBus.getDefault().post(new IChannelTurntableClient_onJsCallCloseWeb_EventArgs());
                        }
                    });
                }
            }
        };
    }
}
