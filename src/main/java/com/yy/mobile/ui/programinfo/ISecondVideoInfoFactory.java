package com.yy.mobile.ui.programinfo;

import android.support.v4.app.FragmentManager;

import com.yy.mobile.android.arouter.facade.template.IProvider;

/**
 * Router service that makes the second-stream badge controller of a live template.
 */
public interface ISecondVideoInfoFactory extends IProvider {

    ISecondVideoUserInfoController createSecondVideoController(FragmentManager fragmentManager);
}
