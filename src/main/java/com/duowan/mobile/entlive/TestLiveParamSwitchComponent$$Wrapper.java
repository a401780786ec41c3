/*
 * Registers TestLiveParamSwitchComponent for four container config classes: OP, MeiPai, Vivo and
 * MeiPaiMulti. Each has its own number and, apart from the two MeiPai configs, its own view id.
 * The wrapper builds instances from a Bundle and adds no config arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.OPBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.VivoBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.meidabasicvideoview.compat.component.TestLiveParamSwitchComponent;

import java.util.HashMap;

/** CPD-OFF */
public class TestLiveParamSwitchComponent$$Wrapper extends AbstractComponentWrapper<TestLiveParamSwitchComponent> {
  public TestLiveParamSwitchComponent$$Wrapper() {
    super(400);
    mConfigs = new HashMap<>();
    // The numbers differ by config: OP 500, both MeiPai configs 400, and Vivo 100.
    mConfigs.put(OPBaseConfig.class, new InitConfig(500, R.id.oppo_live_param_switch_component));
    // MeiPaiBaseConfig and MeiPaiMultiBaseConfig map to equal entries with the same number and
    // view id, so either key gives the same pair.
    mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(400, R.id.meipai_live_param_switch_component));
    mConfigs.put(VivoBaseConfig.class, new InitConfig(100, R.id.vivo_live_param_switch_component));
    mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(400, R.id.meipai_live_param_switch_component));
  }

  @Override
  public final TestLiveParamSwitchComponent creatInstance(Bundle bundle) {
    TestLiveParamSwitchComponent ret = new TestLiveParamSwitchComponent();
    ret.setArguments(bundle);
    return ret;
  }

  @Deprecated
  public Bundle getConfigBundle(Class<? extends ContainerConfig> config) {
    return null;
  }

  /**
   * No arguments for any of the four configs, just a new empty Bundle.
   */
  public Bundle getConfigBundle(ContainerConfig config) {
    Bundle argument = new Bundle();
    return argument;
  }
}
/** CPD-ON */
