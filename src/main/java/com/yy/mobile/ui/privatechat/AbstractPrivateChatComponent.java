/*
 * Base popup that lists private chat messages. onCreateView inflates the list and creates the
 * adapter, onViewCreated fills it from the private chat core, and each current-channel one-chat
 * event refills it through refreshMessages. onEventBind and onEventUnBind attach and detach a
 * per-instance event binder, and onDestroyView unbinds before the view goes away so that no event
 * reaches a dead list.
 */
package com.yy.mobile.ui.privatechat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IChannelLinkClient_onCurrentChannelOneChat_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.privatechat.uicore.IPrivateChatCore;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelOneChat0neMessage;

import java.util.List;

/**
 * 私聊弹窗的基类: 列出本频道里的私聊消息(来自私聊 core), 收到新私聊时刷新.
 */
public abstract class AbstractPrivateChatComponent extends BasePopupComponent {
    protected View mRootView;
    protected ListView mListView;
    protected TextView mEmptyView;
    protected PrivateChatAdapter mAdapter;
    /**
     * Created lazily on the first onEventBind and reused for later binds of the same component.
     */
    private EventBinder<AbstractPrivateChatComponent> mAbstractPrivateChatComponentSniperEventBinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_private_chat, container, false);
        mListView = (ListView) mRootView.findViewById(R.id.private_chat_list);
        mEmptyView = (TextView) mRootView.findViewById(R.id.private_chat_empty);
        mAdapter = new PrivateChatAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshMessages();
    }

    /** 重新读私聊 core 里的消息 */
    protected void refreshMessages() {
        // An event may arrive before onCreateView; without this check mListView and mEmptyView
        // would still be null.
        if (mAdapter == null) {
            return;
        }
        IPrivateChatCore core = ICoreManagerBase.getCore(IPrivateChatCore.class);
        List<ChannelOneChat0neMessage> messages = core == null ? null : core.getChannelOneChat0neMessageList();
        // A null list leaves the adapter's previous rows in place; only the empty view changes.
        if (messages != null) {
            mAdapter.setChatData(messages);
            // Scrolls to the newest message: 5 messages select index 4, and an empty list gives
            // max(-1, 0) = 0 instead of a negative position.
            mListView.setSelection(Math.max(messages.size() - 1, 0));
        }
        // Shown when the core is absent, returns null, or returns an empty list.
        mEmptyView.setVisibility(messages == null || messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @BusEvent(sync = true)
    public void onCurrentChannelOneChat(IChannelLinkClient_onCurrentChannelOneChat_EventArgs args) {
        refreshMessages();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mAbstractPrivateChatComponentSniperEventBinder == null) {
            mAbstractPrivateChatComponentSniperEventBinder = new AbstractPrivateChatComponent$$EventBinder();
        }
        mAbstractPrivateChatComponentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mAbstractPrivateChatComponentSniperEventBinder != null) {
            mAbstractPrivateChatComponentSniperEventBinder.unBindEvent();
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinds first so a late event cannot call refreshMessages on views being torn down.
        onEventUnBind();
        super.onDestroyView();
    }
}
