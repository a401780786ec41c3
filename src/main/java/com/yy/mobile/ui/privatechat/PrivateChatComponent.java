/*
 * Concrete private-chat dialog component: it logs fragment lifecycle callbacks and otherwise
 * defers each of them to AbstractPrivateChatComponent, which builds the view. newInstance and
 * getComponent both create a fresh PrivateChatComponent without arguments, so every call yields a
 * separate fragment.
 */
package com.yy.mobile.ui.privatechat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.ui.privatechat.uicore.IPrivateChatBehavior;
import com.yy.mobile.util.log.MLog;

/**
 * 私聊组件
 *
 */
public class PrivateChatComponent extends AbstractPrivateChatComponent implements IPrivateChatBehavior {
    /**
     * @return a new instance of PrivateChatComponent
     */
    public static PrivateChatComponent newInstance() {
        PrivateChatComponent privatechatComponent = new PrivateChatComponent();
        return privatechatComponent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        MLog.debug("PrivateChatComponent", "onCreated");
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        MLog.debug("PrivateChatComponent", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        MLog.debug("PrivateChatComponent", "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MLog.info("PrivateChatComponent", "onCreateView");
        // No view of its own: the inflater, container and saved state pass unchanged to the base
        // class.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public DialogFragment getComponent() {
        // Returns a new fragment rather than this one, so state held by the current instance is
        // not carried over.
        return new PrivateChatComponent();
    }
}
