/*
 * BaseDanMuModel calls this with message.spannable whenever a medal model's cache update fires.
 */
package com.yy.live.module.giftdanmu.model.listener;

import android.text.Spannable;

/**
 * 勋章图片异步加载好后, 把拼好的弹幕再追加出去.
 */
public interface IAppendDanMuListener {
    void appendDanMu(Spannable spannable);
}
