// Stand-in for the host app's base public-chat message of a channel.
package com.yymobile.core.channel;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.yymobile.core.medal.MedalBaseEntry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelMessage implements Cloneable {
    public enum ChannelMsgType {
        NOTICE_MESSAGE_TYPE,
        CUSTOMS_MESSAGE_TYPE,
        TURE_LOVE_TYPE,
        TURNTABLE_MESSAGE_TYPE
    }

    public long uid;
    public long sid;
    public String nickname;
    public String text;
    public ChannelMsgType channelMessageType;
    public SpannableStringBuilder spannable;
    public WeakReference<TextView> spannableTarget;
    /** Medal placeholders in front of the nickname, e.g. "[role][truelove]". */
    public StringBuilder medals = new StringBuilder();
    public Map<String, String> tailMap = new HashMap<>();
    /** Medal entries by priority, then by medal type. */
    public HashMap<Integer, HashMap<Integer, MedalBaseEntry>> medalEntryList = new HashMap<>();
    public List<ChatMedalInfo> commonMedals = new ArrayList<>();
    public int nobleLevel;
    public int vulgarLevel;
    public int knightLevel;
    public String trueloveMedal;
    public int trueLoveLevel;
    public String truelovev5duanweiLv;
    public String treasureFansLevelV2;
    public String treasureBgUrlV2MO;
    public boolean isCBA;
    /** The sender's paosao (fan) group name and level. */
    public String paoSaoGroupName;
    public int paoSaoGroupLevel;

    public ChannelMessage() {
    }

    public ChannelMessage(ChannelMessage orig) {
        uid = orig.uid;
        sid = orig.sid;
        nickname = orig.nickname;
        text = orig.text;
        channelMessageType = orig.channelMessageType;
        spannable = orig.spannable;
        spannableTarget = orig.spannableTarget;
        medals = orig.medals == null ? null : new StringBuilder(orig.medals);
        tailMap = orig.tailMap == null ? null : new HashMap<>(orig.tailMap);
        medalEntryList = orig.medalEntryList == null ? null : new HashMap<>(orig.medalEntryList);
        commonMedals = orig.commonMedals == null ? null : new ArrayList<>(orig.commonMedals);
        nobleLevel = orig.nobleLevel;
        vulgarLevel = orig.vulgarLevel;
        knightLevel = orig.knightLevel;
        trueloveMedal = orig.trueloveMedal;
        trueLoveLevel = orig.trueLoveLevel;
        truelovev5duanweiLv = orig.truelovev5duanweiLv;
        treasureFansLevelV2 = orig.treasureFansLevelV2;
        treasureBgUrlV2MO = orig.treasureBgUrlV2MO;
        isCBA = orig.isCBA;
    }

    /** Nickname followed by a colon, as shown in front of the text. */
    public String getFormatNick() {
        return (nickname == null ? "" : nickname) + ":";
    }

    /** A shallow copy of the same concrete message class, or null if it can't be copied. */
    public ChannelMessage getInstanceCopy() {
        try {
            return (ChannelMessage) clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{uid=" + uid + ", sid=" + sid + ", nickname=" + nickname
                + ", text=" + text + "}";
    }
}
