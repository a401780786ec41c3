/*
 * Supplies RoleSpannableModel, so BaseDanMuModel.getSpannable draws the role medal into danmaku
 * text.
 */
package com.yy.live.module.giftdanmu.model;

import com.yy.mobile.ui.publicchat.model.medal.BasePublicChatMedalModel;
import com.yy.mobile.ui.publicchat.model.medal.RoleSpannableModel;

/*
 * 弹幕的角色勋章
 * */
public class RoleDanMuModel extends BaseDanMuModel {

    @Override
    protected BasePublicChatMedalModel createMedalModel() {
        return new RoleSpannableModel();
    }
}
