/*
 * Lets the wrapper base build PluginsDanMuComponent instances from a Bundle, while mapping no
 * container config class to an InitConfig and supplying no config arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.plugins.PluginsDanMuComponent;

import java.util.HashMap;

/** CPD-OFF */
public class PluginsDanMuComponent$$Wrapper extends AbstractComponentWrapper<PluginsDanMuComponent> {
  public PluginsDanMuComponent$$Wrapper() {
    super(400);
    // Left empty, so looking up any config class in this map finds no entry for this component.
    mConfigs = new HashMap<>();
  }

  @Override
  public final PluginsDanMuComponent creatInstance(Bundle bundle) {
    PluginsDanMuComponent ret = new PluginsDanMuComponent();
    ret.setArguments(bundle);
    return ret;
  }

  @Deprecated
  public Bundle getConfigBundle(Class<? extends ContainerConfig> config) {
    return null;
  }

  /**
   * Always a new, empty Bundle.
   */
  public Bundle getConfigBundle(ContainerConfig config) {
    Bundle argument = new Bundle();
    return argument;
  }
}
/** CPD-ON */
