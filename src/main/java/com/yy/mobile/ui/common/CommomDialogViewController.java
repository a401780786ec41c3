/*
 * Queues dialog requests and shows them one at a time on a shared RelativeLayout. Week-star grade
 * events and activity-window events each add a DialogViewEntity to dveLinkedList, and
 * nextDialogShow takes the next one only when no dialog is up (dialogIsShow) and chatInputSwitch
 * is off. Type 1 entries play a WeekStarSvgaPlay effect; other entries build a CommonDialogView
 * web dialog sized from portrait or landscape values. Closing the dialog, a weekStarUIclose event
 * or a closeActWindow event clears dialogIsShow and moves the queue on. Separately, finishing task
 * 32768 or 65536 opens a CommonWebPopupComponent whose URL comes from a remote config that is
 * fetched and then cached in taskUrlMap.
 */
package com.yy.mobile.ui.common;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IWeekStarClient_onDanGradeWeekStarNotify_EventArgs;
import com.duowan.mobile.entlive.events.IWeekStarClient_weekStarUIclose_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openLowLayoutActWindow_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.CommonWebPopupComponent;
import com.yy.mobile.ui.weekstar.WeekStarSvgaPlay;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.mobilelive.IMobileLiveCore;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls must be paired: the constructor registers with ICoreManagerBase and onDisponse
 * unregisters. onEventBind and onEventUnBind attach and detach the bus handlers separately.
 */
public class CommomDialogViewController implements EventCompat {

    /**
     * Remote config requested by onTaskFinish; successListener reads its JSON for the keys
     * "32768", "65536" and "padding".
     */
    private String urlConfig = "https://config.example/earn/file/all/window/1.0.0/task_window.txt";

    protected Context context;
    private CommonDialogView commonDialogView;
    private RelativeLayout container;

    /**
     * Cleared by onPause and set by onResume. onDanGradeWeekStarNotify drops events while it is
     * false, so notifications that arrive while paused are lost, not queued.
     */
    private boolean isShow = true;
    /**
     * Pixel sizes for the next type-1 web dialog, copied from a DialogViewEntity in
     * nextDialogShow. createDilaog uses the l pair when isLandscape is set.
     */
    private int pWidth;
    private int pHeight;
    private int lWidth;
    private int lHeight;

    protected WeekStarSvgaPlay weekStarSvgaPlay;
    protected RelativeLayout weekStarRelativeLayout;
    private boolean chatInputSwitch = false;
    /**
     * Read only when a dialog is created, so turning the device does not resize a dialog already
     * on screen.
     */
    private boolean isLandscape = false;

    /**
     * Maps a task id to its popup URL and is filled by successListener. Once an id is present,
     * onTaskFinish shows the popup without another request.
     */
    public HashMap<Integer ,String> taskUrlMap = new HashMap<>();
    /**
     * Task ids waiting for the config response, in request order. Each successful response removes
     * one id from the front.
     */
    public LinkedList<Integer> taskIdLinkedList = new LinkedList<>();
    private RelativeLayout.LayoutParams closeBtnParams;
    private RecycleImageView closeBtnRiv;
    /**
     * Top and right margin of the close button in pixels. It starts at 2 dp and is replaced by
     * half of the config's padding value. closeBtnParams captures it on first use, so later
     * changes do not move the button.
     */
    public int padding = (int) ResolutionUtils.convertDpToPixel(2,BasicConfig.getInstance().getAppContext());

    private CommonWebPopupComponent commonWebPopupComponent;

    /**
     * Matches a query pair that has no whitespace and at least one '=', such as "w=600".
     * parserUrlConfig uses it to skip malformed pairs.
     */
    private String reg = "[^\\s]*=[^\\s]*";
    private Pattern pattern;

