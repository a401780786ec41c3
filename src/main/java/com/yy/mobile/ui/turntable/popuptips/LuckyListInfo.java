package com.yy.mobile.ui.turntable.popuptips;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Who grabbed the gifts of a turntable treasure box: the sender, how many got some,
 * the gift, and one map per grabber ("uid", "nick_name", "grab_val").
 */
public class LuckyListInfo implements Serializable {
    public String sender;
    public String personNum;
    public String giftId;
    public String giftType;
    public List<Map<String, String>> luckylistItemInfo = new ArrayList<>();
}
