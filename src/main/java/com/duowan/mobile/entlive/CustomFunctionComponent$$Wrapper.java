/*
 * Wraps CustomFunctionComponent for the template container. The constructor registers init
 * settings for two container config classes, creatInstance builds a component that carries the
 * given Bundle as its arguments, and getConfigBundle supplies an argument Bundle.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.VivoBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.profile.CustomFunctionComponent;

import java.util.HashMap;

public class CustomFunctionComponent$$Wrapper extends AbstractComponentWrapper<CustomFunctionComponent> {
  public CustomFunctionComponent$$Wrapper() {
    super(500);
    this.mConfigs = new HashMap<>();
    // Both keys get equal but separate InitConfig objects, each with 400 and the same view id. The
    // super call passes 500, so the two numbers differ in this wrapper.
    this.mConfigs.put(VivoBaseConfig.class, new InitConfig(400, R.id.basic_live_custom_func_component));
    this.mConfigs.put(EntertainmentBaseConfig.class, new InitConfig(400, R.id.basic_live_custom_func_component));
  }

  @Override
  public final CustomFunctionComponent creatInstance(Bundle bundle) {
    CustomFunctionComponent component = new CustomFunctionComponent();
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