    /**
     * Runs on the main looper, so the popup is shown on the UI thread after the network response.
     * msg.what carries the task id, and the message is dropped if that id has no cached URL.
     */
    public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int taskId = msg.what;
            if(taskUrlMap.containsKey(taskId)){
                String url = taskUrlMap.get(taskId);
                showYearTaskDialog(url);
            }
        }
    };

    private ResponseListener<String> successListener = new ResponseListener<String>() {
        @Override
        public void onResponse(String response) {

            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("CommomDialogViewController", "wwd successListener==>response=" + response);
            }

            try {
                JSONObject jsonObject = new JSONObject(response);
                String strTaskUrl10 = jsonObject.optString("32768");
                String strTaskUrl66 = jsonObject.optString("65536");
                // optString returns an empty value for a missing key, so only keys that are
                // present with a value change state.
                String strPadding   = jsonObject.optString("padding");
                if(!strPadding.equals("")){
                    // The value is halved with integer division before dp conversion:
                    // "padding":"21" gives 10 dp, which is then converted to pixels.
                    padding = (int) ResolutionUtils.convertDpToPixel(StringUtils.safeParseInt(strPadding)/2,BasicConfig.getInstance().getAppContext());
                }

                if(!strTaskUrl10.equals("")){
                    taskUrlMap.put(32768,strTaskUrl10);
                }

                if(!strTaskUrl66.equals("")){
                    taskUrlMap.put(65536,strTaskUrl66);
                }
                // Takes the oldest waiting id. When several requests are in flight, each response
                // serves one id, and the map is already filled for the rest.
                int taskId = taskIdLinkedList.pollFirst();

                Message msg = new Message();
                msg.what = taskId;
                handler.sendMessage(msg);

            } catch (Exception e) {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug("CommomDialogViewController","wwd parser error e:" + e.toString());
                }
            }
        }
    };

    private ResponseErrorListener errorListener = new ResponseErrorListener() {

        @Override
        public void onErrorResponse(RequestError error) {
            if (MLog.isLogLevelAboveDebug() ){
                MLog.debug("CommomDialogViewController","wwd errorListener===>error=" + error.toString());
            }
        }
    };

    /**
     * Pending dialogs, shown in FIFO order by nextDialogShow. dialogIsShow is true while one of
     * them is on screen.
     */
    private LinkedList<DialogViewEntity> dveLinkedList = new LinkedList<>();
    protected boolean dialogIsShow = false;
    private EventBinder mCommomDialogViewControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        // The binder is created once and reused by later bind calls.
        if (mCommomDialogViewControllerSniperEventBinder == null) {
            mCommomDialogViewControllerSniperEventBinder = new CommomDialogViewController$$EventBinder();
        }
        mCommomDialogViewControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mCommomDialogViewControllerSniperEventBinder != null) {
            mCommomDialogViewControllerSniperEventBinder.unBindEvent();
        }
    }

    /**
     * Registers with ICoreManagerBase at once; callers must call onDisponse to undo this.
     * relativeLayout hosts both the week-star effect and every web dialog.
     */
    public CommomDialogViewController(Context context, RelativeLayout relativeLayout) {
        this.context = context;
        ICoreManagerBase.addClient(this);
        weekStarRelativeLayout = relativeLayout;

        pattern = Pattern.compile(reg);
    }

    public void setlHeight(int lHeight) {
        this.lHeight = lHeight;
    }

    public void setlWidth(int lWidth) {
        this.lWidth = lWidth;
    }

    public void setpHeight(int pHeight) {
        this.pHeight = pHeight;
    }

    public void setpWidth(int pWidth) {
        this.pWidth = pWidth;
    }

    /**
     * Builds and attaches a web dialog only when none exists; while commonDialogView is set, a
     * call changes only the container. Type 2 reads the size from the URL's w and h query pair,
     * and type 1 uses the explicit pixel sizes for the current orientation. Any other type adds
     * the view without calling build, so it has no web view.
     */
    public void createDilaog(RelativeLayout container,String url, int type,boolean needCloseButton) {
        this.container = container;
        if (commonDialogView == null) {
            commonDialogView = new CommonDialogView(context);
            if(type == 2){
                commonDialogView.parserUrlConfig(url).build();
            }else if(type == 1){
                if (isLandscape) {
                    // CommonDialogView ignores zero sizes, so an entity without landscape data
                    // falls back to the 280 by 285 dp default.
                    commonDialogView.setUrl(url).setWidth(lWidth).setHeight(lHeight).build();
                } else {
                    commonDialogView.setUrl(url).setWidth(pWidth).setHeight(pHeight).build();
                }
            }

            if(container.indexOfChild(commonDialogView) != -1){
                container.removeView(commonDialogView);
            }

            if(needCloseButton){

                // The close button and its layout params are created once and reused across
                // dialogs.
                if(closeBtnRiv == null){
                    closeBtnRiv = new RecycleImageView(context);
                    closeBtnRiv.setBackgroundResource(R.drawable.year_pk_close_btn);
                    closeBtnRiv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same sequence as closeActWindow: remove the dialog, clear the busy
                            // flag, then show the next queued entry.
                            dismissDialog();
                            dialogIsShow =false;
                            nextDialogShow();
                        }
                    });
                }

                if(closeBtnParams == null) {
                    closeBtnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    closeBtnParams.setMargins(0,padding,padding,0);
                }

                if(commonDialogView.indexOfChild(closeBtnRiv) > -1){
                    commonDialogView.removeView(closeBtnRiv);
                }
                // Added after build has inserted the web view, so the button is drawn above it at
                // the top-right corner.
                commonDialogView.addView(closeBtnRiv,closeBtnParams);
            }

            container.addView(commonDialogView);
        }
    }

    public void onResume() {
        isShow = true;
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("WeekStarDebug", "[onResume],come on,isShow::" + isShow);
        }
    }

    public void onOrientationChanges(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }

    public void onPause() {
        isShow = false;
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("WeekStarDebug", "[onPause],come on,isShow::" + isShow);
        }
    }

    public void dismissWeekStarSvga() {
        if (weekStarSvgaPlay != null) {
            weekStarSvgaPlay.onDestroy();
        }
    }

    /**
     * When no dialog exists, this only resets the field. It does not touch dialogIsShow; callers
     * clear that themselves.
     */
    public void dismissDialog() {
        if (commonDialogView != null) {
            commonDialogView.onDisponse();
            container.removeView(commonDialogView);
        }
        commonDialogView = null;

    }

    /**
     * Teardown counterpart of the constructor: unregisters, stops the effect and drops the pending
     * task state. It does not remove a visible web dialog; dismissDialog does that.
     */
    public void onDisponse() {
        ICoreManagerBase.removeClient(this);
        if (weekStarSvgaPlay != null) {
            weekStarSvgaPlay.onDestroy();
        }

        successListener = null;
        errorListener = null;
        taskIdLinkedList.clear();
        taskUrlMap.clear();
    }

    /**
     * Filters a week-star notification before queuing it. The notification is skipped while
     * paused, when there is no current channel, when the channel check fails, or when the anchor
     * is the logged-in user.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onDanGradeWeekStarNotify(IWeekStarClient_onDanGradeWeekStarNotify_EventArgs busEventArgs) {
        final long anchorid = busEventArgs.mAnchorid;

        final long topcid = busEventArgs.mTopcid;
        final long subcid = busEventArgs.mSubcid;
        final String anchorNick = busEventArgs.mAnchorNick;
        final int danGrade = busEventArgs.mDanGrade;
        final String chestId = busEventArgs.mChestId;

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("WeekStarDebug", "[onDanGradeWeekStarNotify],giftComponentController,come one,isShow::" + isShow);
        }

        if (isShow == false) {
            return;
        }
        ChannelInfo channelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        if (channelInfo == null) {
            return;
        }
        // Returns only when both ids differ, so a match on either the top channel or the sub
        // channel is enough to continue.
        if (channelInfo.topSid != topcid && channelInfo.subSid != subcid) {
            return;
        }
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("CommomDialogViewController", "WeekStarGrabChestModule:[onDanGradeWeekStarNotify],anchorid::" + anchorid);
        }

        if (anchorid == LoginUtil.getUid()) {
            return;
        }

        DialogViewEntity weatStarEntity = new DialogViewEntity();
        weatStarEntity.type = 1;
        weatStarEntity.anchorid = anchorid;
        weatStarEntity.danGrade = danGrade;
        weatStarEntity.chestId = chestId;
        weatStarEntity.anchorNick = anchorNick;
        // Queued behind any pending dialogs; nextDialogShow starts it at once only if nothing is
        // showing.
        dveLinkedList.addLast(weatStarEntity);
        nextDialogShow();

    }

    /**
     * Clears the busy flag set by weekStarPlayEffect and moves on to the next entry.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void weekStarUIclose(IWeekStarClient_weekStarUIclose_EventArgs busEventArgs) {
        dialogIsShow = false;
        nextDialogShow();
    }

    /**
     * Marks the queue busy before playing. The player is created lazily, and only when context is
     * a FragmentActivity; otherwise nothing plays, but dialogIsShow stays true until a close event
     * arrives.
     */
    protected void weekStarPlayEffect(int danGrade, String anchorNick, long anchorid, String chestId) {
        dialogIsShow = true;
        if (weekStarSvgaPlay == null) {
            if (context instanceof FragmentActivity) {
                weekStarSvgaPlay = new WeekStarSvgaPlay((FragmentActivity) context, weekStarRelativeLayout);
            }
        }
        if (weekStarSvgaPlay != null) {
            weekStarSvgaPlay.setData(danGrade, anchorNick, anchorid, chestId);
            weekStarSvgaPlay.play();
        }
    }

    private void onShowCommonDilaogView(String url,int type,boolean needCloseButton) {
        dialogIsShow = true;
        createDilaog(weekStarRelativeLayout,url,type,needCloseButton);
    }

    /**
     * Single gate for the queue: it does nothing while a dialog is up, the queue is empty or
     * chatInputSwitch is on. setChatInputSwitch(false) does not call it, so entries wait for the
     * next enqueue or close event.
     */
    public void nextDialogShow() {
        if (dialogIsShow || dveLinkedList.size() <= 0 || chatInputSwitch) {
            return;
        }
        DialogViewEntity next = dveLinkedList.pollFirst();
        if (next.type == 1) {
            weekStarPlayEffect(next.danGrade, next.anchorNick, next.anchorid, next.chestId);
        } else {
            // The sizes are copied into fields because createDilaog reads them from the
            // controller, not from the entity.
            setpWidth(next.pw);
            setpHeight(next.ph);
            setlWidth(next.lw);
            setlHeight(next.lh);
            onShowCommonDilaogView(next.url,next.urlType,next.needCloseButton);
        }

    }

    /**
     * Only task ids 32768 and 65536 open a popup. With a cached URL the popup shows at once;
     * otherwise the id is queued and the config is requested, and successListener shows it through
     * the handler. The results of the other getters are not used.
     */
    @BusEvent(sync = true)
    public void onTaskFinish(ICavalierClient_onTaskFinish_EventArgs busEventArgs){
        busEventArgs.getHintType();
        int currentTaskId = busEventArgs.getCurrentTaskId();
        busEventArgs.getNextTaskId();
        busEventArgs.getCurrentTaskName();
        busEventArgs.getTaskTypeName();

        if(currentTaskId == 32768 || currentTaskId == 65536){
            if(taskUrlMap.containsKey(currentTaskId)){
                String url = taskUrlMap.get(currentTaskId);
                showYearTaskDialog(url);
            }else{
                taskIdLinkedList.addLast(currentTaskId);
                RequestManager.instance().submitStringQueryRequest(urlConfig,null, successListener, errorListener, false);
            }
        }

    }



    /**
     * Turns a web request for a low-layout activity window into a queued type-2 entry with a close
     * button. The request is ignored when the user is not logged in or isLoginUserMobileLive is
     * true, and a parse failure is logged with nothing queued.
     */
    @BusEvent
    public void openLowLayoutActWindow(IWebViewClient_openLowLayoutActWindow_EventArgs busEventArgs){
        String params = busEventArgs.getParams();
        if(!LoginUtil.isLogined()){
            return;
        }
        IMobileLiveCore mIMobileLiveCore = ICoreManagerBase.getCore(IMobileLiveCore.class);
        if (mIMobileLiveCore.isLoginUserMobileLive()) {
            return;
        }
        MLog.info("CommomDialogViewController","wwd openLowLayoutActWindow params=" + params);
        try {
            JSONObject jsonObject = new JSONObject(params);
            int lW,lH,pW,pH;
            DialogViewEntity entity = new DialogViewEntity();
            String actUrl  = jsonObject.optString("actUrl");
            // portrait and landscape are read as strings and parsed again as JSON objects with
            // width and height. If one is absent, that pair stays 0 and the view's default size
            // applies.
            String portrait = jsonObject.optString("portrait");
            String landscape = jsonObject.optString("landscape");
            if(!portrait.equals("")){
                JSONObject pSizeData = new JSONObject(portrait);
                pW = pSizeData.optInt("width");
                pH = pSizeData.optInt("height");
                // Halved before dp conversion: a width of 560 becomes 280 dp, which is then
                // converted to pixels.
                entity.pw = (int) ResolutionUtils.convertDpToPixel(pW/2,BasicConfig.getInstance().getAppContext());
                entity.ph = (int) ResolutionUtils.convertDpToPixel(pH/2,BasicConfig.getInstance().getAppContext());
            }
            if(!landscape.equals("")){
                JSONObject lSizeData = new JSONObject(landscape);
                lW = lSizeData.optInt("width");
                lH = lSizeData.optInt("height");
                entity.lw = (int) ResolutionUtils.convertDpToPixel(lW/2,BasicConfig.getInstance().getAppContext());
                entity.lh = (int) ResolutionUtils.convertDpToPixel(lH/2,BasicConfig.getInstance().getAppContext());
            }
            entity.type = 2;
            entity.url = actUrl;
            // urlType 1 makes createDilaog use these explicit sizes instead of parsing the URL.
            entity.urlType = 1;
            entity.needCloseButton =true;
            dveLinkedList.add(entity);
            nextDialogShow();
        }catch (Exception e){
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("CommomDialogViewController", "wwd error:" + e.toString());
            }
        }

    }

    /**
     * Any non-zero windowType closes the current web dialog and moves the queue on; a missing or
     * zero windowType leaves the dialog open. CommonDialogView posts this event with windowType
     * "1" on a page error, and optInt reads that as 1.
     */
    @BusEvent
    public void closeActWindow(IWebViewClient_closeActWindow_EventArgs busEventArgs){
        String params = busEventArgs.getParams();
        if(TextUtils.isEmpty(params)){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            int windowType = jsonObject.optInt("windowType");
            if(windowType != 0){
                dismissDialog();
                dialogIsShow = false;
                nextDialogShow();
            }
        }catch (JSONException e){
            MLog.error("CommomDialogViewCtrller","Empty Catch on closeActWindow",e,new Object[0]);
        }
    }

    public void setChatInputSwitch(boolean switcher){
        this.chatInputSwitch = switcher;
    }


    /**
     * Strips the query from url, keeps the w and h values as pixel sizes and appends "?pf=2" to
     * the bare URL before showing the popup. An empty base URL shows nothing. context must be a
     * FragmentActivity here, because it is cast to reach the fragment manager.
     */
    public void showYearTaskDialog(String url){
        UrlEntity entity = parserUrlConfig(url);
        if(TextUtils.isEmpty(entity.url)){
            return;
        }
        if(commonWebPopupComponent == null){
            commonWebPopupComponent = new CommonWebPopupComponent();
        }
        entity.url = entity.url + "?pf=2";
        MLog.info("CommomDialogViewController","wwd yearTaskDialog url=" + entity.url);
        commonWebPopupComponent.setUrl(entity.url)
                .setWidth(entity.width)
                .setHeight(entity.height)
                .setBackground(true)
                .setBackgroundTransparent(true)
                .setCanceledOnTouchOutside(false)
                .setGravity(Gravity.CENTER)
                .setWebViewEventListener(null).show((
                    (FragmentActivity)context).getSupportFragmentManager(),"YearTaskDialogTag");
    }


    /**
     * Splits on '?' and reads only the part after the first '?', taking pairs named w or h in any
     * order and ignoring the rest. For "page?w=600&h=400&x=1" it gives url "page", a width from
     * 300 dp and a height from 200 dp; a missing value stays 0.
     */
    private UrlEntity parserUrlConfig(String url){
        UrlEntity entity = new UrlEntity();
        int index = 0;
        String [] infos = url.split("[?]");
        if(infos != null && infos.length > 0){
            entity.url = infos[0];
            index = 1;
            if(index < infos.length){
                String extend = infos[index];
                String [] extendsInfo = extend.split("&");
                for(String extInfo:extendsInfo){
                    Matcher matcher = pattern.matcher(extInfo);
                    if(matcher.matches()){
                        String [] keyValue = extInfo.split("=", -1);
                        if(keyValue[0].equals("w")){
                            entity.width = (int) ResolutionUtils.convertDpToPixel(StringUtils.safeParseInt(keyValue[1])/2,BasicConfig.getInstance().getAppContext());
                        }else if(keyValue[0].equals("h")){
                            entity.height = (int) ResolutionUtils.convertDpToPixel(StringUtils.safeParseInt(keyValue[1])/2,BasicConfig.getInstance().getAppContext());
                        }
                    }
                }
            }
        }

        return entity;
    }

    /**
     * Result of parserUrlConfig: the base URL without its query and the sizes in pixels, 0 when
     * absent.
     */
    private static class UrlEntity{
        public String url;
        public int width;
        public int height;
    }

}
