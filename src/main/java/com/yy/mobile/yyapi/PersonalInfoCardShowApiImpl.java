/*
 * Shows a personal info card described by a PersonalInfoCardBuilder: the builder's FragmentManager
 * hosts a card component created from the same builder.
 */
package com.yy.mobile.yyapi;

import android.support.v4.app.FragmentManager;

import com.yy.mobile.liveapi.user.PersonalInfoCardShowApi;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.ui.personalcard.component.BasePersonalCardComponent;
import com.yy.mobile.util.log.MLog;

/**
 * 跨组件弹性展示资料卡：按builder创建名片组件并显示在其FragmentManager上。
 */
public class PersonalInfoCardShowApiImpl extends PersonalInfoCardShowApi {
    private static final String TAG = "PersonalInfoCardShowApiImpl";

    @Override
    public void showPersonalInfoCard(PersonalInfoCardBuilder builder) {
        FragmentManager fragmentManager = builder.getFragmentManager();
        // Without a FragmentManager the card is not shown, and only the uid is logged.
        if (fragmentManager == null) {
            MLog.info(TAG, "showPersonalInfoCard no fragmentManager, uid = " + builder.getUid());
            return;
        }
        // The card is shown under the tag "PersonalInfoCard".
        BasePersonalCardComponent.Companion.createPersonalCard(builder).show(fragmentManager, "PersonalInfoCard");
    }
}
