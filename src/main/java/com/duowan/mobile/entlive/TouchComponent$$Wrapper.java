/*
 * Registers TouchComponent for the General, Entertainment and Social config classes, builds
 * instances from a Bundle, and supplies no config arguments. The three entries are identical.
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
import com.yy.mobile.ui.touch.TouchComponent;

import java.util.HashMap;

/** CPD-OFF */
public class TouchComponent$$Wrapper extends AbstractComponentWrapper<TouchComponent> {
  public TouchComponent$$Wrapper() {
    super(400);
    mConfigs = new HashMap<>();
    // All three config classes get the same number, 500, and the same touch view id, so the entry
    // is the same whichever of them is used.
    mConfigs.put(GeneralBaseConfig.class, new InitConfig(500, R.id.basic_live_touch_component));
    mConfigs.put(EntertainmentBaseConfig.class, new InitConfig(500, R.id.basic_live_touch_component));
    mConfigs.put(SocialBaseConfig.class, new InitConfig(500, R.id.basic_live_touch_component));
  }

  /**
   * Builds a new TouchComponent on each call and sets the given bundle as its arguments.
   */
  @Override
  public final TouchComponent creatInstance(Bundle bundle) {
    TouchComponent ret = new TouchComponent();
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
