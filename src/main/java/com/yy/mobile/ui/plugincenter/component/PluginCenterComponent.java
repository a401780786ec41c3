/*
 * A bottom-anchored, full-width dialog fragment lists plugins in a RecyclerView whose adapter
 * comes from PluginCenterPresenter. Builder packs an owner flag and a template id into the
 * arguments, and onViewCreated passes those to the presenter to load data. Public setters let
 * callers resize the dialog and toggle the authority button, loading spinner and empty-state text;
 * each checks for a missing view or window first. Dismissal also hides the slide functions
 * component. Picking a plugin launches it through a Small action intent, then dismisses the
 * dialog.
 */
package com.yy.mobile.ui.plugincenter.component;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yy.android.small.Small;
import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.mvp.MvpDialogFragment;
import com.yy.mobile.plugin.Plugins;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.plugincenter.authority.AuthorityController;
import com.yy.mobile.ui.plugincenter.presenter.PluginCenterDecoration;
import com.yy.mobile.ui.plugincenter.presenter.PluginCenterPresenter;
import com.yy.mobile.ui.utils.ActivityCheckerUtils;
import com.yy.mobile.ui.utils.DimensUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

@DelegateBind(presenter = PluginCenterPresenter.class)
public class PluginCenterComponent extends MvpDialogFragment<PluginCenterPresenter, PluginCenterComponent> {

