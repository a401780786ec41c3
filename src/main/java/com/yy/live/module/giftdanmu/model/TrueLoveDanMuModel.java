/*
 * Supplies TrueLoveSpannableModel, so BaseDanMuModel.getSpannable draws the true-love medal into
 * danmaku text.
 */
package com.yy.live.module.giftdanmu.model;

import com.yy.mobile.ui.publicchat.model.medal.BasePublicChatMedalModel;
import com.yy.mobile.ui.publicchat.model.medal.TrueLoveSpannableModel;

/*
 * 弹幕的真爱勋章
 * */
public class TrueLoveDanMuModel extends BaseDanMuModel {

    @Override
    protected BasePublicChatMedalModel createMedalModel() {
        return new TrueLoveSpannableModel();
    }
}
