/*
 * Registers OnlineAudienceComponent for three container config classes, General, Entertainment and
 * Social, builds instances from a Bundle, and adds no config arguments. Every entry points at the
 * same view id.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.SocialBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.audience.OnlineAudienceComponent;

import java.util.HashMap;

/** CPD-OFF */
public class OnlineAudienceComponent$$Wrapper extends AbstractComponentWrapper<OnlineAudienceComponent> {
  public OnlineAudienceComponent$$Wrapper() {
    super(400);
    // Keyed by config class; each put below uses a distinct class, so no entry overwrites another.
    mConfigs = new HashMap<>();
    mConfigs.put(GeneralBaseConfig.class, new InitConfig(200, R.id.basic_live_online_audience_component));
    // Entertainment alone gets 500, while General and Social share 200, all with the same view id.
    mConfigs.put(EntertainmentBaseConfig.class, new InitConfig(500, R.id.basic_live_online_audience_component));
    mConfigs.put(SocialBaseConfig.class, new InitConfig(200, R.id.basic_live_online_audience_component));
  }

  /**
   * Each call returns a new instance with the caller's bundle set as its arguments; no instance is
   * kept.
   */
  @Override
  public final OnlineAudienceComponent creatInstance(Bundle bundle) {
    OnlineAudienceComponent ret = new OnlineAudienceComponent();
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
