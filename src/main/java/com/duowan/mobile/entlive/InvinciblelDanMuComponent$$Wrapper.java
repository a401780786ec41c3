package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.live.module.InvincibleDanmu.InvinciblelDanMuComponent;

import java.util.HashMap;

public class InvinciblelDanMuComponent$$Wrapper extends AbstractComponentWrapper<InvinciblelDanMuComponent> {

    public InvinciblelDanMuComponent$$Wrapper() {
        super(400);
        mConfigs = new HashMap<>();
    }

    @Override
    public final InvinciblelDanMuComponent creatInstance(Bundle bundle) {
        InvinciblelDanMuComponent ret = new InvinciblelDanMuComponent();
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
