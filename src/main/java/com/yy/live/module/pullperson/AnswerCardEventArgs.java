/*
 * Carries an answer-card command with optional data, a hidden flag and animation settings. The
 * defaults are visible, not animated and a duration of 250.
 */
package com.yy.live.module.pullperson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AnswerCardEventArgs {

    /** 答题卡显隐等命令 */
    public int command;
    /**
     * 答题数据
     */
    public String data;
    /**
     * 是否隐藏
     */
    public boolean hidden = false;
    /**
     * 显示、隐藏是否带动画
     */
    public boolean animated = false;
    /** 动画时长 */
    public long duration = 250;

    public AnswerCardEventArgs() {
    }

    public AnswerCardEventArgs(@Command int command) {
        this.command = command;
    }

    public AnswerCardEventArgs(@Command int command, String data) {
        this.command = command;
        this.data = data;
    }

    /**
     * SOURCE retention means Command only marks int parameters for tooling and is gone at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Command {
    }
}
