/*
 * Wraps CurtainComponent so a container can build it from a Bundle and look up its init settings
 * by container config class. The constructor fills the config map once, then creatInstance and
 * getConfigBundle are called for each instance.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.curtain.CurtainComponent;

import java.util.HashMap;

public class CurtainComponent$$Wrapper extends AbstractComponentWrapper<com.yy.mobile.ui.curtain.CurtainComponent> {
  public CurtainComponent$$Wrapper() {
    super(500);
    // Only EntertainmentBaseConfig gets an entry here, pairing 500 with the curtain view id; a
    // lookup with any other config class finds nothing in this map.
    this.mConfigs = new HashMap<>();
    this.mConfigs.put(EntertainmentBaseConfig.class, new InitConfig(500, R.id.basic_live_curtain_component));
  }

  @Override
  public final CurtainComponent creatInstance(Bundle bundle) {
    CurtainComponent component = new CurtainComponent();
    component.setArguments(bundle);
    return component;
  }

  public Bundle getConfigBundle(ContainerConfig config) {
    Bundle argument = new Bundle();
    return argument;
  }

  @Deprecated
  public Bundle getConfigBundle(Class<? extends ContainerConfig> config) {
    return null;
  }
}
