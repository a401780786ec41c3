/*
 * Registers ReplayControlFragment for the replay container config, keyed by ReplayContainerConfig
 * rather than one of the shared base config classes. It builds instances from a Bundle and
 * supplies no config arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.mobilelive.ReplayControlFragment;
import com.yy.mobile.ui.mobilelive.replay.uicore.ReplayContainerConfig;

import java.util.HashMap;

/** CPD-OFF */
public class ReplayControlFragment$$Wrapper extends AbstractComponentWrapper<ReplayControlFragment> {
  public ReplayControlFragment$$Wrapper() {
    super(500);
    mConfigs = new HashMap<>();
    // The only key is ReplayContainerConfig, paired with 100 and the replay control view id, while
    // the base constructor receives 500.
    mConfigs.put(ReplayContainerConfig.class, new InitConfig(100, R.id.replay_control_component));
  }

  @Override
  public final ReplayControlFragment creatInstance(Bundle bundle) {
    ReplayControlFragment ret = new ReplayControlFragment();
    ret.setArguments(bundle);
    return ret;
  }

  /**
   * Returns null for any class.
   */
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
