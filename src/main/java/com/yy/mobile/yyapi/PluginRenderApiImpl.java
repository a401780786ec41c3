/*
 * Tracks a render state for each plugin and the view controllers that plugins register, kept in
 * separate host-side and guest-side maps keyed by plugin id. setPluginState records a state and
 * broadcasts it over RxBus, along with flags for danmu, camera front, orientation and sticker icon
 * that the needChange* methods derive from the plugin id and state. requestParentViewGroup picks
 * the host or guest map by whether the logged-in user is mobile-live, then asks the registered
 * controller to hand its view group to the plugin. Controllers are held through weak references,
 * so any lookup can yield null once a controller is collected. reset wipes all maps only for the
 * context given to init.
 */
package com.yy.mobile.yyapi;

import android.graphics.Rect;
import android.support.v4.util.ArrayMap;

import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuLines_EventArgs;
import com.duowan.mobile.entlive.events.IPluginsClient_onChangeCameraFront_EventArgs;
import com.duowan.mobile.entlive.events.IPluginsClient_onChangeDanMu_EventArgs;
import com.duowan.mobile.entlive.events.IPluginsClient_onChangeOrientation_EventArgs;
import com.duowan.mobile.entlive.events.IPluginsClient_onChangeStickerIcon_EventArgs;
import com.duowan.mobile.entlive.events.IPluginsClient_onPluginStateChange_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.liveapi.plugins.IPluginRenderApi;
import com.yy.mobile.plugin.Plugins;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.plugins.BasePluginViewController;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyapi.event.ChangEntTemplate;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.IMobileLiveCore;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PluginRenderApiImpl extends IPluginRenderApi {

    private static final String TAG = "PluginRenderApiImpl";

    /**
     * key:PluginId
     */
    private Map<String, WeakReference<BasePluginViewController>> mHostControllers = new ArrayMap<>();
    private Map<String, WeakReference<BasePluginViewController>> mGuestControllers = new ArrayMap<>();

    /**
     * One state map serves both host and guest controllers, and a plugin with no entry reads as
     * UN_READY_STATE through getPluginState.
     */
    private HashMap<String, IPluginRenderApi.State> pluginsReadyState = new HashMap<>();

    /**
     * Used only by reset, so a reset carrying a different context leaves every map untouched.
     */
    private int mCTX;

    //绿脸的美妆等级
    private int greedyFaceRenderLevel;

    public void init(int ctx) {
        this.mCTX = ctx;
    }


    /**
     * 获取某个插件的状态
     *
     * @param pluginId 插件id
     * @return 某个插件的状态
     */
    @Override
    public IPluginRenderApi.State getPluginState(String pluginId) {
        if (!FP.empty(pluginsReadyState) && pluginsReadyState.containsKey(pluginId)) {
            return pluginsReadyState.get(pluginId);
        }

        return IPluginRenderApi.State.UN_READY_STATE;
    }

    /**
     * 返回带有UI的当前有状态的插件UI
     *
     * @param isHost true为该获取主播端玩法UI，false为获取观众连麦玩法UI
     * @return 如果没有，返回null
     */
    public BasePluginViewController getCurrentUsingController(boolean isHost) {
        // Returns the first registered controller whose plugin is not UN_READY_STATE, in the map's
        // iteration order rather than registration order; the result is null if that controller
        // was already collected.
        for (Map.Entry<String, WeakReference<BasePluginViewController>> entry : isHost ? mHostControllers.entrySet() : mGuestControllers.entrySet()) {
            if (getPluginState(entry.getKey()) != IPluginRenderApi.State.UN_READY_STATE) {
                return entry.getValue().get();
            }
        }
        return null;
    }

    /**
     * 设置某个插件状态
     *
     * @param pluginId 插件id
     * @param state    需要设置的状态
     */
    public void setPluginState(String pluginId, IPluginRenderApi.State state) {
        // The close hook runs before the new state is stored, so its template event is posted
        // ahead of the state events.
        if (state == IPluginRenderApi.State.UN_READY_STATE) {
            onPluginOpenOrClose(pluginId, false);
        }

        MLog.info(TAG, "setPluginState,pluginId:%s,state:%s", pluginId, state);
        if (pluginsReadyState != null) {
            pluginsReadyState.put(pluginId, state);

            //竞技专版特殊处理
            if (Plugins.Arena.pluginId().equals(pluginId)) {
                RxBus.getDefault().post(new IPluginsClient_onChangeOrientation_EventArgs(needChangeOrientation(pluginId, state)));
                return;
            }

            // For other plugins, five events are posted in this order: state change, then the
            // danmu, camera-front, orientation and sticker-icon flags.
            RxBus.getDefault().post(new IPluginsClient_onPluginStateChange_EventArgs(pluginId, state));
            RxBus.getDefault().post(new IPluginsClient_onChangeDanMu_EventArgs(needChangeDanmu(pluginId, state)));
            RxBus.getDefault().post(new IPluginsClient_onChangeCameraFront_EventArgs(needChangeCameraFront(pluginId, state)));
            RxBus.getDefault().post(new IPluginsClient_onChangeOrientation_EventArgs(needChangeOrientation(pluginId, state)));
            RxBus.getDefault().post(new IPluginsClient_onChangeStickerIcon_EventArgs(needChangeStickerIcon(pluginId, state)));
        }
    }

    /**
     * 插件注册Controller接口
     */
    public void addPluginController(Map<String, WeakReference<BasePluginViewController>> controllers, BasePluginViewController controller) {
        MLog.info(TAG, "addPluginController");
        if (controller == null) {
            MLog.info(TAG, "addPluginController, controller is null");
            return;
        }
        if (controllers == null) {
            MLog.info(TAG, "addPluginController, controllers is null");
            return;
        }

        MLog.info(TAG, "addPluginController %s, success. ", controller.getPluginId());
        // Registering a second controller under the same plugin id replaces the first one's
        // reference.
        controllers.put(controller.getPluginId(), new WeakReference<>(controller));
    }

    public void addPluginController(boolean isHost, BasePluginViewController controller) {
        MLog.info(TAG, "addPluginController isHost = %b", isHost);
        addPluginController(isHost ? mHostControllers : mGuestControllers, controller);
    }

    /**
     * 取消注册插件Controller
     *
     * @param pluginId 注册时候的PluginId
     * @param isHost   true为主播，false为副播
     */
    public void clearPluginController(String pluginId, boolean isHost) {
        if (FP.empty(pluginId)) {
            MLog.info(TAG, "clearPluginController pluginId is null");
            return;
        }

        MLog.info(TAG, "clearPluginController isHost = %b,pluginId=%s", isHost, pluginId);
        clearController(pluginId, isHost ? mHostControllers : mGuestControllers);
        // The state is dropped even when the chosen side had no controller, and because states are
        // shared, clearing the guest side also drops the state the host side would see.
        if (!FP.empty(pluginsReadyState) && pluginsReadyState.containsKey(pluginId)) {
            pluginsReadyState.remove(pluginId);
        }
    }

    public void clearController(String pluginId, Map<String, WeakReference<BasePluginViewController>> controllers) {
        MLog.info(TAG, "clearController");
        if (FP.empty(controllers) || !controllers.containsKey(pluginId)) {
            return;
        }

        WeakReference<BasePluginViewController> controller = controllers.get(pluginId);
        // Clearing the reference before removing it makes any other holder of this same
        // WeakReference object see null.
        controller.clear();
        controllers.remove(pluginId);
    }

    public void reset(int ctx) {
        if (this.mCTX == ctx) {
            mHostControllers.clear();
            mGuestControllers.clear();
            this.pluginsReadyState.clear();
        }
    }

    /**
     * 请求某个插件的view容器
     *
     * @param pluginId 插件pluginId
     * @param type     未使用
     * @return 0代表已交付容器，-1代表未找到对应Controller
     */
    public int requestParentViewGroup(String pluginId, int type) {
        // The open hook fires before the controller lookup, so its event is posted even when this
        // method returns -1.
        onPluginOpenOrClose(pluginId, true);

        MLog.info(TAG, "requestParentViewGroup,pluginId:%s", pluginId);
        BasePluginViewController controller = null;
        // Mobile-live users are served from the host map and everyone else from the guest map; the
        // type argument plays no part.
        if (CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            controller = getController(pluginId, mHostControllers);
        } else {
            controller = getController(pluginId, mGuestControllers);

        }

        if (controller != null) {
            controller.deliverViewGroupToPlugin();
            return 0;
        }

        return -1;
    }


    private BasePluginViewController getController(String pluginId, Map<String, WeakReference<BasePluginViewController>> controllers) {
        if (!FP.empty(controllers) && controllers.containsKey(pluginId)) {
            // Can return null when the referent was collected even though the key is present.
            return controllers.get(pluginId).get();
        }
        return null;
    }

    public boolean canBeInvited() {
        return false;
    }

    public String getCantBeInvitedReason() {
        String reason = "";
        // The reason text is filled in only while the PK core reports an ongoing PK.
        if (ICoreManagerBase.getCore(IPkCore.class).isInPKing()) {
            reason = "“欢乐斗”";
        }
        MLog.info(TAG, "getCantBeInvitedReason: " + reason);
        return String.format("对方正在%s中，稍后再试", reason);
    }

    public void setGuestDanMuLines(int maxLines, Rect validityArea) {
        MLog.info(TAG, "setGuestDanMuLines: " + maxLines + ", " + validityArea);
        // Posted on PluginBus rather than RxBus, unlike the plugin state events.
        PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_setDanMuLines_EventArgs(maxLines, validityArea, true));
    }

    public boolean isPluginLianMai() {
        return false;
    }

    public boolean existPluginStateOf(IPluginRenderApi.State state) {
        // Only live-room games are checked, so a matching state on any other plugin does not
        // count.
        for (Plugins game : Plugins.getLiveroomGames()) {
            if (getPluginState(game.pluginId()) == state) {
                return true;
            }
        }
        return false;
    }

    public int getGreedyFaceRenderLevel() {
        return greedyFaceRenderLevel;
    }

    public void setGreedyFaceRenderLevel(int greedyFaceRenderLevel) {
        MLog.info(TAG, "setGreedyFaceRenderLevel : " + greedyFaceRenderLevel);
        this.greedyFaceRenderLevel = greedyFaceRenderLevel;
    }

    /**
     * Returns 1 for a live-room game in SELF_PLAYING_STATE or PK_PLAYING_STATE, 2 for a live-room
     * game in UN_READY_STATE, and 0 otherwise; for example, a live-room game reset to
     * UN_READY_STATE yields 2.
     */
    public int needChangeDanmu(String pluginId, State state) {
        if (state == State.SELF_PLAYING_STATE || state == State.PK_PLAYING_STATE) {
            for (Plugins game : Plugins.getLiveroomGames()) {
                if (game.pluginId().equals(pluginId)) {
                    return 1;
                }
            }
        } else if (state == State.UN_READY_STATE) {
            for (Plugins game : Plugins.getLiveroomGames()) {
                if (game.pluginId().equals(pluginId)) {
                    return 2;
                }
            }
        }
        return 0;
    }

    /**
     * In SELF_PLAYING_STATE any live-room game yields 1, but in PK_PLAYING_STATE only FaceLiminate
     * does.
     */
    public int needChangeCameraFront(String pluginId, State state) {

        if (state == State.SELF_PLAYING_STATE) {

            for (Plugins game : Plugins.getLiveroomGames()) {
                if (game.pluginId().equals(pluginId)) {
                    return 1;
                }
            }

        } else if (state == State.PK_PLAYING_STATE) {

            if (Plugins.FaceLiminate.pluginId().equals(pluginId)) {
                return 1;
            }
        }

        return 0;

    }

    /**
     * Same as the camera-front rule, except Arena also yields 1 in PK_PLAYING_STATE, which is the
     * only case where Arena's early-return event carries 1.
     */
    public int needChangeOrientation(String pluginId, State state) {

        if (state == State.SELF_PLAYING_STATE) {
            for (Plugins game : Plugins.getLiveroomGames()) {
                if (game.pluginId().equals(pluginId)) {
                    return 1;
                }
            }
        } else if (state == State.PK_PLAYING_STATE) {
            if (Plugins.FaceLiminate.pluginId().equals(pluginId)) {
                return 1;
            } else if (Plugins.Arena.pluginId().equals(pluginId)) {
                return 1;
            }
        }

        return 0;

    }

    /**
     * Only GreedyFace in either playing state yields 1; every other plugin or state yields 0.
     */
    public int needChangeStickerIcon(String pluginId, State state) {
        if (Plugins.GreedyFace.pluginId().equals(pluginId) && (state == State.SELF_PLAYING_STATE || state == State.PK_PLAYING_STATE)) {
            return 1;
        }


        return 0;
    }

    /**
     * 玩法开关
     *
     * @param pluginId 玩法的id
     * @param isStart  true代表开启
     */
    private void onPluginOpenOrClose(String pluginId, final boolean isStart) {
        MLog.info(TAG, "玩法： %s, isStart: %b", pluginId, isStart);

        // The template event carries the inverse of isStart: opening this plugin posts false and
        // closing it posts true.
        if ("34".equals(pluginId)) {
            RxBus.getDefault().post(new ChangEntTemplate(!isStart));
        }
    }


}