    /**
     * Set only by Builder.build as a plain field; it is not part of the arguments bundle.
     */
    public IComponentRoot mRoot;
    private RecyclerView mRecyclerView;
    private Button mAuthorityBtn;
    private ProgressBar mLoadingProgress;
    private TextView mNodataTipView;






    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before onCreateDialog, which builds the dialog from this style.
        setStyle(STYLE_NORMAL, 16973834);   //修改对话框样式，无标题
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // onCreateDialog runs before onViewCreated, where the presenter starts loading, so the
        // first height comes from the locally cached plugin count; setComponentSize(int) resizes
        // later.
        setComponentSize(dialog.getWindow(), getCachedPluginSize());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.entlive_plugincenter_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //init button view
        mAuthorityBtn = (Button) view.findViewById(R.id.entlive_plugincenter_authority);
        mAuthorityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAuthorityController();
            }
        });

        mLoadingProgress = (ProgressBar) view.findViewById(R.id.entlive_plugincenter_view_loading);
        mNodataTipView = (TextView) view.findViewById(R.id.entlive_plugincenter_no_data_tips);
        //init recycler view
        initRecyclerView(view);

        //加载数据
        getPresenter().onViewCreated(getArguments());
    }

    /**
     * 初始化RecycleView
     */
    private void initRecyclerView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.entlive_plugincenter_recyclerview);
        // Landscape uses one horizontal row with no decoration; portrait uses a three-column grid
        // with even spacing.
        if (isLandscape()) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        } else {
            int screenWidth = ResolutionUtils.getScreenWidth(getContext());
            // Spare width is split into six gaps, two per column. Example: width 1080px at density
            // 3 makes 84dp = 252px, so (1080 − 756) / 6 = 54px; integer division drops any
            // remainder.
            int padding = (screenWidth - DimensUtils.dip2pixel(getContext(), 84) * 3) / 6;
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            RecyclerView.ItemDecoration itemDecoration = new PluginCenterDecoration(padding);
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        mRecyclerView.setAdapter(getPresenter().getAdapter());
    }

    /**
     * 获取本地缓存的插件数量
     */
    private int getCachedPluginSize() {
        IPluginCenterCore core = CoreFactory.getCore(IPluginCenterCore.class);
        // A missing core or plugin info gives 0, which in portrait selects the 280dp height.
        if (null != core && null != core.getPluginInfo()) {
            return FP.size(core.getPluginInfo().plugs);
        }
        return 0;
    }

    public void setComponentSize(int size) {
        if (null != getDialog()) {
            setComponentSize(getDialog().getWindow(), size);
        }
    }

    private void setComponentSize(Window window, int size) {
        // Skips resizing when there is no window yet or the activity is no longer valid, because
        // dip2pixel below needs the activity.
        if (null == window
                || !ActivityCheckerUtils.isActivityValid(getActivity())) {
            return;
        }
        // Landscape always uses 160dp. Portrait uses 280dp for up to six plugins and 300dp above
        // that; for example, size 7 gives 300dp. Width always matches the parent.
        int dialogHeight = DimensUtils.dip2pixel(getActivity(), 160);
        if (!isLandscape()) {
            if (size <= 6) {
                dialogHeight = DimensUtils.dip2pixel(getActivity(), 280);
            } else if (size > 6) {
                dialogHeight = DimensUtils.dip2pixel(getActivity(), 300);
            }
        }
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dialogHeight);
    }

    public boolean isLandscape(){
        // Any exception, such as getResources failing while the fragment is detached, is treated
        // as portrait.
        try{
            return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }catch (Exception e){
            return false;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // 关闭插件功能面板
        if (ICoreManagerBase.getCore(IBasicFunctionCore.class).isSlideFunctionComponentShowing()) {
            ICoreManagerBase.getCore(IBasicFunctionCore.class).hideSlideFunctionsComponent();
        }

        super.onDismiss(dialog);
    }

    /**
     * 设置授权的身份
     */
    public void showAuthorityController() {
        if (!ActivityCheckerUtils.isActivityValid(getActivity())) {
            return;
        }

        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51710", "0010");
        AuthorityController c = new AuthorityController();
        // The static isShow flag stops a second AuthorityController from opening while one is
        // marked as shown; the flag is set before show is called.
        if (!AuthorityController.isShow) {
            AuthorityController.isShow = true;
            c.show(getActivity().getSupportFragmentManager(), "AuthorityController");
        }
    }

    public void setAuthorityVisibility(int visibility) {
        if (null != mAuthorityBtn) {
            mAuthorityBtn.setVisibility(visibility);
        }
    }

    public void setNodataTipVisibility(int visibility) {
        if (null != mNodataTipView) {
            mNodataTipView.setVisibility(visibility);
        }
    }

    public void setLoadingVisibility(int visibility) {
        if (null != mLoadingProgress) {
            mLoadingProgress.setVisibility(visibility);
        }
    }

    public void onMultiPluginsSelect(long taskId, String pluginId) {
        if (!ActivityCheckerUtils.isActivityValid(getActivity())) {
            return;
        }
        // The plugin is identified by the taskId and pluginId extras and started through Small
        // with the current activity.
        Intent intent = new Intent("MULTIPLE_LIVE_PLUGIN_PLAY_ACTION");
        intent.putExtra("taskId", taskId);
        intent.putExtra("pluginId", pluginId);
        Small.startAction(intent, getActivity());

        // statistics
        if(taskId==Plugins.FightPk.taskId()) {
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51331", "0013");
        }
        // Allowing state loss lets the dialog close even after the activity has saved its state.
        dismissAllowingStateLoss();
    }

    public void show(FragmentActivity activity) {
        if (!ActivityCheckerUtils.isActivityValid(activity)) {
            return;
        }
        // Returns without showing when the activity is invalid; otherwise the dialog is added
        // under the fixed tag.
        show(activity.getSupportFragmentManager(), "PluginCenterComponent");
    }

    public static class Builder {

        private boolean mIsOw;
        private long mTemplateId;

        public static Builder create() {
            return new Builder();
        }

        private Builder() {
            mTemplateId = 0;
        }

        public Builder setIsOw(boolean isOw) {
            mIsOw = isOw;
            return this;
        }

        /**
         * Any parse failure, including a null or non-numeric string, leaves the template id at 0,
         * the same value the constructor sets.
         */
        public Builder setTemplateIdString(String topId) {
            try {
                mTemplateId = Long.parseLong(topId);
            } catch (Exception ex) {
                mTemplateId = 0;
            }
            return this;
        }

        public Builder setTemplateId(long topId) {
            mTemplateId = topId;
            return this;
        }

        /**
         * Each build makes a new instance. The flag and id travel under key_isowner and
         * key_templateId, which onViewCreated passes to the presenter.
         */
        public PluginCenterComponent build(IComponentRoot root) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_isowner", mIsOw);
            bundle.putLong("key_templateId", mTemplateId);

            PluginCenterComponent component = new PluginCenterComponent();
            component.setArguments(bundle);
            component.mRoot = root;
            return component;
        }

    }
}
