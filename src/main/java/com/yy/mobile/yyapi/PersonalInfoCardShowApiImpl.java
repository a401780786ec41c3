package com.yy.mobile.yyapi;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.yy.mobile.liveapi.user.PersonalInfoCardShowApi;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.util.log.MLog;

/**
 * 跨组件弹性展示资料卡：按builder创建名片组件并显示在其FragmentManager上。
 * 名片组件（personalcard.component.BasePersonalCardComponent）按类名取得：它所在的资料卡区域还没有进入构建。
 */
public class PersonalInfoCardShowApiImpl extends PersonalInfoCardShowApi {
    private static final String TAG = "PersonalInfoCardShowApiImpl";
    private static final String CARD = "com.yy.mobile.ui.personalcard.component.BasePersonalCardComponent";

    @Override
    public void showPersonalInfoCard(PersonalInfoCardBuilder builder) {
        FragmentManager fragmentManager = builder.getFragmentManager();
        if (fragmentManager == null) {
            MLog.info(TAG, "showPersonalInfoCard no fragmentManager, uid = " + builder.getUid());
            return;
        }
        DialogFragment card;
        try {
            Class<?> cardClass = Class.forName(CARD);
            Object companion = cardClass.getField("Companion").get(null);
            card = (DialogFragment) companion.getClass().getMethod("createPersonalCard", PersonalInfoCardBuilder.class)
                    .invoke(companion, builder);
        } catch (ReflectiveOperationException e) {
            MLog.error(TAG, "showPersonalInfoCard no personal card, uid = " + builder.getUid(), e);
            return;
        }
        card.show(fragmentManager, "PersonalInfoCard");
    }
}
