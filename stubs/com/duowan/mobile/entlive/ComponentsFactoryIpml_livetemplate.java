// Stand-in for the host template library's generated components factory (its own components are not in this plugin):
// it maps nothing; the plugin's room adds its own factory to the maker.
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;

public final class ComponentsFactoryIpml_livetemplate extends ComponentsFactory {
    public final void initClzMap() {
    }
}
