/*
 * Hosts the big-winner game panel as a child component inside this fragment's own view. Each time
 * the view is created, the fragment binds its bus events, then resets and re-queries the game
 * status. The child component is created the first time the fragment is visible and has no
 * component, and every visibility change is passed on to it. When a game action returns result 0
 * with status 1, the fragment posts a tab change to tab 1. On view destruction, the component
 * reference is dropped and the events are unbound.
 */
package com.yy.mobile.ui.turntable.v2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnGameActionResult_EventArgs;
import com.yy.mobile.ui.turntable.v2.bigwinner.BigWinnerComponent;
import com.yy.mobile.ui.turntable.v2.event.TurnTable_TabChanged_EventArgs;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

/**
 * 赢家面板
 */
public class WinnerFragment extends BaseFragment {

    /**
     * Created at most once and reused across view recreations; it is bound in onViewCreated and
     * unbound in onDestroyView.
     */
    private EventBinder mWinnerFragmentSniperEventBinder;
    /**
     * Stays null until the fragment is first visible, and is set back to null when the view is
     * destroyed or creation fails, so a later visible call builds a new one.
     */
    private Component mBigWinnerComponent;
    private View mRootView;

    /**
     * 获取实例
     *
     * @param filePath 存入参数的文件路径
     */
    public static WinnerFragment newInstance(String filePath) {
        // The path is stored in the arguments under the key "filePath".
        WinnerFragment winnerFragment = new WinnerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        winnerFragment.setArguments(bundle);
        return winnerFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root.
        mRootView = inflater.inflate(R.layout.winnerpannel_layout_v2, null);
        mRootView.setBackgroundResource(R.drawable.bg_bigwinner);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (mWinnerFragmentSniperEventBinder == null) {
            mWinnerFragmentSniperEventBinder = new WinnerFragment$$EventBinder();
        }
        // Events are bound before super.onViewCreated runs.
        mWinnerFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);

        initBigWinnerGame();
        // This handles the case where the fragment is already visible when its view is created.
        if (getUserVisibleHint() && null == mBigWinnerComponent) {
            createBigWinnerComponent();
            if (null != mBigWinnerComponent) {
                mBigWinnerComponent.setUserVisibleHint(true);
            }
        }
    }

    private void initBigWinnerGame() {
        ICoreManagerBase.getCore(IBigWinnerCore.class).resetGameStatus();
        ICoreManagerBase.getCore(IBigWinnerCore.class).queryGameStatus();
    }

    /**
     * 游戏操作结果回调
     *
     * @param eventArgs 操作结果
     */
    @BusEvent(scheduler = 2)
    public void onGameActionResult(BigWinner_OnGameActionResult_EventArgs eventArgs) {
        if (eventArgs.getResult() == 0 && eventArgs.getStatus() == 1) {
            // 操作成功且状态为1时，切换到标签1
            RxBus.getDefault().post(new TurnTable_TabChanged_EventArgs(1));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && null == mBigWinnerComponent) {
            createBigWinnerComponent();
        }
        if (null != mBigWinnerComponent) {
            // Both true and false are forwarded, so the child knows when it is hidden as well as
            // shown.
            mBigWinnerComponent.setUserVisibleHint(isVisibleToUser);
        }
    }

    private void createBigWinnerComponent() {
        MLog.debug("WinnerFragment", "create BigWinnerComponent");
        try {
            mBigWinnerComponent = BigWinnerComponent.newInstance();
            // The child fragment fills the R.id.root container, and commitAllowingStateLoss keeps
            // the commit from throwing after state has been saved.
            getChildFragmentManager().beginTransaction().replace(R.id.root, mBigWinnerComponent).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the field lets the next visible call retry creation.
            mBigWinnerComponent = null;
            MLog.info("WinnerFragment", "replace BigWinnerComponent error:" + e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing this forces a fresh component after the next onViewCreated.
        mBigWinnerComponent = null;
        if (mWinnerFragmentSniperEventBinder != null) {
            mWinnerFragmentSniperEventBinder.unBindEvent();
        }
    }
}
