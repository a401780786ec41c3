/*
 * Mic queue UI component for the live module. It gives the shared AbstractMicOrderComponent a
 * LiveMicOrderAdapter and returns itself as the hosting Fragment. Three autowired route parameters
 * decide what the personal info card shows; each defaults to true when not supplied, and all three
 * are read whenever getAdapter builds an adapter.
 */
package com.yy.live.module.miclist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.android.arouter.facade.annotation.Autowired;
import com.yy.mobile.ui.mic.AbstractMicOrderComponent;
import com.yy.mobile.ui.mic.MicOrderAdapter;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.mic.uicore.IMicBehavior;

/**
 * <p/>
 * 麦序UI Component实现类
 */
public class LiveMicOrderComponent extends AbstractMicOrderComponent implements IMicBehavior {


    @Autowired(name = "anchorCardContribution", desc = "个人信息卡是否需要显示贡献")
    boolean anchorCardShowContribution = true;

    @Autowired(name = "anchorCardTrueLove", desc = "用户资料卡上是否显示珍爱团入口")
    boolean anchorCardTrueLove = true;

    @Autowired(name = "anchorCardNoble", desc = "用户资料卡上是否显示贵族入口")
    boolean anchorCardNoble = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.debug("LiveMicOrderComponent", "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View getHeaderView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void onRefreshListener() {

    }

    /**
     * 获取适配器
     */
    @Override
    public MicOrderAdapter getAdapter() {
         // Each call builds a new adapter from the flags' current values, passed in the
         // constructor's order of contribution, love and noble.
         return new LiveMicOrderAdapter(getChildFragmentManager(),getActivity(),anchorCardShowContribution,anchorCardTrueLove,anchorCardNoble);
    }

    @Override
    public Fragment getComponent() {
        // The component is itself a Fragment, so it returns this instance.
        return this;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MLog.debug("LiveMicOrderComponent", "onDestroyView");

    }

    @Override
    public void onDestroy() {
        MLog.debug("LiveMicOrderComponent", "onDestroy");
        super.onDestroy();
    }
}
