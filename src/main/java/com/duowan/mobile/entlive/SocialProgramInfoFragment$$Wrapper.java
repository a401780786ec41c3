/*
 * Registers SocialProgramInfoFragment for the Social config class only and builds instances from a
 * Bundle. When the config is Social, it supplies arguments from
 * SocialContainerConfig.setupProgramInfo(). It follows the slide functions wrapper's pattern, but
 * with a different static source.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.SocialBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.container.config.SocialContainerConfig;
import com.yy.mobile.ui.programinfo.SocialProgramInfoFragment;

import java.util.HashMap;

/** CPD-OFF */
public class SocialProgramInfoFragment$$Wrapper extends AbstractComponentWrapper<SocialProgramInfoFragment> {
  public SocialProgramInfoFragment$$Wrapper() {
    super(400);
    mConfigs = new HashMap<>();
    // Shares basic_live_program_component with ProgramInfoFragment, whose wrapper maps General and
    // Entertainment instead of Social.
    mConfigs.put(SocialBaseConfig.class, new InitConfig(100, R.id.basic_live_program_component));
  }

  @Override
  public final SocialProgramInfoFragment creatInstance(Bundle bundle) {
    SocialProgramInfoFragment ret = new SocialProgramInfoFragment();
    ret.setArguments(bundle);
    return ret;
  }

  /**
   * Matches the exact class only. For any other class, or when setupProgramInfo() returns null,
   * the result is null rather than an empty Bundle.
   */
  @Deprecated
  public Bundle getConfigBundle(Class<? extends ContainerConfig> config) {
    final Bundle argument = null;
    if (SocialBaseConfig.class == config) {
      final Bundle staticArgument = SocialContainerConfig.setupProgramInfo();
      if (staticArgument != null) {
        return staticArgument;
      }
    }
    return argument;
  }

  public Bundle getConfigBundle(ContainerConfig config) {
    Bundle argument = new Bundle();
    // Any SocialBaseConfig instance, including a subclass, gets a copy of the setupProgramInfo()
    // entries; every other config gets an empty Bundle.
    if (config instanceof SocialBaseConfig) {
      final Bundle staticArgument = SocialContainerConfig.setupProgramInfo();
      if (staticArgument != null) {
        argument.putAll(staticArgument);
      }
    }
    return argument;
  }
}
/** CPD-ON */
