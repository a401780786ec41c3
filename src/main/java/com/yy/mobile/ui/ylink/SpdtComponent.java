/*
 * Expect-side contract through which each channel supplies its room components. It returns a touch
 * component built for a given live viewing room, and the classes to use for the basic-function
 * component, the touch component and the audience video fragment.
 */
package com.yy.mobile.ui.ylink;

import com.teldafen.mobile.spdt.annotation.SpdtExpect;
import com.yy.mobile.ui.basefunction.BasicFuncitonComponent;
import com.yy.mobile.ui.meidabasicvideoview.compat.component.AudienceVideoViewFragment;
import com.yy.mobile.ui.touch.TouchComponent;

/**
 * 各渠道直播间的基础组件（滑动层、基础功能、视频）
 */
@SpdtExpect
public interface SpdtComponent {

    TouchComponent getTouchComponent(AudienceLiveViewingRoom room);

    Class<? extends BasicFuncitonComponent> getBasicFunctionComponentClass();

    Class<? extends TouchComponent> getTouchComponentClass();

    Class<? extends AudienceVideoViewFragment> getAudienceVideoViewFragmentClass();
}
