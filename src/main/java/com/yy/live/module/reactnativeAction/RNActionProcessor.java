/*
 * Base for StoreProcessor handlers of ShowUserCardAction. getType fixes the handled action class,
 * and subclasses supply process, whose Boolean result may be null.
 */
package com.yy.live.module.reactnativeAction;

import android.support.annotation.Nullable;

import com.yy.mobile.baseapi.model.store.StoreProcessor;
import com.yymobile.core.rn.ShowUserCardAction;

/**
 * 处理 RN 发来的"点击个人名片"请求（ShowUserCardAction）
 */
public abstract class RNActionProcessor implements StoreProcessor<ShowUserCardAction, Boolean> {

    @Override
    public Class<ShowUserCardAction> getType() {
        return ShowUserCardAction.class;
    }

    @Override
    public abstract @Nullable
    Boolean process(ShowUserCardAction action);
}
