/*
 * Turns replayed gift broadcasts into stream-light queue entries and replay chat messages. Bus
 * events deliver combo-float lists and paid-gift lists for a replay time. Gifts whose type is
 * missing from the local gift config are dropped. The rest go either into the keyed small-gift map
 * (grade 0) or the big-gift list (positive effect level), and each paid gift also becomes a
 * GiftChannelMessage posted back on RxBus. The maps and lists inherited from StreamLightModel are
 * shared with the display side, which reports running state and completion through
 * runingStateChange and endStreamLight; a seekbar change empties the non-self queues.
 */
package com.yy.mobile.ui.streamlight.model;

import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_updateReplayCurrentComboFloat_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_updateReplayCurrentGiftFloat_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.richtext.TreasureCBAMedal;
import com.yy.mobile.ui.actmedal.core.ActMedalInfo;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.gift.GiftChannelMessage;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftContainer;
import com.yymobile.core.gift.GiftProtocol;
import com.yymobile.core.gift.IGiftCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecordStreamLightModle extends StreamLightModel implements EventCompat {

    /**
     * Created lazily on the first onEventBind and reused afterwards, so binding again does not
     * allocate a second binder.
     */
    private EventBinder mRecordStreamLightModleSniperEventBinder;

    @Override
    public void onEventBind() {
        if (this.mRecordStreamLightModleSniperEventBinder == null) {
            this.mRecordStreamLightModleSniperEventBinder = new RecordStreamLightModle$$EventBinder();
        }
        this.mRecordStreamLightModleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (this.mRecordStreamLightModleSniperEventBinder != null) {
            // A no-op when onEventBind was never called, since the binder is still null then.
            this.mRecordStreamLightModleSniperEventBinder.unBindEvent();
        }
    }

    public RecordStreamLightModle() {
        ICoreManagerBase.addClient(this);   //不然receive函数无法调用
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void updateReplayCurrentComboFloat(IMobileLiveReplayClient_updateReplayCurrentComboFloat_EventArgs
                                                      busEventArgs) {
        // Sorts the combo floats and skips unknown gift types. It reads the sender extras from the
        // extend map and skips big gifts when phoneType is 2. Everything else goes to
        // putGiftInQueueIfNeeded, which only queues entries whose effectLv is positive.
        int time = busEventArgs.mTime;
        List<GiftProtocol.ComboFloatEffectsMobBC> comboFloatList = busEventArgs.mComboFloatList;
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("RecordStreamLightModle", "wwd \u5f55\u64ad\u6d41\u5149 updateReplayCurrentComboFloat");
        }
        if (comboFloatList == null) {
            return;
        }

        // Sorting only matters for two or more entries. For example, combos 3, 1, 2 from sender 10
        // with type 5 become 1, 2, 3, so each sender's combos are queued in rising order.
        if (comboFloatList.size() > 1) {
            sort(comboFloatList);
        }

        for (GiftProtocol.ComboFloatEffectsMobBC protocol : comboFloatList) {
            //查询本地是否有该礼物的类型，若没有，则不显示
            if (this.isNotInGiftConfig(protocol.type.intValue())) {
                continue;
            }
            // imageUri and sex default to an empty string when their key is absent, so the queued
            // item never carries null for them.
            String imageUri = "", sex = "";
            int noble, vulgarLevel, actNobleType;
            String actId, headUrl, medalUrl, medalId;
            noble = StringUtils.safeParseInt(protocol.extend.get("noble"));
            actNobleType = StringUtils.safeParseInt(protocol.extend.get("actNobleType"));
            vulgarLevel = StringUtils.safeParseInt(protocol.extend.get("nobleV2"));
            actId = protocol.extend.get("actId");
            headUrl = protocol.extend.get("headUrl");
            medalUrl = protocol.extend.get("medalUrl");
            medalId = protocol.extend.get("medalId");
            if (protocol.extend.get("imageUri") != null) {
                imageUri = protocol.extend.get("imageUri");
            }
            if (protocol.extend.get("sex") != null) {
                sex = protocol.extend.get("sex");
            }

            // A gift counts as big when its extend flag "isbiggift" is "1" or its type is in the
            // big-gift table. It is skipped only when phoneType equals 2; on other phone types it
            // falls through to the normal enqueue below.
            if ((protocol.extend.containsKey("isbiggift") &&
                    "1".equals(protocol.extend.get("isbiggift")))
                    || GiftConfigParser.getInstance().getBigGiftInfos().containsKey(protocol.type.intValue())) {
                //大动画礼物不显示流光
                if (BasicConfig.getInstance().phoneType == 2) {
                    continue;
                }
            }

            //普通礼物入栈
            putGiftInQueueIfNeeded(medalUrl, protocol.fromid.longValue(), headUrl,
                    protocol.fromNick, protocol.toid.longValue(),
                    protocol.toNick, protocol.num.intValue(), protocol.type.intValue(),
                    "", protocol.nowCombo.intValue(), noble, vulgarLevel,
                    actNobleType, protocol.effectLv.intValue(), imageUri, sex,
                    !protocol.extend.containsKey("isprepaid"));
        }
    }

    //流光定时器
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void updateReplayCurrentGiftFloat(IMobileLiveReplayClient_updateReplayCurrentGiftFloat_EventArgs
                                                     busEventArgs) {
        // Handles paid-gift floats: every known-type gift with a sender may produce a stream
        // light, and always produces one replay chat message through sendPaidGiftText.
        int time = busEventArgs.mTime;
        List<GiftProtocol.PPaidGiftBroadcastMerge> paidGiftList = busEventArgs.mPaidGiftList;
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("RecordStreamLightModle", "wwd \u5f55\u64ad\u6d41\u5149 updateReplayCurrentGiftFloat");
        }
        if (paidGiftList == null) {
            return;
        }

        for (GiftProtocol.PPaidGiftBroadcastMerge protocol : paidGiftList) {

            for (GiftProtocol.PPaidGiftBroadcastSingle gift : protocol.broadcastArray) {
                // fromId is unboxed further down, so entries without a sender id are dropped
                // before anything else.
                if (gift.fromId == null) {
                    continue;
                }

                //查询本地是否有该礼物的类型，若没有，则不显示
                if (this.isNotInGiftConfig(gift.type.intValue())) {
                    continue;
                }
                String giftName = "";
                String headUrl = (String) gift.detailInfo.get("headUrl");
                String medalUrl = (String) gift.detailInfo.get("medalUrl");
                // Missing noble and nobleV2 values default to "0", so the parsed levels are 0
                // rather than coming from an absent key.
                String nobleLevel = gift.detailInfo.get("noble") == null ? "0" :
                        (String) gift.detailInfo.get("noble");
                String vulgarLevel = gift.detailInfo.get("nobleV2") == null ? "0" :
                        (String) gift.detailInfo.get("nobleV2");
                String imageUri = "", sex = "";
                if (gift.detailInfo.get("imageUri") != null) {
                    imageUri = (String) gift.detailInfo.get("imageUri");
                }
                if (gift.detailInfo.get("sex") != null) {
                    sex = (String) gift.detailInfo.get("sex");
                }
                int actNobleType = StringUtils.safeParseInt((String) gift.detailInfo.get("actNobleType"));
                // Fast send depends only on whether the PBUY_KEY_PRODUCTINFO key is present, not
                // on its value.
                boolean isFastSend = gift.detailInfo.get("PBUY_KEY_PRODUCTINFO") != null;

                boolean isBigGift = GiftConfigParser.getInstance().getBigGiftInfos()
                        .containsKey(gift.type.intValue()) || (gift.detailInfo.containsKey("isbiggift")
                        && "1".equals(gift.detailInfo.get("isbiggift")));

                // Three cases. A non-big gift goes to the small-gift path, which keeps it only if
                // its grade is 0. A big gift goes to the big list when phoneType is not 2. A big
                // gift on phoneType 2 gets no light at all.
                if (!isBigGift || BasicConfig.getInstance().phoneType != 2) {
                    if (!isBigGift) { //不是大动画礼物
                        putSmallGiftInQueueIfNeed(medalUrl, gift.fromId, gift.fromName, gift.toId,
                                gift.toName, gift.num, gift.type, giftName, headUrl, isFastSend, StringUtils.safeParseInt(nobleLevel), true);
                    } else {   //大动画礼物
                        if (BasicConfig.getInstance().phoneType != 2) {//渠道装低端机就不显示了, 其他手机显示大动画礼物的流光
                            // Big gifts use combo 1 and a fixed effect level of 6, so grade is
                            // positive and putGiftInQueueIfNeeded always enqueues them.
                            putGiftInQueueIfNeeded(medalUrl, gift.fromId.longValue(), headUrl,
                                    gift.fromName, gift.toId.longValue(), gift.toName, gift.num, gift.type.intValue(),
                                    "", 1, StringUtils.safeParseInt(nobleLevel), StringUtils.safeParseInt(vulgarLevel),
                                    actNobleType, 6, imageUri, sex, true);
                        }
                    }
                }

                // From here on the code runs for every gift that passed the type filter, whether
                // or not a light was queued.
                int medalWallMedalId = StringUtils.safeParseInt((String) gift.detailInfo.get("UserMedalWallKey"));

                String strknightLevel = (String) gift.detailInfo.get("knightLevel");
                int knightLevel = strknightLevel == null ? 0 : StringUtils.safeParseInt(strknightLevel);
                boolean songchooseTail = StringUtils.safeParseBoolean((String) gift.detailInfo.get("songchooseTail"));

                int trueLoveLevel = 0;
                if (gift.detailInfo != null) {
                    trueLoveLevel = StringUtils.safeParseInt((String) gift.detailInfo.get("treasureFansLevel"));
                }

                // Medal info is read from the gift's detail map and cached per sender uid, and the
                // same object is attached to the chat message.
                ActMedalInfo actMedalInfo = ICoreManagerBase.getCore(IActMedalCore.class).getActMedalInfoByGiftExtend
                        (gift.detailInfo);
                if (actMedalInfo != null) {
                    ICoreManagerBase.getCore(IActMedalCore.class).setActMedalInfoByUid(gift.fromId.longValue(),
                            actMedalInfo);
                }

                // comboTaskLevel is passed as 0 for replayed gifts.
                sendPaidGiftText(time, medalUrl, gift.fromName, gift.fromId.longValue(), gift.type.intValue(),
                        gift.num.intValue(), StringUtils.safeParseInt(nobleLevel),
                        StringUtils.safeParseInt(vulgarLevel),
                        actNobleType, (String) gift.detailInfo.get("treasureGroupMedalName"),
                        knightLevel, 0, songchooseTail, trueLoveLevel,
                        actMedalInfo, (String) gift.detailInfo.get("treasureGroupMedalType"),
                        medalWallMedalId);

            }
        }
    }

    // 判断是否需要将礼物放入队列
    public void putSmallGiftInQueueIfNeed(String medalUrl, long fromUid, String fromName, long toUid,
                                          String toName, int num, int type, String giftName, String headUrl, boolean isFastSend, int fromNoble, boolean isPaid) {
        //判断礼物的类型是否是小礼物，若是则进入队列
        int grade = ICoreManagerBase.getCore(IGiftCore.class).getGiftContainer().getGradeByType(type, num);
        // Only gifts the gift container grades as 0 for this type and count enter the small-gift
        // map; any other grade is dropped here without a light.
        if (grade == 0) {
            GiftContainer.GiftItem giftItem = new GiftContainer.GiftItem();
            giftItem.fromUid = fromUid;
            giftItem.fromName = fromName;
            giftItem.toUid = toUid;
            giftItem.toName = toName;
            giftItem.num = num;
            giftItem.type = type;
            giftItem.giftName = giftName;
            giftItem.grade = grade;
            giftItem.medalUrl = medalUrl;
            giftItem.headUrl = headUrl;
            giftItem.isFastSend = isFastSend;
            giftItem.fromNoble = fromNoble;
            giftItem.isPaid = isPaid;
            giftItem.giftFlashLevel = GiftContainer.GiftFlashLevel.LEVEL_FOUR;
            addSmallGiftHashMap(giftItem);
        }
    }

    /**
     * 视图流光礼物的队列
     */
    public void putGiftInQueueIfNeeded(String medalUrl, long fromUid, String headUrl, String fromName, long toUid,
                                       String toName, int num, int type, String giftName,
                                       int combo, int fromNoble, int vulgarlevel, int actNobleType, int effectLv, String imageUri, String sex, boolean isPaid) {
        // The item's grade comes from effectLv. For example, a combo float with effectLv 0 is
        // built and then discarded, while the gift-float path passes 6 and is queued.
        GiftContainer.GiftItem giftItem = new GiftContainer.GiftItem();
        giftItem.fromUid = fromUid;
        giftItem.fromName = fromName;
        giftItem.toUid = toUid;
        giftItem.toName = toName;
        giftItem.num = num;
        giftItem.type = type;
        giftItem.giftName = giftName;
        giftItem.grade = effectLv;
        giftItem.combo = combo;
        giftItem.fromNoble = fromNoble;
        giftItem.vulgarLevel = vulgarlevel;
        giftItem.actNobleType = actNobleType;
        giftItem.medalUrl = medalUrl;
        giftItem.imageUri = imageUri;
        giftItem.sex = sex;
        giftItem.headUrl = headUrl;
        giftItem.isPaid = isPaid;

        // Positive grades are queued as LEVEL_THREE big gifts; zero or negative grades are
        // discarded.
        if (giftItem.grade > 0) {
            giftItem.giftFlashLevel = GiftContainer.GiftFlashLevel.LEVEL_THREE;
            addBigGiftItem(giftItem);

        }
    }


    @BusEvent(sync = true)
    public void onReplaySeekbarChanged(IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs busEventArgs) {
        // Seeking discards pending non-self small gifts and big gifts, so lights from the old
        // position do not play after the jump. The self map and myBigGifts are left as they are.
        int time = busEventArgs.getTime();
        clearData();
    }

    /**
     * The item is appended before the first-item check, so onFlashHasData fires before
     * onFlashDataChange when the queues were empty.
     */
    protected synchronized void addBigGiftItem(GiftContainer.GiftItem giftItem) {
        bigGifts.add(giftItem);
        isNeedNotifyFlashToShowSmallGift();
        if (this.onSmallGiftChangeListener != null) {
            this.onSmallGiftChangeListener.onFlashDataChange(GiftContainer.GiftFlashLevel.LEVEL_THREE);
        }
    }

    /**
     * Same sequence as addBigGiftItem for the user's own big gifts, reported as LEVEL_ONE.
     */
    protected synchronized void addMyBigGiftItem(GiftContainer.GiftItem giftItem) {
        myBigGifts.add(giftItem);
        isNeedNotifyFlashToShowSmallGift();
        if (this.onSmallGiftChangeListener != null) {
            this.onSmallGiftChangeListener.onFlashDataChange(GiftContainer.GiftFlashLevel.LEVEL_ONE);
        }
    }

    private synchronized void addSmallGiftHashMap(GiftContainer.GiftItem giftItem) {
        // Key is sender uid and gift type. For example, uid 10 sending type 5 maps to "10_5", so
        // repeats of the same gift from the same sender merge into one entry.
        String key = giftItem.fromUid + "_" + giftItem.type;

        // On a repeat, the stored entry keeps its original fields but takes the latest count, and
        // shouldShowNum goes up by one. numList records the new count under the new shouldShowNum
        // only when the count changed. With counts 1, 1, 10, shouldShowNum rises twice and only
        // the 10 is recorded. The incoming item object itself is not stored.
        if (smallGiftHashMap.containsKey(key)) {
            int number = smallGiftHashMap.get(key).num;
            smallGiftHashMap.get(key).num = giftItem.num;
            smallGiftHashMap.get(key).shouldShowNum++;
            if (number != giftItem.num) {
                int showNum = smallGiftHashMap.get(key).shouldShowNum;
                smallGiftHashMap.get(key).numList.put(showNum, giftItem.num);
            }
        } else {
            // A new entry remembers its first count in firstNum, so the display can tell the
            // opening count from later ones.
            smallGiftHashMap.put(key, giftItem);
            if ((smallGiftHashMap.get(key)) != null) {
                smallGiftHashMap.get(key).firstNum = giftItem.num;
            }
        }
        // Runs after merges too. If the merged entry is the only item across all queues,
        // onFlashHasData fires again.
        isNeedNotifyFlashToShowSmallGift();
    }


    /**
     * Same merge rules as addSmallGiftHashMap, for the user's own gifts. It also reports
     * LEVEL_TWO, but only when a new key is created.
     */
    private synchronized void addSmallGiftSelfHashMap(GiftContainer.GiftItem giftItem) {
        String key = giftItem.fromUid + "_" + giftItem.type;

        if (smallGiftSelfHashMap.containsKey(key)) {
            int number = smallGiftSelfHashMap.get(key).num;
            smallGiftSelfHashMap.get(key).num = giftItem.num;
            smallGiftSelfHashMap.get(key).shouldShowNum++;
            if (number != giftItem.num) {
                int showNum = smallGiftSelfHashMap.get(key).shouldShowNum;
                smallGiftSelfHashMap.get(key).numList.put(showNum, giftItem.num);
            }
        } else {
            smallGiftSelfHashMap.put(key, giftItem);
            smallGiftSelfHashMap.get(key).firstNum = giftItem.num;
            if (onSmallGiftChangeListener != null) {
                onSmallGiftChangeListener.onFlashDataChange(GiftContainer.GiftFlashLevel.LEVEL_TWO);
            }
        }
        isNeedNotifyFlashToShowSmallGift();
    }

    /**
     * Reads all four collections without taking the lock itself; each caller in this class is a
     * synchronized method, so the size sum is consistent.
     */
    private void isNeedNotifyFlashToShowSmallGift() {
        if ((smallGiftHashMap.size() + smallGiftSelfHashMap.size() + bigGifts.size() + myBigGifts.size()) == 1) { //说明之前分队列都是空的
            if (onSmallGiftChangeListener != null) {
                onSmallGiftChangeListener.onFlashHasData();
            }
        }
    }

    /**
     * Holds the instance lock so the display side's runingStateChange and endStreamLight calls
     * cannot interleave with the clear.
     */
    public void clearData() {
        synchronized (this) {
            smallGiftHashMap.clear();
            bigGifts.clear();
        }
    }

    /**
     * 所有此类型的礼物运行标识，key是fromUid_giftType
     */
    @Override
    public void runingStateChange(String key, boolean isSelf, boolean state) {
        // isSelf selects which small-gift map to update; keys not present are ignored.
        if (isSelf) {
            synchronized (this) {
                if (smallGiftSelfHashMap.get(key) != null) {
                    smallGiftSelfHashMap.get(key).isRunning = state;
                }
            }
        } else {
            synchronized (this) {
                if (smallGiftHashMap.get(key) != null) {
                    smallGiftHashMap.get(key).isRunning = state;
                }
            }
        }
    }

    @Override
    public void endStreamLight(String key, boolean isSelf) {
        // Removing the key means the next gift from the same sender and type starts a fresh entry
        // with a new firstNum instead of merging.
        if (isSelf) {
            synchronized (this) {
                smallGiftSelfHashMap.remove(key);
            }
        } else {
            synchronized (this) {
                smallGiftHashMap.remove(key);
            }
        }
    }

    @Override
    public void destory() {
        // Undoes the registration done in the constructor.
        ICoreManagerBase.removeClient(this);
    }


    private boolean isNotInGiftConfig(int type) {
        // True when the config has no item for the type. Both bus handlers use it to drop gifts
        // they cannot name or render.
        return GiftConfigParser.getInstance().getGiftConfigItemByType(type) == null;
    }

    private void sort(List<GiftProtocol.ComboFloatEffectsMobBC> comboFloatList) {
        Collections.sort(comboFloatList, new Comparator<GiftProtocol.ComboFloatEffectsMobBC>() {
            @Override
            public int compare(GiftProtocol.ComboFloatEffectsMobBC lhs, GiftProtocol.ComboFloatEffectsMobBC rhs) {
                // Orders by sender uid, then gift type, then ascending nowCombo, so entries from
                // one sender and gift end up adjacent and in combo order.
                if (lhs.fromid.longValue() != rhs.fromid.longValue()) {
                    return Long.compare(lhs.fromid.longValue(), rhs.fromid.longValue());
                }
                if (lhs.type.intValue() != rhs.type.intValue()) {
                    return Integer.compare(lhs.type.intValue(), rhs.type.intValue());
                }
                if (lhs.nowCombo.intValue() > rhs.nowCombo.intValue()) {
                    return 1;
                } else if (lhs.nowCombo.intValue() < rhs.nowCombo.intValue()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    private void sendPaidGiftText(int time, String medalUrl, String fromName, long fromId,
                                  int giftType, int num, int nobleLevel, int vulgarLevel, int actNobleType,
                                  String medalName, int knightLevel, int comboTaskLevel,
                                  boolean songchooseTail, int trueLoveLevel, ActMedalInfo actMedalInfo,
                                  String trueLoveType, int medalWallMedalId) {
        // Builds one paid-gift chat line and posts it as a replay message. The gift name comes
        // from the config, or stays empty when the type is unknown.
        String giftText;
        String giftName = "";
        GiftConfigItemBase item = GiftConfigParser.getInstance().getGiftConfigItemByType(giftType);
        if (item != null) {
            giftName = item.name;
        }
        // phoneType below 2 uses the low format with count and name; other values use the full
        // format, which also receives the gift type.
        if (BasicConfig.getInstance().phoneType < 2) {
            giftText = BasicConfig.getInstance().getAppContext().getResources().getString(
                    R.string.new_str_send_gift_text_format_low, num, giftName);
        } else {
            giftText = BasicConfig.getInstance().getAppContext().getResources().getString(
                    R.string.new_str_send_gift_text_format, num, giftName, giftType);
        }
        if (!StringUtils.isNullOrEmpty(medalUrl)) {
            MLog.info("RecordStreamLightModle", "sendPaidGiftText, medalUrl=" + medalUrl);
        }
        GiftChannelMessage msg = new GiftChannelMessage(GiftChannelMessage.GiftType.PaidGift, medalUrl);
        msg.giftTypeId = giftType;
        msg.giftName = giftName;
        msg.nickname = fromName;
        msg.uid = fromId;
        msg.text = giftText;
        // The noble level falls back to actNobleType when noble is 0 or negative. For example,
        // noble 0 with actNobleType 3 shows level 3.
        msg.nobleLevel = nobleLevel > 0 ? nobleLevel : actNobleType;
        msg.vulgarLevel = vulgarLevel;
        msg.isReplay = true;
        // Tail entries are added only when set, so the tail map stays free of default values.
        if (songchooseTail) {
            msg.tailMap.put("songchooseTail", "true");
        }
        if (medalWallMedalId > 0) {
            msg.tailMap.put("UserMedalWallKey", String.valueOf(medalWallMedalId));
        }
        msg.knightLevel = knightLevel;
        msg.trueloveMedal = medalName == null ? "" : medalName;
        msg.trueLoveLevel = trueLoveLevel;
        msg.actMedalInfo = actMedalInfo;

        // An explicit medal type decides the CBA flag when present ("1" means CBA). Otherwise the
        // flag is derived from the medal name.
        if (trueLoveType == null) {
            msg.isCBA = TreasureCBAMedal.isCBATreasure(medalName);
        } else {
            msg.isCBA = "1".equals(trueLoveType);
        }

        // The message is wrapped in a single-item list and posted with the replay time it arrived
        // with.
        List<ChannelMessage> msgList = new ArrayList<ChannelMessage>();
        msgList.add(msg);
        RxBus.getDefault().post(new IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs(time, msgList));
    }
}
