/*
 * Declares the per-channel hook that picks a FollowGuideModule for a follow-guide fragment, given
 * the isOfficial flag.
 */
package com.yy.mobile.ui.programinfo;

import com.teldafen.mobile.spdt.annotation.SpdtExpect;
import com.yy.live.module.followguide.FollowGuideModule;
import com.yy.live.module.followguide.IFollowGuideFragment;

/**
 * 各渠道的关注引导
 */
@SpdtExpect
public interface SpdtFollowGuide {

    FollowGuideModule getFollowGuideMode(IFollowGuideFragment fragment, boolean isOfficial);
}
