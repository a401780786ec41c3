/*
 * Checks that a chat message appended through the danmu util reaches the canvas view on the line
 * marked true in the status map, then moves left as the view's clock advances.
 */
package com.yy.live.module.giftdanmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.danmucanvas.view.DanmuViewCanvas;
import com.yymobile.core.channel.ChannelMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveDanMuUtilTest {
    @Test
    public void appendedDanmuFliesRightToLeftOnAFreeLine() {
        DanmuViewCanvas view = new DanmuViewCanvas(RuntimeEnvironment.getApplication());
        view.setScreenWidth(1000);
        view.setLines(3);
        view.setOpenView();
        // The util comes from a static getInstance, so the view and open state set here are reset
        // at the end and do not carry into other tests.
        LiveDanMuUtil util = LiveDanMuUtil.getInstance();
        util.setDanmuView(view);
        util.open(true);
        ChannelMessage msg = new ChannelMessage();
        msg.uid = 7;
        msg.nickname = "小明";
        msg.text = "主播好棒";
        util.appendDanmu(msg, RuntimeEnvironment.getApplication());

        HashMap<Integer, Boolean> lines = new HashMap<>();
        lines.put(0, false);
        lines.put(1, true);
        lines.put(2, false);
        util.getDanmuOpenStatus(1).getGunPower(lines);

        List<BaseDanmaku> shown = view.getDanmakus();
        assertEquals(1, shown.size());
        assertEquals("主播好棒", shown.get(0).content);
        assertEquals(1, shown.get(0).index);
        // step(0) fixes a starting left before step(1000) advances the view; a smaller left
        // afterwards shows right-to-left motion.
        view.step(0);
        float start = shown.get(0).getLeft();
        view.step(1000);
        assertTrue(shown.get(0).getLeft() < start);
        assertTrue(shown.get(0).getTop() > 0);
        util.open(false);
        util.setDanmuView(null);
        view.onDestory();
    }
}
