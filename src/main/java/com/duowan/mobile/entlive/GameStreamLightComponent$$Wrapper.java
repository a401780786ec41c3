/*
 * Wraps GameStreamLightComponent: creatInstance builds a fresh component with the passed Bundle
 * set as its arguments, and the config map is created but left with no entries.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.streamlight.GameStreamLightComponent;

import java.util.HashMap;

public class GameStreamLightComponent$$Wrapper extends AbstractComponentWrapper<com.yy.mobile.ui.streamlight.GameStreamLightComponent> {
  public GameStreamLightComponent$$Wrapper() {
    super(500);
    this.mConfigs = new HashMap<>();
  }

  @Override
  public final GameStreamLightComponent creatInstance(Bundle bundle) {
    GameStreamLightComponent component = new GameStreamLightComponent();
    component.setArguments(bundle);
    return component;
  }

  public Bundle getConfigBundle(ContainerConfig config) {
    Bundle argument = new Bundle();
    return argument;
  }

  /**
   * Returns null for every config class; only the ContainerConfig overload above yields a Bundle.
   */
  @Deprecated
  public Bundle getConfigBundle(Class<? extends ContainerConfig> config) {
    return null;
  }
}
