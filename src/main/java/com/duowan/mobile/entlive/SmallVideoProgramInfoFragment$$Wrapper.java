/*
 * Lets the wrapper base build SmallVideoProgramInfoFragment instances from a Bundle; no container
 * config class is mapped and no config arguments are added.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.mobilelive.smallvideo.programinfo.SmallVideoProgramInfoFragment;

import java.util.HashMap;

/** CPD-OFF */
public class SmallVideoProgramInfoFragment$$Wrapper extends AbstractComponentWrapper<SmallVideoProgramInfoFragment> {
  public SmallVideoProgramInfoFragment$$Wrapper() {
    super(400);
    // No InitConfig entry for any config class.
    mConfigs = new HashMap<>();
  }

  /**
   * Returns a new instance on each call, with the bundle set as its arguments.
   */
  @Override
  public final SmallVideoProgramInfoFragment creatInstance(Bundle bundle) {
    SmallVideoProgramInfoFragment ret = new SmallVideoProgramInfoFragment();
    ret.setArguments(bundle);
    return ret;
  }

  @Deprecated
  public Bundle getConfigBundle(Class<? extends ContainerConfig> config) {
    return null;
  }

  public Bundle getConfigBundle(ContainerConfig config) {
    Bundle argument = new Bundle();
    return argument;
  }
}
/** CPD-ON */
