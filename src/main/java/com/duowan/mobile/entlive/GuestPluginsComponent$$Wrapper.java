/*
 * Wraps GuestPluginsComponent for the container, mapping two container config classes to init
 * settings and building a new component from the given Bundle on each creatInstance call.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.VivoBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.plugins.components.GuestPluginsComponent;

import java.util.HashMap;

public class GuestPluginsComponent$$Wrapper extends AbstractComponentWrapper<com.yy.mobile.ui.plugins.components.GuestPluginsComponent> {
  public GuestPluginsComponent$$Wrapper() {
    // Passes 400 where the curtain and custom function wrappers pass 500; the value goes to the
    // superclass unchanged and matches the 400 in both InitConfig entries below.
    super(400);
    this.mConfigs = new HashMap<>();
    this.mConfigs.put(VivoBaseConfig.class, new InitConfig(400, R.id.basic_play_center_plugin));
    this.mConfigs.put(EntertainmentBaseConfig.class, new InitConfig(400, R.id.basic_play_center_plugin));
  }

  @Override
  public final GuestPluginsComponent creatInstance(Bundle bundle) {
    GuestPluginsComponent component = new GuestPluginsComponent();
    component.setArguments(bundle);
    return component;
  }

  /**
   * Builds a new empty Bundle on every call whatever config is passed, so a caller can fill it
   * without affecting other instances.
   */
  public Bundle getConfigBundle(ContainerConfig config) {
    Bundle argument = new Bundle();
    return argument;
  }

  @Deprecated
  public Bundle getConfigBundle(Class<? extends ContainerConfig> config) {
    return null;
  }
}
