/*
 * Keeps one shared coordinator for the live-room follow and login guides, holding the current
 * orientation and scene and forwarding lifecycle and UI calls to three handlers. Integer type
 * codes pick the handler: 1 goes to the action handler, 2 to the login handler, 3 and 4 to the
 * AB-test handler. init binds the handlers' events and uninit releases them. The stored
 * orientation and scene decide through isAbleToShowFollowGuide whether a follow guide may show, a
 * check the login handler also reads.
 */
package com.yy.mobile.ui.basefunction.followguide;

import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.Scene;
import com.yy.mobile.util.log.MLog;

public class LoginFollowGuideManager {

    /**
     * Created lazily on the first instance() call and held statically, so the three handlers live
     * as long as it does.
     */
    private static LoginFollowGuideManager INSTANCE;
    private boolean mIsLandscape;   // 是否横屏模式
    private Scene mCurrentScene;    //  当前直播场景
    private IChannelBaseParam mChannelParam;
    private ActionFollowGuideHandler mActionFollowGuideHandler = new ActionFollowGuideHandler();
    private ABTestFollowGuideHandler mABTestFollowGuideHandler = new ABTestFollowGuideHandler();
    private LiveLoginGuideHandler mLiveLoginGuideHandler = new LiveLoginGuideHandler();

    private LoginFollowGuideManager() {
    }

    public static LoginFollowGuideManager instance() {
        if (INSTANCE == null) {
            INSTANCE = new LoginFollowGuideManager();
        }
        return INSTANCE;
    }

    /**
     * Must run before the handlers can receive bus events such as channel join and login.
     */
    public void init() {
        mActionFollowGuideHandler.init();
        mABTestFollowGuideHandler.init();
        mLiveLoginGuideHandler.init();
    }

    public void setIsLandscape(boolean isLandscape) {
        MLog.info("LoginFollowGuideManager", "setIsLandscape: " + isLandscape);
        mIsLandscape = isLandscape;
    }

    public void setLiveScene(Scene scene, IChannelBaseParam channelParam) {
        MLog.info("LoginFollowGuideManager", "setLiveScene: " + scene + ", mChannelParam=" + channelParam);
        mCurrentScene = scene;
        mChannelParam = channelParam;
    }

    public Scene getLiveScene() {
        return mCurrentScene;
    }

    public void uninit() {
        mActionFollowGuideHandler.release();
        mABTestFollowGuideHandler.release();
        mLiveLoginGuideHandler.release();
    }

    public void sceneInitDone() {
        mABTestFollowGuideHandler.sceneInitDone();
        mLiveLoginGuideHandler.sceneInitDone();
    }

    public void showFollowGuide(int type) {
        MLog.info("LoginFollowGuideManager", "showFollowGuide: scene=" + mCurrentScene + ", type=" + type + ", mIsLandscape=" + mIsLandscape);
        // Only type 1 is shown from here, and only when the portrait-entertainment check passes.
        if (isAbleToShowFollowGuide() && type == 1) {
            mActionFollowGuideHandler.showFollowGuide();
        }
    }

    public void updateFollowGuideShownState(int type, boolean show) {
        switch (type) {
            case 1:
                mActionFollowGuideHandler.updateFollowGuideShownState(show);
                break;
            case 2:
                // Type 2 reaches only the login handler, where a shown follow guide shortens the
                // login countdown.
                mLiveLoginGuideHandler.updateFollowGuideShownState(show);
                break;
            case 3:
                mABTestFollowGuideHandler.updateFollowGuideShownState(show);
                break;
            case 4:
                mABTestFollowGuideHandler.updateFollowGuideShownState(show);
                break;
            default:
                break;
        }
    }

    public void followAnchorSuccess(int type) {
        // Type 2 and unknown codes fall to default and are ignored.
        switch (type) {
            case 1:
                mActionFollowGuideHandler.followAnchorSuccess();
                break;
            case 3:
                mABTestFollowGuideHandler.followAnchorSuccess();
                break;
            case 4:
                mABTestFollowGuideHandler.followAnchorSuccess();
                break;
            default:
                break;
        }
    }

    public void navToLoginFromGuide() {
        mLiveLoginGuideHandler.navToLoginFromGuide();
    }

    /**
     * The flag is only logged; both follow handlers are told a room was entered.
     */
    public void initFollowGuideCarrier(String flag) {
        MLog.debug("LoginFollowGuideManager", "initFollowGuideCarrier: " + flag);
        mActionFollowGuideHandler.enterLiveRoom();
        mABTestFollowGuideHandler.enterLiveRoom();
    }

    public void checkShowLoginFlower() {
        mLiveLoginGuideHandler.checkShowLoginFlower();
    }

    /**
     * Returns 0 for type 2 and any unknown code.
     */
    public int getFollowGuideShowState(int type) {
        if (type == 1) {
            return mActionFollowGuideHandler.getFollowGuideShowState();
        } else if (type == 3 || type == 4) {
            return mABTestFollowGuideHandler.getFollowGuideShowState();
        }
        return 0;
    }

    public boolean isAbleToShowFollowGuide() {
        // Landscape always blocks; in portrait only the ENTERTAINMENT scene passes, so a null
        // scene before setLiveScene returns false.
        if (mIsLandscape) {
            return false;
        } else {
            if (mCurrentScene == Scene.ENTERTAINMENT) {
                return true;
            }
        }
        return false;
    }
}
