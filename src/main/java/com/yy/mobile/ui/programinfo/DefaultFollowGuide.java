/*
 * The @SpdtActual implementation of SpdtFollowGuide. Each call builds a new FollowGuideModule from
 * the given fragment and official flag.
 */
package com.yy.mobile.ui.programinfo;

import com.teldafen.mobile.spdt.annotation.SpdtActual;
import com.yy.live.module.followguide.FollowGuideModule;
import com.yy.live.module.followguide.IFollowGuideFragment;

@SpdtActual
public class DefaultFollowGuide implements SpdtFollowGuide {

    @Override
    public FollowGuideModule getFollowGuideMode(IFollowGuideFragment fragment, boolean isOfficial) {
        return new FollowGuideModule(fragment, isOfficial);
    }
}
