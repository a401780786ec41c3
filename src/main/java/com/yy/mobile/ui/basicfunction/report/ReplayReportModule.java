/*
 * The methods share this instance's fields: showReport wires the dialog so a chosen reason is
 * stored and a screenshot upload starts under the context TAG. onUploadSuccess accepts only
 * uploads tagged with that same context and files the report with JSON from buildExtProductParam.
 * Event binding starts in the constructor and ends in destroy.
 */
package com.yy.mobile.ui.basicfunction.report;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_replayReportFinish_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.widget.dialog.ReportPopupDialog;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.report.IReportCore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 回放页的举报: 弹举报框, 选了原因后上传回放截图, 上传好后举报回放的主播 (带回放 id, 标题, 播放到的时间).
 * 举报框关掉时通知回放页继续播放.
 */
public class ReplayReportModule extends BaseModule implements EventCompat {
    /**
     * Serves as the log tag, the upload context passed to uploadScreenshot and the ReportContext
     * value, so changing it alters which upload results this module accepts.
     */
    private static final String TAG = "ReplayReportModule";

    private final String mTitle;
    private final long mReplayUid;
    private final String mReplayId;
    /**
     * Not final: setCurrentPlayTime updates it, and the value read when the upload succeeds is the
     * one reported.
     */
    private int mCurrentPlayTime;
    /**
     * Reset to empty by each showReport and filled by an item click; the report carries whatever
     * is stored when the upload result arrives.
     */
    private String reportReason = "";
    private ReportPopupDialog mReportPopupDialog;
    private EventBinder mReplayReportModuleSniperEventBinder;

    public ReplayReportModule(Activity activity, String title, int currentPlayTime, long replayUid, String replayId) {
        super(activity);
        mTitle = title;
        mCurrentPlayTime = currentPlayTime;
        mReplayUid = replayUid;
        mReplayId = replayId;
        // Binding here lets upload-success events reach the module as soon as it exists; destroy
        // undoes it.
        onEventBind();
    }

    @Override
    public void onEventBind() {
        if (mReplayReportModuleSniperEventBinder == null) {
            mReplayReportModuleSniperEventBinder = new ReplayReportModule$$EventBinder();
        }
        mReplayReportModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mReplayReportModuleSniperEventBinder != null) {
            mReplayReportModuleSniperEventBinder.unBindEvent();
        }
    }

    public void setCurrentPlayTime(int currentPlayTime) {
        mCurrentPlayTime = currentPlayTime;
    }

    /** 弹举报框; path 是回放画面的截图. */
    public void showReport(final String path) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "Activity = " + getActivity());
            return;
        }
        // The dialog is built once and reused; its listeners are replaced on every call so they
        // capture the newest screenshot path.
        if (mReportPopupDialog == null) {
            mReportPopupDialog = new ReportPopupDialog(getActivity());
        }
        reportReason = "";
        mReportPopupDialog.setOnReportItemClickListener(new ReportPopupDialog.OnReportItemClickListener() {
            @Override
            public void onReportItemClick(int style, String reason) {
                // No toast and no stored reason once the activity is gone.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.str_report_success_new, Toast.LENGTH_SHORT).show();
                    reportReason = reason;
                }
            }
        });
        mReportPopupDialog.setBeforeReportListener(new ReportPopupDialog.BeforeReportListener() {
            @Override
            public boolean beforeReport(int style) {
                // Starts the upload with TAG as context; the report itself is only sent later, in
                // onUploadSuccess.
                CoreFactory.getCore(IReportCore.class).uploadScreenshot(path, style, mTitle, TAG);
                return false;
            }
        });
        mReportPopupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Posted on every dismissal, including cancel by back press or outside touch,
                // which the two calls below enable.
                RxBus.getDefault().post(new IMobileLiveClient_replayReportFinish_EventArgs());
            }
        });
        mReportPopupDialog.setCancelable(true);
        mReportPopupDialog.setCanceledOnTouchOutside(true);
        mReportPopupDialog.show();
    }

    @BusEvent(sync = true)
    public void onUploadSuccess(IReportUploadClient_onUploadSuccess_EventArgs busEventArgs) {
        // Upload results started by other callers carry a different context and are ignored.
        if (!TAG.equals(busEventArgs.getContext())) {
            return;
        }
        // 举报主播: type 2, 娱乐生活 chid 18
        Map<String, String> extendInfo = new HashMap<String, String>();
        extendInfo.put("ReportContext", TAG);
        // Without a positive replay uid nothing is reported.
        if (mReplayUid > 0) {
            ICoreManagerBase.getCore(IBasicFunctionCore.class).sendReportBasic(2, 18,
                    busEventArgs.getStyle(), mReplayUid, reportReason, "", buildExtProductParam(busEventArgs.getUrl()), extendInfo);
        }
    }

    /**
     * Example result:
     * {"reportedReplayId":"r1","reportedVideoTitle":"t","reportedPlayTime":35,"reportedCaptureUrl":[{"url":"u"}]};
     * if a put throws, the keys added before it are still returned.
     */
    private String buildExtProductParam(String picUrl) {
        JSONObject jExtProductParam = new JSONObject();
        try {
            jExtProductParam.put("reportedReplayId", mReplayId);
            jExtProductParam.put("reportedVideoTitle", mTitle);
            jExtProductParam.put("reportedPlayTime", mCurrentPlayTime);
            JSONArray reportedCaptureUrlArray = new JSONArray();
            JSONObject reportedCaptureUrl = new JSONObject();
            reportedCaptureUrl.put("url", picUrl);
            reportedCaptureUrlArray.put(reportedCaptureUrl);
            jExtProductParam.put("reportedCaptureUrl", reportedCaptureUrlArray);
        } catch (JSONException e) {
            MLog.error(TAG, e);
        }
        return jExtProductParam.toString();
    }

    @Override
    public void destroy() {
        // Unbinds first so no upload result reaches a module whose dialog is being torn down.
        onEventUnBind();
        if (mReportPopupDialog != null && mReportPopupDialog.isShowing()) {
            mReportPopupDialog.dismiss();
        }
        mReportPopupDialog = null;
        super.destroy();
    }
}
