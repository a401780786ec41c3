/*
 * Supplies MedalWallSpannableModel, so BaseDanMuModel.getSpannable draws the medal-wall medal into
 * danmaku text.
 */
package com.yy.live.module.giftdanmu.model;

import com.yy.mobile.ui.publicchat.model.medal.BasePublicChatMedalModel;
import com.yy.mobile.ui.publicchat.model.medal.MedalWallSpannableModel;

/*
 * 弹幕的勋章墙勋章
 * */
public class MedalWallDanMuModel extends BaseDanMuModel {

    @Override
    protected BasePublicChatMedalModel createMedalModel() {
        return new MedalWallSpannableModel();
    }
}
