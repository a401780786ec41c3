/*
 * Runs in-channel abuse reports from a live room: it screenshots the page, saves the image, shows
 * a report dialog, and sends the report with JSON payloads built from channel and media state. For
 * an anchor report, showReport() captures on the main thread, then the handler reopens the flow in
 * showReport(String). The dialog's upload triggers onUploadSuccess, which leads to
 * onLiveUploadSuccess and then sendReportBasic. The onReport and onUploadFail events then post a
 * result statistic through postReportResultInfo. The fields sid, reportAnchorUid, title,
 * reportReason and fileName are shared state: the JSON builders read them, so they must be set
 * before the builders run.
 */
package com.yy.mobile.ui.basicfunction.report;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadFail_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.widget.dialog.ReportPopupDialog;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.YYImageUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.LinkUriProvider;
import com.yymobile.core.basechannel.SoundReportHelper;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.mic.uicore.IVirtualAudienceCore;
import com.yymobile.core.report.IReportCore;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;
import com.yymobile.core.utils.CommonParamUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 截屏举报模块
 */
public class ReportModule extends BaseModule implements com.yy.android.sniper.api.event.EventCompat {
    /**
     * Holds the channel's business id from construction. Only "general" and "entertainment" make
     * showReport(String) replace title with the top-mic user's nickname.
     */
    private String mBussinessId = "";
    /**
     * Report title. It is written into the content and ext-product JSON, and onLiveUploadSuccess
     * overwrites it with the title carried by the upload event.
     */
    public String title = "";
    /**
     * Path of the last saved screenshot, set by saveScreenshot. The handler reads this field
     * rather than the value the Flowable emits.
     */
    public String filePath = "";
    /**
     * Top channel id, refreshed from the channel core right before each payload is built.
     * buildReportContent and buildExtProductParam read it.
     */
    private long sid;
    /**
     * Uid of the current top-mic anchor. A value of 0 or less stops both sendReportBasic and
     * postReportResultInfo.
     */
    private long reportAnchorUid;
    /**
     * Name of the last screenshot file, set only by generateScreenshotPath. While it is empty,
     * postReportResultInfo sends nothing, so reports made without a saved screenshot post no
     * statistic.
     */
    private String fileName = "";

    /**
     * Dialog for reporting a regular user. It is created once on first use; later calls only
     * update the reported uid and its ext parameters.
     */
    private ReportPopupDialog userReportPopupDialog;
    /**
     * Shared dialog for anchor reports and showFakeReport. It is created lazily by whichever of
     * the two runs first, and destroy drops it.
     */
    protected ReportPopupDialog mReportPopupDialog;
    /**
     * Reason picked in the anchor dialog. It is reset to empty each time a dialog opens and is
     * sent as extraData by onLiveUploadSuccess.
     */
    protected String reportReason;

