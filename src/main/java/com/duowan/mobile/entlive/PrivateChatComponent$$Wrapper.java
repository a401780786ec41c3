/*
 * Registers PrivateChatComponent for the Entertainment container config only, builds its instances
 * from a Bundle, and adds no config arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.privatechat.PrivateChatComponent;

import java.util.HashMap;

/** CPD-OFF */
public class PrivateChatComponent$$Wrapper extends AbstractComponentWrapper<PrivateChatComponent> {
  public PrivateChatComponent$$Wrapper() {
    super(500);
    mConfigs = new HashMap<>();
    // The second argument is the literal 1 rather than an R.id value. EntertainmentBaseConfig is
    // the only config class mapped, and its number is 500.
    mConfigs.put(EntertainmentBaseConfig.class, new InitConfig(500, 1));
  }

  @Override
  public final PrivateChatComponent creatInstance(Bundle bundle) {
    PrivateChatComponent ret = new PrivateChatComponent();
    ret.setArguments(bundle);
    return ret;
  }

  /**
   * Returns null for any class, so callers of this form get no bundle at all.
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
