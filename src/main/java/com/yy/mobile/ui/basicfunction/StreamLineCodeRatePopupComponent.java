/*
 * Dialog fragment that lists every stream line with its qualities in a vertical RecyclerView and
 * lets the viewer switch to one. onCreate registers it as a quality-change and line-broken
 * listener and onDestroy removes it. Each of the four callbacks reloads the full line map and the
 * current selection through initData(true). onCreateDialog sets placement and animation by
 * orientation, and onResume sizes the window. Tapping an item shows a loading state, asks the
 * manager to switch, marks the choice in the adapter and dismisses the dialog.
 */
package com.yy.mobile.ui.basicfunction;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.line.StreamLineBrokenListener;
import com.yy.mobile.sdkwrapper.flowmanagement.api.line.StreamLineManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelState;

import java.util.List;
import java.util.Map;

/**
 *线路码率更换的Dailog版本;
 */

public class StreamLineCodeRatePopupComponent extends BasePopupComponent implements IAudienceVideoQualityChangeListener, StreamLineBrokenListener {
    private RecyclerView mRecycleView;
    /**
     * Created in initAdapter during onCreateView; initData does nothing while it is null, so
     * callbacks arriving before the view exists are ignored.
     */
    public StreamLineAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AudienceVideoQualityManager.getInstance().addVideoQualityChangeListener(this);
        StreamLineManager.getInstance().addLineBrokenListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudienceVideoQualityManager.getInstance().removeVideoQualityChangeListener(this);
        StreamLineManager.getInstance().removeLineBrokenListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The style and theme are set here, while the view is being built.
        setStyle(BasePopupComponent.STYLE_NORMAL, 16973833);
        View root = inflater.inflate(R.layout.layout_streamline_dialog, container, false);
        mRecycleView = (RecyclerView) root.findViewById(R.id.lines_recycleview);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The adapter is filled before it is attached, so the first layout already shows the data
        // without a notify.
        initAdapter();
        mRecycleView.setAdapter(mAdapter);

        return root;
    }

    @Override
    public void onResume() {//ps: 设置dialog Size
        // Sized before super.onResume, when the dialog already exists.
        setWindowSize();

        super.onResume();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from showing is logged and swallowed, so the caller carries on.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            MLog.error("StreamLineCodeRatePopup", e.getMessage());
        } finally {
            // Runs whether or not showing succeeded, removing the registrations made in onCreate.
            AudienceVideoQualityManager.getInstance().removeVideoQualityChangeListener(this);
            StreamLineManager.getInstance().removeLineBrokenListener(this);
        }
    }

    /**
     * Landscape gives a 340dp-wide, full-height panel and portrait a full-width, 230dp-tall one;
     * only dialogWidth and dialogHeight reach the window, through setLayout.
     */
    private void setWindowSize() {
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        int dialogWidth;
        int dialogHeight;
        Dialog dialog = getDialog();

        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(getDialog().getWindow().getAttributes());

        if (isLandscape) {
            dialogWidth = (int) ResolutionUtils.convertDpToPixel(340, getContext());
            dialogHeight = WindowManager.LayoutParams.MATCH_PARENT;

            lWindowParams.width = (int) ResolutionUtils.convertDpToPixel(340, getContext());
            lWindowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            dialogWidth = WindowManager.LayoutParams.MATCH_PARENT;
            dialogHeight = (int) ResolutionUtils.convertDpToPixel(230, getContext());

            lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            lWindowParams.height = (int) ResolutionUtils.convertDpToPixel(230, getContext());
        }

        dialog.getWindow().setLayout(dialogWidth, dialogHeight);
    }

    private void initAdapter() {

        mAdapter = new StreamLineAdapter();
        // No notify here because the adapter is not yet attached to the list.
        initData(false);

        mAdapter.setOnItemClickListener(new StreamLineAdapter.OnItemClickListener() {
            @Override
            public void onClick(int lineNum, AudienceVideoQuality quality) {
                MLog.info("StreamLineCodeRatePopup", "onclick switch line and quality:%s, %s", lineNum, quality);
                // The loading state is shown before the switch request so the video area covers
                // the change.
                showMediaVideoLoading();
                AudienceVideoQualityManager.getInstance().switchVideoQuality(quality, lineNum);
                // The adapter marks the chosen line and quality at once instead of waiting for the
                // manager's callback.
                mAdapter.setCurrentStream(lineNum, quality);
                mAdapter.notifyDataSetChanged();
                // Using the state-loss variant keeps dismissal from throwing if the activity has
                // already saved its state.
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * 显示切换线路的视频loading
     */
    public void showMediaVideoLoading() {
        // The loading state is shown only while video is not stopped and the viewer is in a
        // channel.
        if (!ICoreManagerBase.getCore(IMediaVideoBasicCore.class).getVideoStopFlag() && ICoreManagerBase.getChannelLinkCore().getChannelState() !=
                ChannelState.No_Channel) {
            MLog.info("StreamLineCodeRatePopup", "showMediaVideoLoading");
            ICoreManagerBase.getCore(IMediaVideoBasicCore.class).showLineChangeVideoLoading(true);
        }
    }

    /**
     * Replaces the adapter data with the manager's full map of line number to qualities, then sets
     * the current line and quality; only the first fill passes notifyChanged=false.
     */
    private void initData(boolean notifyChanged) {
        if (mAdapter != null) {

            Map<Integer, List<AudienceVideoQuality>> linesQualities = AudienceVideoQualityManager.getInstance().getFullQualityVideoLines();
            MLog.info("StreamLineCodeRatePopup", "Adapter full linesQualities:%s", linesQualities);
            mAdapter.setData(linesQualities);
            int curLine = AudienceVideoQualityManager.getInstance().getCurrentVideoLine();
            AudienceVideoQuality curQuality = AudienceVideoQualityManager.getInstance().getSelectedVideoQuality();
            MLog.info("StreamLineCodeRatePopup", "current line and quality: %s, %s", curLine, curQuality);
            mAdapter.setCurrentStream(curLine, curQuality);
            if (notifyChanged)
                mAdapter.notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // Tapping outside cancels; the title feature is requested here, before any content is set.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawableResource(R.color.basic_func_global_bg);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Fullscreen is added and dimming removed so the video behind stays fully visible.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Landscape slides in from the right edge and portrait rises from the bottom.
        if (isLandscape) {
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimationRightSlide);
            dialog.getWindow().setGravity(Gravity.RIGHT);
        } else {
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        return dialog;
    }

    @Override
    public void onUpdateAvaliableVideoQualities(List<AudienceVideoQuality> videoQualities) {
        // All four callbacks ignore their arguments and reload the whole state from the manager.
        initData(true);
    }

    @Override
    public void onUpdateStreamLineInfo(Map<Integer, List<AudienceVideoQuality>> curLineQuality) {
        initData(true);
    }

    @Override
    public void onUpdateCurStreamLine(Integer curLine, AudienceVideoQuality curVideoQuality) {
        initData(true);
    }

    @Override
    public void onCurrentLineBroken(int curFailLine) {
        // A broken line reloads the list so its entries match what the manager now reports.
        initData(true);
    }
}
