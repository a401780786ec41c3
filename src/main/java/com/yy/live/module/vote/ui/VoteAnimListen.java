/*
 * The callback receives the animation length and the view to animate.
 */
package com.yy.live.module.vote.ui;

import android.view.View;

/**
 * 投票成功后的 +1 动画
 */
public interface VoteAnimListen {
    void startAddOneAnim(int animDuration, View v);
}
