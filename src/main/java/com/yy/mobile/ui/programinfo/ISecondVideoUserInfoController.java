package com.yy.mobile.ui.programinfo;

/**
 * Shows the badge (nick and follow) of the user on the second video stream over the live video.
 */
public interface ISecondVideoUserInfoController {

    void showSecondVideoInfoComponent();

    void removeSecondVideoInfoComponent();

    void release();
}
