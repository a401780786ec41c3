/*
 * Registers TreasureChestComponent for the OP, Vivo and Entertainment config classes with
 * identical InitConfig entries, builds instances from a Bundle, and adds no config arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.OPBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.VivoBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.treasurechest.TreasureChestComponent;

import java.util.HashMap;

/** CPD-OFF */
public class TreasureChestComponent$$Wrapper extends AbstractComponentWrapper<TreasureChestComponent> {
  public TreasureChestComponent$$Wrapper() {
    // The base receives 500, and each of the three entries also carries 500 with the same view id.
    super(500);
    mConfigs = new HashMap<>();
    // OP, Vivo and Entertainment are the only keys, so a General or Social config class finds no
    // entry here.
    mConfigs.put(OPBaseConfig.class, new InitConfig(500, R.id.basic_treasure_chest_component));
    mConfigs.put(VivoBaseConfig.class, new InitConfig(500, R.id.basic_treasure_chest_component));
    mConfigs.put(EntertainmentBaseConfig.class, new InitConfig(500, R.id.basic_treasure_chest_component));
  }

  @Override
  public final TreasureChestComponent creatInstance(Bundle bundle) {
    TreasureChestComponent ret = new TreasureChestComponent();
    ret.setArguments(bundle);
    return ret;
  }

  @Deprecated
  public Bundle getConfigBundle(Class<? extends ContainerConfig> config) {
    return null;
  }

  /**
   * An empty Bundle for every config.
   */
  public Bundle getConfigBundle(ContainerConfig config) {
    Bundle argument = new Bundle();
    return argument;
  }
}
/** CPD-ON */
