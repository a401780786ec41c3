// Stand-in for the host app's medal center: reads medal info of gifts / chat and attaches medal entries to messages.
package com.yymobile.core.medal;

import com.yy.mobile.richtext.XmlChannelMessage;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedalCenter {
    public static final String NOTE_MEDAL_WALL = "[medalwall]";
    public static final String NOTE_ACT_MEDAL = "[actmedal]";
    private static final int PRIORITY_FRONT = 1;
    private static final int PRIORITY_TAIL = 2;
    private static final MedalCenter INSTANCE = new MedalCenter();

    private final Map<String, Map<MedalConfig.MedalType, String>> chatMedals = new HashMap<>();
    private volatile boolean actMedal = true;

    public static MedalCenter getInstance() {
        return INSTANCE;
    }

    /** Remembers the medal id a user wears for a medal kind (shown with the user's chat). */
    public synchronized void setChatMedal(String uid, MedalConfig.MedalType type, String medalId) {
        Map<MedalConfig.MedalType, String> medals = chatMedals.get(uid);
        if (medals == null) {
            medals = new EnumMap<>(MedalConfig.MedalType.class);
            chatMedals.put(uid, medals);
        }
        medals.put(type, medalId);
    }

    /** The medal ids the user wears for the given kinds. */
    public synchronized List<String> subscribeChatMedal(String uid, List<MedalConfig.MedalType> types) {
        List<String> ids = new ArrayList<>();
        Map<MedalConfig.MedalType, String> medals = chatMedals.get(uid);
        if (medals == null || types == null) {
            return ids;
        }
        for (Object type : types) {
            String id = medals.get(type);
            if (id != null && !ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    public void setActMedal(boolean show) {
        actMedal = show;
    }

    /** Medal info from the detail map of a gift broadcast. */
    public PenetrateInfoEntry parserPenetrateInfo(Map<String, String> detail) {
        PenetrateInfoEntry entry = new PenetrateInfoEntry();
        if (detail == null) {
            return entry;
        }
        entry.nobleLevel = toInt(detail.get("noble"));
        entry.vulgarLevel = toInt(detail.get("nobleV2"));
        entry.knightLevel = toInt(detail.get("knightLevel"));
        entry.trueLoveLevel = toInt(detail.get("treasureFansLevel"));
        entry.treasureGroupMedalName = detail.get("treasureGroupMedalName");
        entry.treasureGroupLevelV2 = detail.get("treasureGroupLevelV2");
        entry.treasureFansLevelV2 = detail.get("treasureFansLevelV2");
        entry.treasureBgUrlV2MO = detail.get("treasureBgUrlV2MO");
        entry.isCBA = "1".equals(detail.get("treasureGroupMedalType"));
        entry.medalWallId = toInt(detail.get("UserMedalWallKey"));
        IActMedalCore actMedalCore = ICoreManagerBase.getCore(IActMedalCore.class);
        if (actMedalCore != null) {
            entry.actMedalInfo = actMedalCore.getActMedalInfoByGiftExtend(detail);
        }
        return entry;
    }

    /** Medal info from a parsed xml chat message. */
    public PenetrateInfoEntry parserPenetrateInfoV4(XmlChannelMessage xml, String rawXml) {
        PenetrateInfoEntry entry = new PenetrateInfoEntry();
        if (xml == null) {
            return entry;
        }
        entry.nobleLevel = xml.nobleLevel;
        entry.vulgarLevel = xml.vulgarLevel;
        entry.knightLevel = xml.knightLevel;
        entry.trueLoveLevel = xml.trueLoveLevel;
        entry.treasureGroupMedalName = xml.trueloveMedal;
        entry.medalWallId = (int) xml.medalId;
        return entry;
    }

    /** Copies the levels to the message and attaches its medal entries (true love in front, medals at the tail). */
    public void createMedalEntry(ChannelMessage message, PenetrateInfoEntry entry) {
        if (message == null || entry == null) {
            return;
        }
        if (entry.nobleLevel > 0) {
            message.nobleLevel = entry.nobleLevel;
        }
        if (entry.vulgarLevel > 0) {
            message.vulgarLevel = entry.vulgarLevel;
        }
        if (entry.knightLevel > 0) {
            message.knightLevel = entry.knightLevel;
        }
        if (message.medals == null) {
            message.medals = new StringBuilder();
        }
        if (message.medalEntryList == null) {
            message.medalEntryList = new HashMap<>();
        }
        if (entry.trueLoveLevel > 0 && entry.treasureGroupMedalName != null && !entry.treasureGroupMedalName.isEmpty()) {
            message.trueLoveLevel = entry.trueLoveLevel;
            message.trueloveMedal = entry.treasureGroupMedalName;
            message.truelovev5duanweiLv = entry.treasureGroupLevelV2;
            message.treasureFansLevelV2 = entry.treasureFansLevelV2;
            message.treasureBgUrlV2MO = entry.treasureBgUrlV2MO;
            message.isCBA = entry.isCBA;
            MedalTrueLoveEntry trueLove = new MedalTrueLoveEntry();
            trueLove.trueLoveLevel = entry.trueLoveLevel;
            trueLove.treasureGroupMedalName = entry.treasureGroupMedalName;
            trueLove.treasureGroupLevelV2 = entry.treasureGroupLevelV2;
            trueLove.treasureFansLevelV2 = entry.treasureFansLevelV2;
            trueLove.treasureBgUrlV2MO = entry.treasureBgUrlV2MO;
            trueLove.isCBA = entry.isCBA;
            put(message, PRIORITY_FRONT, trueLove);
            message.medals.append(MedalTrueLoveEntry.NOTE);
        }
        if (entry.medalWallId > 0) {
            put(message, PRIORITY_TAIL, new MedalTailEntry(MedalConfig.PARSER_MEDAL_WALL, NOTE_MEDAL_WALL,
                    entry.medalWallId, null));
            message.text = (message.text == null ? "" : message.text) + NOTE_MEDAL_WALL;
        }
        if (actMedal && entry.actMedalInfo != null) {
            put(message, PRIORITY_TAIL, new MedalTailEntry(MedalConfig.PARSER_ACT_MEDAL, NOTE_ACT_MEDAL, 0,
                    entry.actMedalInfo));
            message.text = (message.text == null ? "" : message.text) + NOTE_ACT_MEDAL;
        }
    }

    private static void put(ChannelMessage message, int priority, MedalBaseEntry medal) {
        HashMap<Integer, MedalBaseEntry> medals = message.medalEntryList.get(priority);
        if (medals == null) {
            medals = new HashMap<>();
            message.medalEntryList.put(priority, medals);
        }
        medals.put(medal.getParserType(), medal);
    }

    private static int toInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
