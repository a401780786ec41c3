/*
 * Holds several public chat messages merged into one row. Each merged message adds its uid,
 * nickname and spannable through addMergeMessageInfo, and index points at the entry currently
 * shown. ENTER is the only merge type. The list is copy-on-write, so iteration sees a snapshot and
 * does not throw while another thread appends.
 */
package com.yy.mobile.ui.publicchat;

import android.text.SpannableStringBuilder;

import com.yymobile.core.channel.ChannelMessage;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 合并后的公屏消息(如多条进场消息), 在公屏上占一行并轮换显示其中的每一条.
 */
public class MergeChannelMessage extends ChannelMessage {

    public enum MergeMessageType {
        ENTER
    }

    /** 与显示它的 TextView 的 tag 对应. */
    public final String uniqueId = UUID.randomUUID().toString();
    public MergeMessageType mergeType;
    public String from = "";
    /** 当前显示的是第几条. */
    public int index = 0;
    public final List<MergeChannelMessageInfo> mergeMsgList = new CopyOnWriteArrayList<>();

    public void addMergeMessageInfo(ChannelMessage msg) {
        // Copies only uid, nickname and spannable; the other ChannelMessage fields are not kept.
        mergeMsgList.add(new MergeChannelMessageInfo(msg.uid, msg.nickname, msg.spannable));
    }

    public static class MergeChannelMessageInfo {
        public long uid;
        public String nickname;
        public SpannableStringBuilder spannable;

        public MergeChannelMessageInfo(long uid, String nickname, SpannableStringBuilder spannable) {
            this.uid = uid;
            this.nickname = nickname;
            this.spannable = spannable;
        }
    }
}
