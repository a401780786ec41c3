/*
 * Audience viewing room that holds the channel parameters and turns them into a scene applied to
 * the component root. onCreate and onNewIntent each feed a Bundle into updateChannelInfo.
 * updateChannelInfo merges the Bundle into the shared ChannelBaseParam and returns the strategy's
 * scene Flowable, observed on the main thread. Each emitted scene goes to applySceneToRoot, which
 * skips nulls and unchanged scenes, records the scene, hands it to the root and notifies the
 * outermost room. Back presses go to the root's container, and most other lifecycle callbacks are
 * empty.
 */
package com.yy.mobile.ui.ylink;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.duowan.mobile.basemedia.swipe.SwipeViewDelegate;
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.duowan.mobile.basemedia.watchlive.template.FindSceneStrategy;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.duowan.mobile.basemedia.watchlive.template.Scene;
import com.yy.mobile.ui.basefunction.followguide.LoginFollowGuideManager;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 观众直播间的基础房间：持有频道参数，通过场景策略找到频道的场景，并把场景的组件放进组件根节点。
 * 插件的房间（{@link AudienceLiveViewingRoom}）包在它外面。
 */
public class AudienceBaseViewingRoom implements IViewingRoom<IChannelBaseParam> {
    private static final String TAG = "AudienceBaseViewingRoom";

    private final ComponentRoot mRoot;
    /**
     * A single mutable parameter object shared with the strategy; updates change it in place
     * rather than replacing it.
     */
    private final ChannelBaseParam mParam;
    private final FindSceneStrategy mStrategy;
    /**
     * The scene last applied to the root; it is null before the first scene arrives and after
     * onDestroy.
     */
    private IViewScene<IChannelBaseParam> mCurrentScene;

