/*
 * Registers OfficialProgramInfoComponent with the wrapper base. The constructor maps the General
 * and Entertainment config classes to InitConfig entries, creatInstance builds a fresh component
 * from a Bundle, and getConfigBundle contributes no arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.programinfo.OfficialProgramInfoComponent;

import java.util.HashMap;

/** CPD-OFF */
public class OfficialProgramInfoComponent$$Wrapper extends AbstractComponentWrapper<OfficialProgramInfoComponent> {
  public OfficialProgramInfoComponent$$Wrapper() {
    super(400);
    mConfigs = new HashMap<>();
    // Both entries use the same view id but different numbers, 100 for General and 300 for
    // Entertainment, so the number depends on which config class is looked up.
    mConfigs.put(GeneralBaseConfig.class, new InitConfig(100, R.id.basic_live_official_program_component));
    mConfigs.put(EntertainmentBaseConfig.class, new InitConfig(300, R.id.basic_live_official_program_component));
  }

  @Override
  public final OfficialProgramInfoComponent creatInstance(Bundle bundle) {
    OfficialProgramInfoComponent ret = new OfficialProgramInfoComponent();
    ret.setArguments(bundle);
    return ret;
  }

  /**
   * Class-based lookup that returns null for every config.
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
