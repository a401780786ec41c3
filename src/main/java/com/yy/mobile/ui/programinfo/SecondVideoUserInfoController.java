/*
 * Adds, shows or removes the SecondVideoInfoComponent fragment in a given FragmentManager. The
 * fixed tag "SecondVideoInfoComponent" lets repeated calls find and reuse one instance. The
 * constructor shows the component at once and release removes it. Both paths commit with
 * commitAllowingStateLoss, so they can run after the host saved its state, though such a change
 * may be lost on restore.
 */
package com.yy.mobile.ui.programinfo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.log.MLog;

public class SecondVideoUserInfoController implements ISecondVideoUserInfoController {
    private FragmentManager mFragmentManager;

    /**
     * Showing happens during construction, so the host must provide the
     * R.id.second_video_userinfo_component container when the transaction executes.
     */
    public SecondVideoUserInfoController(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
        initView();
    }

    private void initView() {
        showSecondVideoInfoComponent();
    }

    @Override
    public void showSecondVideoInfoComponent() {
        MLog.info("SecondVideoUserInfoController", "showSecondVideoInfoComponent");
        Fragment secondVideoInfoComponent = mFragmentManager.findFragmentByTag("SecondVideoInfoComponent");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // A fragment already under the tag is reused; otherwise the no-argument factory is used,
        // which means the old template and no touch-bus attachment.
        secondVideoInfoComponent = secondVideoInfoComponent == null ? SecondVideoInfoComponent.newInstance() : secondVideoInfoComponent;
        // An instance that is already added is only shown again, so calling this twice never adds
        // a second fragment under the same tag.
        if (!secondVideoInfoComponent.isAdded()) {
            transaction.add(
                    R.id.second_video_userinfo_component,
                    secondVideoInfoComponent,
                    "SecondVideoInfoComponent");
        } else {
            transaction.show(secondVideoInfoComponent);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void removeSecondVideoInfoComponent() {
        MLog.info("SecondVideoUserInfoController", "removeSecondVideoInfoComponent");
        Fragment secondVideoInfoComponent = mFragmentManager.findFragmentByTag("SecondVideoInfoComponent");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Nothing is registered under the tag, so the method returns before any commit.
        if(secondVideoInfoComponent == null) {
            MLog.info("SecondVideoUserInfoController", "removeSecondVideoInfoComponent : secondVideoInfoComponent == null, don't need to remove.");
            return;
        }
        // A fragment that was found but is no longer added leads to a commit with no operations.
        if (secondVideoInfoComponent != null && secondVideoInfoComponent.isAdded()) {
            transaction.remove(secondVideoInfoComponent);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void release() {
        // Release only removes the fragment; the manager reference stays, so
        // showSecondVideoInfoComponent can add a fresh instance later.
        removeSecondVideoInfoComponent();
    }
}
