/*
 * View side of an MVP pair: a presenter reaches the owning component, the activity identifier and
 * the dialog link manager through it.
 */
package com.yy.live.livetemplate;

import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;

/**
 * LiveComponent 对 LiveComponentPresenter 暴露的接口
 */
public interface ILiveComponentMvpView extends MvpView {

    /**
     * 模块所属的组件
     */
    Component getComponent();

    /**
     * 所在activity的标识，用于过滤其他直播间发出的组件事件
     */
    int getActivityContext();

    DialogLinkManager getLinkDialogManager();
}
