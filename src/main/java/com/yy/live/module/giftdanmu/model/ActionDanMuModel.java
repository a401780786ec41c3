/*
 * Supplies ActionSpannableModel, so BaseDanMuModel.getSpannable draws the action medal into
 * danmaku text.
 */
package com.yy.live.module.giftdanmu.model;

import com.yy.mobile.ui.publicchat.model.medal.BasePublicChatMedalModel;
import com.yy.mobile.ui.publicchat.model.medal.ActionSpannableModel;

/*
 * 弹幕的动态徽章
 * */
public class ActionDanMuModel extends BaseDanMuModel {

    @Override
    protected BasePublicChatMedalModel createMedalModel() {
        return new ActionSpannableModel();
    }
}
