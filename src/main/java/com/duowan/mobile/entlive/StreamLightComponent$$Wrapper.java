/*
 * Lets the wrapper base build StreamLightComponent instances from a Bundle. The base receives 500,
 * no container config class is mapped, and no config arguments are added.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.streamlight.StreamLightComponent;

import java.util.HashMap;

/** CPD-OFF */
public class StreamLightComponent$$Wrapper extends AbstractComponentWrapper<StreamLightComponent> {
  public StreamLightComponent$$Wrapper() {
    super(500);
    // Empty: no config class maps to an InitConfig.
    mConfigs = new HashMap<>();
  }

  @Override
  public final StreamLightComponent creatInstance(Bundle bundle) {
    StreamLightComponent ret = new StreamLightComponent();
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