    /**
     * Bound to the main looper, so the dialog opened after a screenshot always appears on the UI
     * thread, whatever thread the Rx callback ran on.
     */
    public SafeDispatchHandler mHandler = new SafeDispatchHandler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message code 1 is the only code handled; it means a screenshot was saved to
            // filePath.
            if (msg.what == 1) {
                showReport(filePath);
            }
        }
    };
    private EventBinder mReportModuleSniperEventBinder;

    @Override
    public void onEventBind() {
        // The binder is created once and reused, so binding again after an unbind registers the
        // @BusEvent methods on the same binder.
        if (mReportModuleSniperEventBinder == null) {
            mReportModuleSniperEventBinder = new ReportModule$$EventBinder();
        }
        mReportModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Skipped if onEventBind never ran, because there is then nothing to unregister.
        if (mReportModuleSniperEventBinder != null) {
            mReportModuleSniperEventBinder.unBindEvent();
        }
    }

    public ReportModule(Activity activity) {
        super(activity);
        // The business id is captured only when construction happens inside a channel. Otherwise
        // it stays "", and no nickname lookup happens later.
        if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
            mBussinessId = Temp.getCurrentBussinessId();
        }
    }

    /**
     * 截屏加举报
     */
    public void showReport() {
        // Anchor report entry point. A finishing or missing activity cannot host the dialog, so
        // the user gets a failure toast through the application context instead.
        if (!checkActivityValid()) {
            MLog.info("ReportModule", "Activity = " + getActivity());
            Toast.makeText(BasicConfig.getInstance().getAppContext(), R.string.str_report_fail, 0).show();
            return;
        }
        // On success the saved path is not used directly; a message is posted, and the handler
        // reads filePath. Any failure, such as no snapshot or a directory that can't be created,
        // lands in the error consumer.
        screenshotAndSave().subscribe(new io.reactivex.functions.Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Message.obtain reuses a pooled message instead of allocating a new one.
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // This shows for both capture errors and save-path errors. Errors caught inside
                // saveScreenshot are only logged and never reach this point.
                Toast.makeText(getActivity(), R.string.str_report_fail, 0).show();
                MLog.info("ReportModule", "report anchor fail：" + throwable.getMessage());
            }
        });
    }

    /**
     * 在主线程截图并保存
     *
     * @return 截图文件路径
     */
    protected Flowable<String> screenshotAndSave() {
        return Flowable.create(new FlowableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(FlowableEmitter<Bitmap> emitter) throws Exception {
                // A snapshot is attempted only when someone holds the top mic (uid > 0) or the
                // room is in mobile multi-live mode. Otherwise bitmap stays null and the stream
                // errors.
                long reportAnchorUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
                Bitmap bitmap = null;
                if (reportAnchorUid > 0 || ReportScreenShot.isMobileLiveMultiple()) {
                    bitmap = ReportScreenShot.getScreenSnapShot(getActivity());
                }
                if (bitmap != null) {
                    emitter.onNext(bitmap);
                    emitter.onComplete();
                } else {
                    // Emitting an error instead of a null item ends the chain before map runs, so
                    // no file is written.
                    emitter.onError(new IllegalStateException("截图失败"));
                }
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Function<Bitmap, String>() {
                    @Override
                    public String apply(Bitmap bitmap) throws Exception {
                        // Runs on the emitting main thread, since there is no observeOn. It
                        // returns the path even if the JPEG write failed, because saveScreenshot
                        // swallows save errors.
                        return saveScreenshot(bitmap);
                    }
                });
    }

    /**
     * Opens the anchor report dialog for a saved screenshot. The path is captured by the
     * beforeReport listener, and the dialog's report action decides which upload runs.
     */
    public void showReport(String path) {
        // For these two business ids, the anchor's cached nickname becomes the title. With no
        // cached user info, title keeps its previous value.
        if (mBussinessId != null && !mBussinessId.isEmpty() && (mBussinessId.equals("general") || mBussinessId.equals("entertainment"))) {
            long anchorUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
            UserInfo userInfo = ICoreManagerBase.getCore(IUserCore.class).getCacheUserInfoByUid(anchorUid);
            if (userInfo != null) {
                title = userInfo.nickName;
            }
        }

        if (mReportPopupDialog == null) {
            mReportPopupDialog = new ReportPopupDialog(getActivity(), true);
        }
        // Cleared so a reason from an earlier dialog is never attached to this report.
        reportReason = "";
        mReportPopupDialog.setOnReportItemClickListener(new ReportPopupDialog.OnReportItemClickListener() {
            @Override
            public void onReportItemClick(int style, String reason) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.str_report_success_new, 0).show();
                    // The reason is stored only while an activity exists. onLiveUploadSuccess
                    // later reads it when it builds extraData.
                    reportReason = reason;
                }
            }
        });

        mReportPopupDialog.setBeforeReportListener(new ReportPopupDialog.BeforeReportListener() {
            @Override
            public boolean beforeReport(int style) {
                // Style 6 reports the recorded sound clip instead of the screenshot. Every other
                // style uploads the image, tagged with the "ReportModule" context so the upload
                // events can tell it apart.
                if (6 == style) {
                    sendSoundReportInfo();
                }else {
                    CoreFactory.getCore(IReportCore.class).uploadScreenshot(path, style, title, "ReportModule");
                }

                // Returning false tells the dialog not to send its own report. The upload
                // callbacks send it instead, through onUploadSuccess and onLiveUploadSuccess.
                return false;
            }
        });

        mReportPopupDialog.setCancelable(true);
        mReportPopupDialog.setCanceledOnTouchOutside(true);
        mReportPopupDialog.show();

    }

    /**
     * Shows the same dialog without uploading or sending anything. Choosing an item only shows the
     * success toast.
     */
    public void showFakeReport() {
        if (getActivity() == null) {
            Toast.makeText(BasicConfig.getInstance().getAppContext(), R.string.str_report_fail, 0).show();
            return;
        }

        // If showReport(String) already created the dialog, that instance is reused with the
        // two-argument construction it got there.
        if (mReportPopupDialog == null) {
            mReportPopupDialog = new ReportPopupDialog(getActivity());
        }
        if (mReportPopupDialog != null) {
            mReportPopupDialog.setOnReportItemClickListener(new ReportPopupDialog.OnReportItemClickListener() {
                @Override
                public void onReportItemClick(int style, String reason) {
                    Toast.makeText(getActivity(), R.string.str_report_success_new, 0).show();
                }
            });

            mReportPopupDialog.setBeforeReportListener(new ReportPopupDialog.BeforeReportListener() {
                @Override
                public boolean beforeReport(int style) {
                    // Returning false keeps the dialog from sending a report.
                    return false;
                }
            });
        }

        mReportPopupDialog.setCancelable(true);
        mReportPopupDialog.setCanceledOnTouchOutside(true);
        mReportPopupDialog.show();
    }

    /**
     * Decides between an anchor report and a user report. A uid matching either video stream uid
     * gets the screenshot flow; any other uid, including 0, gets a user report built from channel
     * data with no image.
     */
    public void showReport(long reportUid) {
        if (!checkActivityValid()) {
            MLog.info("ReportModule", "Activity = " + getActivity());
            Toast.makeText(BasicConfig.getInstance().getAppContext(), R.string.str_report_fail, 0).show();
            return;
        }

        if (reportUid != 0 && (ICoreManagerBase.getMediaCore().getVideoStreamUid() == reportUid
                || ICoreManagerBase.getMediaCore().getVideoStreamSecUid() == reportUid)) {
            showReport();
        } else {
            // Type 1 and chid 31 are the user-report category. initParmRewriteStrategy may switch
            // them to 2 and 18 for style 6.
            int type = 1;
            int child = 31;
            // sid and reportAnchorUid must be set before buildReportContent below, because the
            // content id is built from them.
            sid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
            reportAnchorUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
            if (title == null) {
                UserInfo userInfo = ICoreManagerBase.getCore(IUserCore.class).
                        getCacheUserInfoByUid(LoginUtil.getUid());
                if (userInfo != null) {
                    title = userInfo.nickName;
                }
            }
            reportReason = "";

            if (userReportPopupDialog == null) {
                // The content is built with a null picture URL, since no screenshot is taken for a
                // user report. These payloads are fixed at creation; later calls update only suid
                // and ext parameters.
                userReportPopupDialog = new ReportPopupDialog(getActivity(),
                        type,
                        child,
                        reportUid,
                        buildReportContent(null),
                        buildUserExtParUrlEncoder(reportUid),
                        buildExtProductParam(null),
                        null, null, true);
                userReportPopupDialog.setOnReportItemClickListener(new ReportPopupDialog.OnReportItemClickListener() {
                    @Override
                    public void onReportItemClick(int style, String reason) {
                        SingleToastUtil.showToast(R.string.str_report_success_tip);
                    }
                });
            } else {
                // On reuse, the reported uid and the ext parameter are refreshed. The content and
                // ext-product strings from the first creation stay as they were.
                userReportPopupDialog.setSuid(reportUid);
                userReportPopupDialog.setExtParUrlEncoder(buildUserExtParUrlEncoder(reportUid));
            }

            userReportPopupDialog.setBeforeReportListener(new ReportPopupDialog.BeforeReportListener() {
                @Override
                public boolean beforeReport(int style) {
                    String videoUrl = SoundReportHelper.Companion.getInstance().getRecordUrl();
                    // A sound report with no recording URL is not sent (false), and the user still
                    // sees the tip toast. All other cases return true, so the dialog sends the
                    // report.
                    if (6 == style && TextUtils.isEmpty(videoUrl)) {
                        Toast.makeText(getActivity(), R.string.str_report_success_tip, 0).show();
                        return  false;
                    }
                    return true;
                }
            });

            initParmRewriteStrategy(userReportPopupDialog);

            userReportPopupDialog.setCancelable(true);
            userReportPopupDialog.setCanceledOnTouchOutside(true);
            userReportPopupDialog.show();
        }
    }

    /**
     * For style 6, this overrides the dialog's report parameters. Type becomes 2 and chid becomes
     * 18, and the recording URL goes in as the captured URL. Other styles keep their original
     * values, for example type 1 and chid 31 from showReport(long).
     */
    private void initParmRewriteStrategy(ReportPopupDialog dialog) {
        if (null != dialog) {
            dialog.setRewriteParamStrategy(new ReportPopupDialog.ParmRewriteStrategy() {
                @Override
                public int rewriteTypeParm(int style, int origParm) {
                    if (6 == style) {
                        return 2;
                    }
                    return origParm;
                }

                @Override
                public long rewriteChidParm(int style, long origParm) {
                    if (6 == style) {
                        return 18L;
                    }
                    return origParm;
                }

                @Override
                public String rewriteExtProductorParm(int style, String origParm) {
                    if (6 == style) {
                        // The URL is read at report time, so the most recent recording is used.
                        String videoUrl = SoundReportHelper.Companion.getInstance().getRecordUrl();
                        return buildExtProductParam(videoUrl);
                    }
                    return origParm;
                }
            });
        }
    }

    /**
     * 截图文件名: imei_时间戳_uid_android_mobileyy.jpg
     *
     * @return 文件名
     */
    private String buildScreenshotFileName() {
        // With no activity, imei stays empty, so the name begins with an underscore. The
        // millisecond timestamp keeps names from successive reports apart.
        String fname = "";
        String imei = "";
        if (getActivity() != null) {
            imei = CommonUtils.getImei(getActivity());
        }

        String timeStamp = System.currentTimeMillis() + "";
        String uid = LoginUtil.getUid() + "";
        fname = imei + "_" + timeStamp + "_" + uid + "_android_mobileyy.jpg";

        return fname;
    }


    /**
     * Adds the virtual audience count to the online count of the current sub-channel. For example,
     * 50 virtual plus 120 online gives 170. Each part is skipped when its core is null.
     */
    public long getOnlineCount() {
        long onlineCount = 0;
        if (ICoreManagerBase.getCore(IVirtualAudienceCore.class) != null) {
            long mVirtualAudienceNum = ICoreManagerBase.getCore(IVirtualAudienceCore.class).getVirtualaudienceCount();
            onlineCount = mVirtualAudienceNum;
        }

        if (ICoreManagerBase.getChannelLinkCore() != null) {
            long subSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
            long mOnlineAudienceNum = ICoreManagerBase.getChannelLinkCore().getSubChannelOnlineCount(subSid);

            onlineCount += mOnlineAudienceNum;
        }

        return onlineCount;
    }


    /**
     * Only events whose data contains a "ReportContext" key count here, and that key is the one
     * onLiveUploadSuccess adds. A non-zero code posts nothing; only code 0 posts a success
     * statistic.
     */
    @BusEvent(sync = true)
    public void onReport(IReportClient_onReport_EventArgs busEventArgs) {
        int code = busEventArgs.getCode();
        Map<String, String> extendInfo = busEventArgs.getData();
        if (extendInfo != null && extendInfo.size() > 0 && extendInfo.containsKey("ReportContext")) {
            if (code == 0) {
                postReportResultInfo(0);
            }
        } else {
            MLog.info("ReportModule", "onReport extendInfo =" + extendInfo);
        }
    }

    /**
     * Only uploads started here with the "ReportModule" context post a failure statistic (result
     * 1). Events from other callers are just logged.
     */
    @BusEvent(sync = true)
    public void onUploadFail(IReportUploadClient_onUploadFail_EventArgs busEventArgs) {
        String context = busEventArgs.getContext();
        if (!StringUtils.isEmptyString(context) && context.equals("ReportModule")) {
            postReportResultInfo(1);
        } else {
            MLog.info("ReportModule", "onUploadFail context = " + context);
        }
    }

    /**
     * Filters on the "ReportModule" context that showReport(String) passes to uploadScreenshot.
     * Uploads from other modules are only logged.
     */
    @BusEvent(sync = true)
    public void onUploadSuccess(IReportUploadClient_onUploadSuccess_EventArgs busEventArgs) {
        String url = busEventArgs.getUrl();
        int style = busEventArgs.getStyle();
        String title = busEventArgs.getTitle();
        String context = busEventArgs.getContext();
        MLog.info("ReportModule", "screenShot url = " + url);

        if (!StringUtils.isEmptyString(context) && context.equals("ReportModule")) {
            onLiveUploadSuccess(url, style, title);
        } else {
            MLog.info("ReportModule", "onUploadSuccess context = " + context);
        }
    }

    /**
     * 文件上传完毕
     *
     * @param url
     */
    protected void onLiveUploadSuccess(String url, int style, String title) {
        //页面信息:频道页生成:type 举报主播：2   chid 娱乐生活:18   举报用户：1   chid :31
        int type = 2;
        // Anchor report category from the comment above: type 2 and chid 18, unlike user reports,
        // which use 1 and 31.
        int child = 18;
        // sid and reportAnchorUid are refreshed before the builders below read them, so every
        // payload reflects the channel as it is now.
        sid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
        reportAnchorUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        // The parameter hides the field here. The event's title is stored so buildReportContent
        // and buildExtProductParam use it.
        this.title = title;
        //content内容描述
        String content = buildReportContent(url);
        String extParUrlEncoder = buildAnchorExtParUrlEncoder();

        // Uses the reason overload, so the reason picked in the dialog is sent as extraData
        // together with the capture URL.
        String extProductParam = buildExtProductParam(url, reportReason);

        MLog.info("ReportModule", "type=" + type
                + "child=" + child
                + "style=" + style
                + "anchoruid=" + reportAnchorUid
                + "content=" + content
                + "extParUrlEncoder=" + extParUrlEncoder
                + "extProductParam" + extProductParam
                + "title=" + title);

        // Without a top-mic anchor the report is not sent. The "ReportContext" marker lets
        // onReport recognise the result event.
        if (reportAnchorUid > 0) {
            Map<String, String> extendInfo = new HashMap<String, String>();
            extendInfo.put("ReportContext", "ReportModule");
            ICoreManagerBase.getCore(IBasicFunctionCore.class).sendReportBasic(type, child, style, reportAnchorUid,
                            content, extParUrlEncoder, extProductParam, extendInfo);

        }
    }

    /**
     * Sends a style-6 report that uses the recording URL in place of an image URL. Without a
     * recording, only the tip toast is shown.
     */
    public void sendSoundReportInfo() {
        String videoUrl = SoundReportHelper.Companion.getInstance().getRecordUrl();
        if (!TextUtils.isEmpty(videoUrl)) {
            int style = 6;
            onLiveUploadSuccess(videoUrl, style, title);
        } else {
            Toast.makeText(getActivity(), R.string.str_report_success_tip, 0).show();
        }

    }


    /**
     * 保存文件的地址
     *
     * @return
     */
    private String generateScreenshotPath() {
        // Screenshots go in a "reported" folder under the app root directory. If the folder can't
        // be created, the IllegalStateException fails the Rx chain in screenshotAndSave.
        File dir = new File(BasicConfig.getInstance().getRootDir().getAbsolutePath() + "/reported");
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                throw new IllegalStateException("创建截图文件路径失败");
            }
        }
        // Sets fileName as a side effect. This is what later lets postReportResultInfo send its
        // statistic.
        fileName = "yy_report_" + buildScreenshotFileName();
        return dir.getAbsolutePath() + "/" + fileName;
    }

    /**
     * Sets filePath before trying to save, so the handler and the returned value agree even if the
     * write fails.
     */
    public String saveScreenshot(Bitmap bitmap) {
        filePath = generateScreenshotPath();
        try {

            // Scales the bitmap to half size, then writes it as a JPEG at quality 80. A null
            // result or an exception is only logged.
            Bitmap resizeBitmap = YYImageUtils.resize(bitmap, 0.5f);

            if (resizeBitmap != null) {
                YYFileUtils.saveBitmap(resizeBitmap, filePath, Bitmap.CompressFormat.JPEG, 80);
            } else {
                MLog.info("ReportModule", "compress faild resizeBitmap");
            }
        } catch (Exception e) {
            MLog.info("ReportModule", "compress faild " + e.toString());
        }

        return filePath;
    }


    /**
     * Content JSON with an id, the title, type 4 and a minute-precision time. The contents array
     * holds a title item (type 1) and a picture item (type 2). For example, anchor 1001 in top
     * channel 2002 gives the id "default_report_1001_2002".
     */
    private String buildReportContent(String picUrl) {
        JSONObject jContent = new JSONObject();
        try {
            Date currentDate = new Date();
            SimpleDateFormat formatter = CommonUtils.getSimpleDateFormat("yyyy-MM-dd HH:mm");
            String dateString = formatter.format(currentDate);

            //id
            jContent.put("id", "default_report_" + reportAnchorUid + "_" + sid);
            //title 这次举报的标题
            jContent.put("title", title);
            //type
            jContent.put("type", 4);
            //createTime，举报时间
            jContent.put("createTime", dateString);
            //contents
            JSONArray jcontentArray = new JSONArray();
            //内容1
            JSONObject titleItem = new JSONObject();
            titleItem.put("type", 1);
            titleItem.put("value", title);
            jcontentArray.put(titleItem);

            //内容2
            JSONObject picItem = new JSONObject();
            picItem.put("type", 2);
            // For user reports picUrl is null, so the picture item carries no URL.
            picItem.put("value", picUrl);
            jcontentArray.put(picItem);

            jContent.put("contents", jcontentArray);

        } catch (JSONException e) {
            // A JSON error is logged, and whatever fields were already added are still returned.
            MLog.error("ReportModule", e);
        }
        return jContent.toString();
    }

    /**
     * Anchor ext parameter: anchor uid and top channel id from the fields, plus the fixed appId.
     */
    private String buildAnchorExtParUrlEncoder() {
        JSONObject jExtParUrlEncoder = new JSONObject();
        try {
            //主播uid
            jExtParUrlEncoder.put("uid", reportAnchorUid);
            //顶级频道号
            jExtParUrlEncoder.put("sid", sid);
            jExtParUrlEncoder.put("appId", 15013);
        } catch (JSONException e) {
            Log.e("ReportModule", "Empty Catch on buildAnchorExtParUrlEncoder", e);
        }
        return jExtParUrlEncoder.toString();
    }

    /**
     * User ext parameter. Unlike the anchor version, it reads the top-mic uid and top channel id
     * directly from the channel core, not from the fields, and it adds the reporter and reported
     * uids.
     */
    private String buildUserExtParUrlEncoder(long reportUid) {
        JSONObject jExtParUrlEncoder = new JSONObject();
        try {
            //举报子类型
            jExtParUrlEncoder.put("chid", 31);
            //主播uid
            jExtParUrlEncoder.put("uid", ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId());
            //举报人
            jExtParUrlEncoder.put("ruid", LoginUtil.getUid());
            //被举报人
            jExtParUrlEncoder.put("suid", reportUid);
            //顶级频道号
            jExtParUrlEncoder.put("sid", ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid);

        } catch (JSONException e) {
            Log.e("ReportModule", "Empty Catch on buildUserExtParUrlEncoder", e);
        }
        return jExtParUrlEncoder.toString();
    }

    /**
     * Ext-product JSON for anchor reports. It matches the single-argument overload except that it
     * also carries extraData with the reason picked in the dialog.
     */
    private String buildExtProductParam(String picUrl, String reportReason) {

        JSONObject jExtProductParam = new JSONObject();

        try {
            jExtProductParam.put("submitPhoneNum", "");

            jExtProductParam.put("reportedLocation", "");

            jExtProductParam.put("reportedPhoneNum", "");

            //extraData 举报原因
            jExtProductParam.put("extraData", reportReason);

            // These defaults stay in effect when the media core is null.
            long streamId = 0;
            int appId = 15013;
            //lianmai主播uid
            JSONArray jcontentArray = new JSONArray();
            // lianmaiUid always holds two entries when the media core exists: the stream uid, then
            // the second stream uid. Without the core, the array is empty.
            if (ICoreManagerBase.getMediaCore() != null) {
                streamId = ICoreManagerBase.getMediaCore().getVideoStreamId();
                long anchorUid = ICoreManagerBase.getMediaCore().getVideoStreamUid(); //长连接的uid
                long secondUid = ICoreManagerBase.getMediaCore().getVideoStreamSecUid();//长连接的sec_uid
                JSONObject anchorUidObj = new JSONObject();
                anchorUidObj.put("uid", anchorUid);
                jcontentArray.put(anchorUidObj);

                JSONObject secondUidObj = new JSONObject();
                secondUidObj.put("uid", secondUid);
                jcontentArray.put(secondUidObj);

                appId = ICoreManagerBase.getMediaCore().getVideoAppId();
                // A media app id of 0 falls back to the same fixed value the builder starts with.
                if (appId == 0) {
                    appId = 15013;
                }

            }
            jExtProductParam.put("lianmaiUid", jcontentArray);
            long subSid = 0;
            // If the channel core or its channel info is null, the sub-channel id stays 0 instead
            // of throwing.
            if (ICoreManagerBase.getChannelLinkCore() != null && ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo() != null) {
                subSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
            }

            jExtProductParam.put("reportedSid", sid);
            jExtProductParam.put("reportedSsid", subSid);
            jExtProductParam.put("reportedVideoId", streamId);
            jExtProductParam.put("reportedVideoAppid", appId);
            jExtProductParam.put("reportedVideoTitle", title);
            // Recomputed on each build, so the count reflects the moment of reporting.
            jExtProductParam.put("reportedVideoOnlineNum", getOnlineCount());

            JSONArray reportedCaptureUrlArray = new JSONArray();
            JSONObject reportedCaptureUrl = new JSONObject();
            // Always a one-element array. With a null picUrl, that element's "url" is not set.
            reportedCaptureUrl.put("url", picUrl);
            reportedCaptureUrlArray.put(reportedCaptureUrl);
            jExtProductParam.put("reportedCaptureUrl", reportedCaptureUrlArray);

        } catch (JSONException e) {
            MLog.error("ReportModule", e);
        }

        return jExtProductParam.toString();

    }


    /**
     * 语音和录屏的extProductParam，以picUrl作为reportedCaptureUrl的值
     */
    public String buildExtProductParam(String picUrl) {
        // Used for sound and screen-recording reports. The rewrite strategy passes the recording
        // URL in as picUrl, and no extraData field is written.
        JSONObject jExtProductParam = new JSONObject();

        try {
            jExtProductParam.put("submitPhoneNum", "");

            jExtProductParam.put("reportedLocation", "");

            jExtProductParam.put("reportedPhoneNum", "");


            long streamId = 0;
            int appId = 15013;
            //lianmai主播uid
            JSONArray jcontentArray = new JSONArray();
            if (ICoreManagerBase.getMediaCore() != null) {
                streamId = ICoreManagerBase.getMediaCore().getVideoStreamId();
                long anchorUid = ICoreManagerBase.getMediaCore().getVideoStreamUid(); //长连接的uid
                long secondUid = ICoreManagerBase.getMediaCore().getVideoStreamSecUid();//长连接的sec_uid
                JSONObject anchorUidObj = new JSONObject();
                anchorUidObj.put("uid", anchorUid);
                jcontentArray.put(anchorUidObj);
                JSONObject secondUidObj = new JSONObject();
                secondUidObj.put("uid", secondUid);
                jcontentArray.put(secondUidObj);

                appId = ICoreManagerBase.getMediaCore().getVideoAppId();
                if (appId == 0) {
                    appId = 15013;
                }

            }
            jExtProductParam.put("lianmaiUid", jcontentArray);
            long subSid = 0;
            if (ICoreManagerBase.getChannelLinkCore() != null && ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo() != null) {
                subSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
            }

            jExtProductParam.put("reportedSid", sid);
            jExtProductParam.put("reportedSsid", subSid);
            jExtProductParam.put("reportedVideoId", streamId);
            jExtProductParam.put("reportedVideoAppid", appId);
            jExtProductParam.put("reportedVideoTitle", title);
            jExtProductParam.put("reportedVideoOnlineNum", getOnlineCount());

            JSONArray reportedCaptureUrlArray = new JSONArray();
            JSONObject reportedCaptureUrl = new JSONObject();
            reportedCaptureUrl.put("url", picUrl);
            reportedCaptureUrlArray.put(reportedCaptureUrl);
            jExtProductParam.put("reportedCaptureUrl", reportedCaptureUrlArray);

        } catch (JSONException e) {
            MLog.error("ReportModule", e);
        }
        return jExtProductParam.toString();
    }

    /**
     * @param result 0--举报成功
     *               1--截图上传失败
     */
    public void postReportResultInfo(int result) {
        // Needs a logged-in reporter, a known anchor and a saved screenshot file name. If any is
        // missing, the statistic is dropped without a request.
        final long uid = LoginUtil.getUid();
        long headUid = reportAnchorUid;
        if (headUid <= 0 || uid <= 0 || StringUtils.isEmpty(fileName)) {
            return;
        }
        RequestParam requestParam = CommonParamUtil.fillCommonParam();
        requestParam.put("uri", "UploadScreenshot");
        // Maps the result to the request's code field: 0 means the report succeeded, and any other
        // value, such as 1 for a failed upload, is sent as "1".
        if (result == 0) {
            requestParam.put("code", "0");
        } else {
            requestParam.put("code", "1");
        }
        requestParam.put("uid", String.valueOf(uid));
        requestParam.put("pUid", String.valueOf(reportAnchorUid));
        requestParam.put("topSid", ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid + "");
        requestParam.put("subSid", ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid + "");
        requestParam.put("fileName", fileName);
        // The parameters are logged only when debug logging is enabled.
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("ReportModule", "requestParam = " + requestParam);
        }
        // The request runs without blocking the caller. Both the response and the error are only
        // logged, and nothing is retried.
        RequestManager.instance().submitStringQueryRequest(LinkUriProvider.REPORT_RESULT_STATISTIC, requestParam,
                new ResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        MLog.info("ReportModule", "report success");
                    }
                },
                new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        MLog.info("ReportModule", "report failed");
                    }
                }, false);
    }

    /**
     * Clearing the reference makes the next anchor or fake report build a new dialog.
     */
    @Override
    public void destroy() {
        MLog.verbose("ReportModule", "destroy!!!");
        super.destroy();
        if (mReportPopupDialog != null) {
            mReportPopupDialog = null;
        }
    }
}
