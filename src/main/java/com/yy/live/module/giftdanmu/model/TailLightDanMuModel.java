/*
 * Supplies TailLightSpannableModel, so BaseDanMuModel.getSpannable draws the tail light into
 * danmaku text.
 */
package com.yy.live.module.giftdanmu.model;

import com.yy.mobile.ui.publicchat.model.medal.BasePublicChatMedalModel;
import com.yy.mobile.ui.publicchat.model.medal.TailLightSpannableModel;

/*
 * 弹幕的尾灯
 * */
public class TailLightDanMuModel extends BaseDanMuModel {

    @Override
    protected BasePublicChatMedalModel createMedalModel() {
        return new TailLightSpannableModel();
    }
}
