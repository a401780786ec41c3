// Stand-in for the host app's XML chat-message codec.
package com.yy.mobile.richtext;

import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Format: <msg><txt data=".."/><head url=".."/><user uid=".." noble=".." vulgar=".." knight=".."
//   tlLevel=".." truelove=".." medalId=".." medals="id1,id2"/><cm key=".."><m k="v"/></cm></msg>
public class XmlFilter {
    public static class CreateMedalXmlInfo {
        public String uid;
        public String trueloveMedal;
        public List<String> medalIds;
        public Map<String, List<Map<String, String>>> commonMedals;

        public CreateMedalXmlInfo(String uid, String trueloveMedal, List<String> medalIds) {
            this.uid = uid;
            this.trueloveMedal = trueloveMedal;
            this.medalIds = medalIds;
        }
    }

    public static boolean checkValid(String msg) {
        if (msg == null) return false;
        String s = msg.trim();
        return s.startsWith("<msg>") && s.endsWith("</msg>");
    }

    public static String creatXmlMobileLiveChannelMessage(String text, String headUrl) {
        return "<msg><txt data=\"" + enc(text) + "\"/><head url=\"" + enc(headUrl) + "\"/></msg>";
    }

    public static String creatXmlNobleChannelMessage(String text, CreateMedalXmlInfo info) {
        StringBuilder sb = new StringBuilder("<msg><txt data=\"").append(enc(text)).append("\"/>");
        if (info != null) {
            sb.append("<user uid=\"").append(info.uid).append('"');
            if (info.trueloveMedal != null) sb.append(" truelove=\"").append(enc(info.trueloveMedal)).append('"');
            if (info.medalIds != null) sb.append(" medals=\"").append(enc(TextUtils.join(",", info.medalIds))).append('"');
            sb.append("/>");
            if (info.commonMedals != null) {
                for (Map.Entry<String, List<Map<String, String>>> e : info.commonMedals.entrySet()) {
                    sb.append("<cm key=\"").append(enc(e.getKey())).append("\">");
                    if (e.getValue() != null) {
                        for (Map<String, String> medal : e.getValue()) {
                            sb.append("<m");
                            for (Map.Entry<String, String> a : medal.entrySet()) {
                                sb.append(' ').append(a.getKey()).append("=\"").append(enc(a.getValue())).append('"');
                            }
                            sb.append("/>");
                        }
                    }
                    sb.append("</cm>");
                }
            }
        }
        return sb.append("</msg>").toString();
    }

    /** Parses a message made in the format above; unknown elements are skipped. */
    public static XmlChannelMessage parseNobleChannelMessage(String xml) {
        XmlChannelMessage out = new XmlChannelMessage();
        try {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(new StringReader(xml.trim()));
            List<Map<String, String>> currentMedals = null;
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev != XmlPullParser.START_TAG) continue;
                String name = p.getName();
                if ("txt".equals(name)) {
                    out.text = attr(p, "data", "");
                } else if ("head".equals(name)) {
                    out.headUrl = attr(p, "url", "");
                } else if ("user".equals(name)) {
                    out.uid = parseLong(attr(p, "uid", "0"));
                    out.nobleLevel = (int) parseLong(attr(p, "noble", "0"));
                    out.vulgarLevel = (int) parseLong(attr(p, "vulgar", "0"));
                    out.knightLevel = (int) parseLong(attr(p, "knight", "0"));
                    out.trueLoveLevel = (int) parseLong(attr(p, "tlLevel", "0"));
                    out.medalId = parseLong(attr(p, "medalId", "0"));
                    out.trueloveMedal = attr(p, "truelove", "");
                    String medals = attr(p, "medals", "");
                    if (!medals.isEmpty()) out.medalIds = new ArrayList<>(Arrays.asList(medals.split(",")));
                } else if ("cm".equals(name)) {
                    currentMedals = new ArrayList<>();
                    out.commonMedals.put(attr(p, "key", ""), currentMedals);
                } else if ("m".equals(name) && currentMedals != null) {
                    Map<String, String> medal = new HashMap<>();
                    for (int i = 0; i < p.getAttributeCount(); i++) {
                        medal.put(p.getAttributeName(i), p.getAttributeValue(i));
                    }
                    currentMedals.add(medal);
                }
            }
        } catch (Exception e) {
            if (out.text.isEmpty()) out.text = xml;
        }
        return out;
    }

    private static String attr(XmlPullParser p, String name, String def) {
        String v = p.getAttributeValue(null, name);
        return v == null ? def : v;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String enc(String s) {
        return s == null ? "" : TextUtils.htmlEncode(s);
    }
}
