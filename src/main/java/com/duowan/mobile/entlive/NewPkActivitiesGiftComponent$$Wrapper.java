/*
 * Describes to its AbstractComponentWrapper base where NewPkActivitiesGiftComponent is placed and
 * how to build it. The constructor maps two container config classes to InitConfig entries,
 * creatInstance builds a new component around a Bundle, and neither getConfigBundle overload adds
 * arguments of its own.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.VivoBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.pk.giftmodule.NewPkActivitiesGiftComponent;

import java.util.HashMap;

/** CPD-OFF */
public class NewPkActivitiesGiftComponent$$Wrapper extends AbstractComponentWrapper<NewPkActivitiesGiftComponent> {
  public NewPkActivitiesGiftComponent$$Wrapper() {
    super(400);
    mConfigs = new HashMap<>();
    // Vivo and Entertainment get identical entries, the same number 400 and the same view id, so
    // both configs share one view id.
    mConfigs.put(VivoBaseConfig.class, new InitConfig(400, R.id.basic_new_pk_activities_gift_component));
    mConfigs.put(EntertainmentBaseConfig.class, new InitConfig(400, R.id.basic_new_pk_activities_gift_component));
  }

  /**
   * Each call returns a new instance with the caller's bundle set as its arguments; nothing is
   * cached between calls.
   */
  @Override
  public final NewPkActivitiesGiftComponent creatInstance(Bundle bundle) {
    NewPkActivitiesGiftComponent ret = new NewPkActivitiesGiftComponent();
    ret.setArguments(bundle);
    return ret;
  }

  @Deprecated
  public Bundle getConfigBundle(Class<? extends ContainerConfig> config) {
    return null;
  }

  /**
   * Returns a new, empty, non-null Bundle for any config, unlike the deprecated overload above,
   * which returns null.
   */
  public Bundle getConfigBundle(ContainerConfig config) {
    Bundle argument = new Bundle();
    return argument;
  }
}
/** CPD-ON */