    public AudienceBaseViewingRoom(ComponentRoot root, Bundle param, FindSceneStrategy strategy) {
        mRoot = root;
        // The bundle is parsed at once. A null bundle leaves the defaults: sid 0, null template id
        // and an empty function.
        mParam = new ChannelBaseParam(param);
        mStrategy = strategy;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public Activity getActivity() {
        return mRoot.getActivity();
    }

    @Override
    public ComponentRoot getRoot() {
        return mRoot;
    }

    @Override
    public IChannelBaseParam getChannelBaseParam() {
        return mParam;
    }

    @Override
    public IViewScene<IChannelBaseParam> getCurrentScene() {
        return mCurrentScene;
    }

    @Override
    public AbstractComponentContainer getCurrentTemplate() {
        return mRoot.getContainer();
    }

    @Override
    public Flowable<IViewScene<IChannelBaseParam>> updateChannelInfo(Bundle bundle) {
        // The param is updated before findScene so the strategy sees the new values. A bundle
        // without channel_sid changes only the live type.
        mParam.update(bundle);
        // Results are moved to the main thread, so subscribers such as applySceneToRoot touch the
        // root there.
        return mStrategy.findScene(this, mParam).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<IViewScene<IChannelBaseParam>> updateChannelInfo(String templateId, long sid, long ssid) {
        // Callers that don't give a live type get 0.
        return updateChannelInfo(templateId, sid, ssid, 0);
    }

    @Override
    public Flowable<IViewScene<IChannelBaseParam>> updateChannelInfo(String templateId, long sid, long ssid, int liveType) {
        // Because channel_sid is present, update rewrites every field. The anchor uid becomes 0,
        // the screenshot null and the function empty, since none of them are put here. The sid is
        // stored as a plain long, so update finds no long array and reads it with getLong.
        Bundle bundle = new Bundle();
        bundle.putString(ChannelBaseParam.KEY_TEMPLATE_ID, templateId);
        bundle.putLong(ChannelBaseParam.KEY_SID, sid);
        bundle.putLong(ChannelBaseParam.KEY_SSID, ssid);
        bundle.putInt(ChannelBaseParam.KEY_LIVE_TYPE, liveType);
        return updateChannelInfo(bundle);
    }

    @Override
    public void applySceneToRoot(IViewScene<IChannelBaseParam> scene) {
        // The log shows null when no scene was found.
        MLog.info(TAG, "applySceneToRoot scene = " + (scene == null ? null : scene.getSceneName()), new Object[0]);
        if (scene == null) {
            return;
        }
        // Both conditions must hold to skip. If the root now shows another scene, the same scene
        // object is applied again.
        if (scene == mCurrentScene && mRoot.getScene() == scene) {
            return;
        }
        // The scene is recorded before the root applies it.
        mCurrentScene = scene;
        if (scene instanceof Scene) {
            // Only Scene instances are passed to the follow-guide manager; other IViewScene types
            // skip this step.
            LoginFollowGuideManager.instance().setLiveScene((Scene) scene, mParam);
        }
        // The root gets a fresh Bundle snapshot of the current params, so later changes to mParam
        // don't reach it.
        mRoot.applyScene(scene, mParam.saveInfoToBundle(new Bundle()));
        // 通知最外层的房间（插件升级后的房间）组件已就位
        IViewingRoom<IChannelBaseParam> room = ViewingRoomProcessor.getInstance().getCurrentRoom();
        (room != null ? room : this).onAllUIComponentDone();
    }

    @Override
    public SwipeViewDelegate getSwipeListener() {
        // This base room offers no swipe handling.
        return null;
    }

    @Override
    public void autoSwapToNextChannel() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The params parsed in the constructor are serialized and fed back through
        // updateChannelInfo, so the first scene lookup starts here. Lookup errors are logged
        // through the error consumer instead of crashing.
        updateChannelInfo(mParam.saveInfoToBundle(new Bundle()))
                .subscribe(new Consumer<IViewScene<IChannelBaseParam>>() {
                    @Override
                    public void accept(IViewScene<IChannelBaseParam> scene) throws Exception {
                        applySceneToRoot(scene);
                    }
                }, RxUtils.errorConsumer(TAG, "findScene error"));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // After this, applying the scene that was current is no longer skipped as a repeat.
        mCurrentScene = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A null intent or an intent without extras leaves the room unchanged.
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return;
        }
        // Extras without channel_sid still start a scene lookup, with only the live type changed.
        updateChannelInfo(extras)
                .subscribe(new Consumer<IViewScene<IChannelBaseParam>>() {
                    @Override
                    public void accept(IViewScene<IChannelBaseParam> scene) throws Exception {
                        applySceneToRoot(scene);
                    }
                }, RxUtils.errorConsumer(TAG, "onNewIntent findScene error"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public boolean onBackPressed() {
        AbstractComponentContainer container = getCurrentTemplate();
        // With no container the press is not consumed and false is returned.
        return container != null && container.onBackPressed();
    }

    @Override
    public void onAllUIComponentDone() {
    }

    /**
     * 频道参数：从启动直播间的 Intent 参数（channel_sid、channel_ssid、channel_templateId ...）中取得
     */
    static class ChannelBaseParam implements IChannelBaseParam {
        /**
         * The key names match the extras that UniversalToChannelService puts on its launch intent.
         */
        static final String KEY_SID = "channel_sid";
        static final String KEY_SSID = "channel_ssid";
        static final String KEY_TEMPLATE_ID = "channel_templateId";
        static final String KEY_LIVE_TYPE = "channel_type";
        static final String KEY_ANCHOR_UID = "anchor_uid";
        static final String KEY_FUNCTION = "functionName";
        static final String KEY_SCREENSHOT = "channel_screenshot_url";

        private long sid;
        private long ssid;
        private long anchorUid;
        private String templateId;
        private int liveType;
        private String function = "";
        private String screenshot;

        ChannelBaseParam(Bundle bundle) {
            update(bundle);
        }

        void update(Bundle bundle) {
            if (bundle == null) {
                return;
            }
            if (bundle.containsKey(KEY_SID)) {
                // Ids may arrive as long arrays or as single longs; with an array only the first
                // element is used. For example, channel_sid [100, 200] gives sid 100.
                long[] sids = bundle.getLongArray(KEY_SID), ssids = bundle.getLongArray(KEY_SSID);
                sid = sids != null ? sids[0] : bundle.getLong(KEY_SID);
                // With no ssid in the bundle, the ssid falls back to the sid. For example,
                // {channel_sid: 100} gives ssid 100.
                ssid = ssids != null ? ssids[0] : bundle.getLong(KEY_SSID, sid);
                anchorUid = bundle.getLong(KEY_ANCHOR_UID);
                templateId = bundle.getString(KEY_TEMPLATE_ID);
                liveType = bundle.getInt(KEY_LIVE_TYPE);
                screenshot = bundle.getString(KEY_SCREENSHOT);
                String f = bundle.getString(KEY_FUNCTION);
                // The function is normalized so getFunction never returns null after an update.
                function = f == null ? "" : f;
            } else if (bundle.containsKey(KEY_LIVE_TYPE)) {
                liveType = bundle.getInt(KEY_LIVE_TYPE);
            }
        }

        @Override
        public long getSid() {
            return sid;
        }

        @Override
        public long getSsid() {
            return ssid;
        }

        @Override
        public long getAnchorUid() {
            return anchorUid;
        }

        @Override
        public String getTemplateId() {
            return templateId;
        }

        @Override
        public void updateTemplateId(String templateId) {
            this.templateId = templateId;
        }

        @Override
        public int getLiveType() {
            return liveType;
        }

        @Override
        public String getFunction() {
            return function;
        }

        @Override
        public String getScreenshot() {
            return screenshot;
        }

        /**
         * This writes into the caller's bundle and returns the same object. The sid and ssid are
         * written as single longs, so feeding the result back through update restores the same
         * values.
         */
        @Override
        public Bundle saveInfoToBundle(Bundle bundle) {
            bundle.putLong(KEY_SID, sid);
            bundle.putLong(KEY_SSID, ssid);
            bundle.putLong(KEY_ANCHOR_UID, anchorUid);
            bundle.putString(KEY_TEMPLATE_ID, templateId);
            bundle.putInt(KEY_LIVE_TYPE, liveType);
            bundle.putString(KEY_FUNCTION, function);
            bundle.putString(KEY_SCREENSHOT, screenshot);
            return bundle;
        }
    }
}
