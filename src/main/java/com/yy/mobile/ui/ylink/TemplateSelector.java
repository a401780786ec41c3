/*
 * A lazily created, process-wide singleton that holds template choices and two flags for callers.
 * getRealBusinessId maps a template id to the "social" or "entertainment" business id.
 * getTemplateHandler picks the SceneFacade handler from the business id held by Temp.
 */
package com.yy.mobile.ui.ylink;

import com.duowan.mobile.basemedia.watchlive.template.SceneFacade;
import com.duowan.mobile.basemedia.watchlive.template.adapter.IContainerAdapter;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.util.log.MLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 模板选择
 */
public class TemplateSelector {

    private static TemplateSelector instance;

    private boolean mNeedDelayInActivity = false;
    private boolean mIsStartActivityPending = false;

    public static TemplateSelector getInstance() {
        // Double-checked creation: the lock is taken only while no instance exists.
        if (instance == null)
            synchronized (TemplateSelector.class) {
                if (instance == null)
                    instance = new TemplateSelector();
            }
        return instance;
    }


    private TemplateSelector() {
    }


    /**
     * Holds exactly the two business ids that getRealBusinessId can return; the set cannot be
     * modified.
     */
    public Set<String> unionSupportTemplate = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(new String[]{"entertainment", "social"})));


    public String getRealBusinessId(String templateId, long sid, long ssid) {
        // Only templateId decides the result. The two listed ids give "social"; anything else,
        // including null, gives "entertainment".
        if ("268435460".equals(templateId)
                || "33554516".equals(templateId)) {
            return "social";
        } else {
            return "entertainment";
        }
    }

    public boolean isNeedDelayInActivity() {
        return mNeedDelayInActivity;
    }

    public void setNeedDelayInActivity(boolean needDelayInActivity) {
        mNeedDelayInActivity = needDelayInActivity;
    }


    public IContainerAdapter getTemplateHandler() {
        // Only "entertainment" keeps its own handler. Example: a current business id of "social"
        // falls back to "general".
        String busId = "general";
        String bussinessId = Temp.getCurrentBussinessId();
        if ("entertainment".equals(bussinessId)) {
            busId = "entertainment";
        }
        return SceneFacade.getTemplateHandler(busId);
    }

    public boolean isStartActivityPending() {
        return mIsStartActivityPending;
    }

    public void setIsStartActivityPending(boolean startActivityPending) {
        MLog.info("TemplateSelector", "setIsStartActivityPending called with: startActivityPending = [" + startActivityPending + "]");
        mIsStartActivityPending = startActivityPending;
    }
}
