/*
 * Supplies the default second-stream controller: each call wraps the given FragmentManager in a
 * new SecondVideoUserInfoController.
 */
package com.yy.mobile.ui.programinfo;

import android.support.v4.app.FragmentManager;

/**
 * The default second-stream badge controller, routed at /SecondVideo/UserInfo/Default.
 */
public class DefaultSecondVideoInfoFactory implements ISecondVideoInfoFactory {

    @Override
    public ISecondVideoUserInfoController createSecondVideoController(FragmentManager fragmentManager) {
        return new SecondVideoUserInfoController(fragmentManager);
    }
}
