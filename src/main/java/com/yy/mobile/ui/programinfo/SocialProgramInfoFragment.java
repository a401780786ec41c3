/*
 * Program info bar for the social template. It behaves as ProgramInfoFragment and also keeps the
 * "templateId" argument in mTemplateId, which stays empty when there are no arguments or no such
 * key.
 */
package com.yy.mobile.ui.programinfo;

import android.os.Bundle;

/**
 * 交友模板的节目信息条 (SocialBaseConfig 的 basic_live_program_component): 与普通信息条相同, 参数里带 templateId.
 */
public class SocialProgramInfoFragment extends ProgramInfoFragment {
    protected String mTemplateId = "";

    @Override
    public void onCreateAbstract(Bundle savedInstanceState) {
        super.onCreateAbstract(savedInstanceState);
        if (getArguments() != null) {
            mTemplateId = getArguments().getString("templateId", "");
        }
    }
}
