/*
 * Shows channel chat as bullet-comment danmaku by taking messages from the ICommonScreenCore
 * caches and handing them to tanmuView. Registration with the screen core follows shouldDanmuShow
 * when the view is set up, on each orientation change and on resume. Pause stops receiving and
 * clears the chat cache, and destroying the view also unregisters. The view reports which danmaku
 * levels are open through generalDanmuOpenStatus. In each report, the callback walks the levels
 * from highest to lowest and sends at most one message per open level. It stops at the first level
 * that is already busy.
 */
package com.yy.mobile.ui.basicgunview;

import android.os.Bundle;
import android.view.View;

import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.richtext.ChannelTicketFilter;
import com.yy.mobile.richtext.YGroupTicketFilter;
import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.GunPlaneTicketPowder;
import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuOpenStatus;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.commomscreen.ICommonScreenCore;

import java.util.HashMap;

public class BaseChannelDanMuComponent extends BaseDanMuComponent {

    /**
     * Null until onCreate. initView, the callback and switchShowDanmuStatus use it without a null
     * check, so they depend on onCreate having run first.
     */
    public ICommonScreenCore screenCore;

    public static BaseChannelDanMuComponent newInstance(){
        return new BaseChannelDanMuComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info("BaseChannelDanMuComponent", "onCreate");
        screenCore = ICoreManagerBase.getCore(ICommonScreenCore.class);
    }

    @Override
    public void initView() {
        super.initView();
        // Clears stale chat before registering and querying, so the first callback only draws
        // messages that arrive afterwards.
        screenCore.clearChatCacheList();
        initDataCore();
        // Hands the callback to the view, which reports open levels back through getGunPower.
        tanmuView.queryDanmuOpenStatus(generalDanmuOpenStatus);
    }

    @Override
    protected void doBgShow(boolean bgShow) {
        mViewBg.setVisibility(bgShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onLandscape() {
        // Each orientation change re-checks shouldDanmuShow and registers or unregisters to match.
        initDataCore();
    }

    @Override
    protected void onPortrait() {
        initDataCore();
    }

    /**
     * When danmaku should show, it registers and starts receiving. Otherwise it unregisters, stops
     * receiving and clears the cache, so no backlog bursts out when showing resumes.
     */
    protected void initDataCore() {
        if (screenCore != null) {
            if (shouldDanmuShow()) {
                screenCore.addClient();
                screenCore.onReceiveStatus(true);
            } else {
                screenCore.removeClient();
                screenCore.onReceiveStatus(false);
                screenCore.clearChatCacheList();
            }
        }
    }

    @Override
    protected boolean doSuperJoinChannelSuccess() {
        return true;
    }

    @Override
    protected void initJoinChannelSuccess() {
        // Runs the open-status query again after joining a channel. The null check covers the case
        // where the view does not exist yet.
        if (tanmuView != null) {
            tanmuView.queryDanmuOpenStatus(generalDanmuOpenStatus);
        }
    }




    private IDanmuOpenStatus generalDanmuOpenStatus = new IDanmuOpenStatus() {
        @SuppressWarnings("unchecked")
        @Override
        public void getGunPower(final HashMap<Integer, Boolean> danmuOpenStatusMap) {
            // Does nothing while receiving is off or danmaku is disabled in the configuration.
            if (!screenCore.getReceiveStatus() || !LiveDanMuUtil.getInstance().isDanmuEnabled()) { //弹幕配置
                return;
            }
            if (danmuOpenStatusMap == null) { //查询打开弹幕结果为空
                return;
            }
            try {
                // Walks from the highest level down. It reads keys 0 to size-1, so the map is
                // expected to hold each level index. Any Throwable in the loop is logged and ends
                // this pass.
                for (int i = danmuOpenStatusMap.size() - 1; i >= 0; i--) {
                    if (danmuOpenStatusMap.get(i)) { //正在使用某等级弹幕
                        if (tanmuView.getLevelMap() == null) { //当前显示的弹幕消息为空
                            break;
                        }
                        // A level that already shows more than one message stops the whole pass,
                        // including all lower levels.
                        if ((tanmuView.getLevelMap().size() > i) && (tanmuView.getLevelMap().get(i) > 1)) { //当前同级显示弹幕

                            break;
                        }
                        // Only the highest level takes the user's own messages, and it prefers
                        // them over the general chat cache.
                        if (i == danmuOpenStatusMap.size() - 1) { //当前开启到最大等级弹幕
                            if (screenCore.getMineMessageCache() != null && (screenCore.getMineMessageCache().size() > 0)) {
                                ChannelMessage channelMessage = screenCore.getMineMessageCache().poll();
                                if (channelMessage == null || channelMessage.text == null || channelMessage.nickname == null) {
                                    continue;
                                }
                                // Nicknames are cut to at most 7 characters.
                                if (channelMessage.nickname.length()>=7){
                                    channelMessage.nickname =  channelMessage.nickname.substring(0,7);
                                }
                                // Ticket messages are parsed and shown as GunPlaneTicketPowder
                                // carrying the channel sid and subSid. Own messages pass the login
                                // uid, while others pass -1L.
                                if (ChannelTicketFilter.isChannelTicketMessage(channelMessage.text) || YGroupTicketFilter.isYGroupTicketMessage(channelMessage.text)) {  //过滤飞机票
                                    parsePlaneTicket(channelMessage.text);  //保存飞机票的机票
                                    GunPlaneTicketPowder newPower = new GunPlaneTicketPowder(channelMessage.uid, channelMessage.text, channelMessage.nickname, sid, subSid, LoginUtil.getUid());
                                    newPower.createPowertoShell(getActivity());
                                    tanmuView.sendGunPower(newPower, i);
                                } else {
                                    // A 35-character own message becomes its first 30 characters
                                    // plus "...".
                                    if (channelMessage.text.length() > 30) {
                                        channelMessage.text = channelMessage.text.substring(0, 30) + "...";
                                    }
                                    GunNewPower newPower = new GunNewPower(channelMessage.uid, channelMessage.text, LoginUtil.getUid());
                                    newPower.nickName = channelMessage.nickname;
                                    newPower.createPowertoShell(getActivity());
                                    tanmuView.sendGunPower(newPower, i);
                                }

                            } else if (screenCore.getChatCacheList() != null && (screenCore.getChatCacheList().size() > 0)) {
                                ChannelMessage channelMessage = screenCore.getChatCacheList().poll();
                                if (channelMessage == null || channelMessage.text == null || channelMessage.nickname == null) {
                                    continue;
                                }
                                if (channelMessage.nickname.length()>=7){
                                    channelMessage.nickname =  channelMessage.nickname.substring(0,7);
                                }
                                if (ChannelTicketFilter.isChannelTicketMessage(channelMessage.text) || YGroupTicketFilter.isYGroupTicketMessage(channelMessage.text)) {  //过滤飞机票
                                    parsePlaneTicket(channelMessage.text);  //保存飞机票的机票
                                    GunPlaneTicketPowder newPower = new GunPlaneTicketPowder(channelMessage.uid, channelMessage.text, channelMessage.nickname, sid, subSid, -1L);
                                    newPower.nickName = channelMessage.nickname;
                                    newPower.createPowertoShell(getActivity());
                                    tanmuView.sendGunPower(newPower, i);
                                } else {
                                    // Others' text is cut only above 31 characters, so a
                                    // 31-character message stays whole, and a 32-character one
                                    // becomes 30 characters plus "...".
                                    if (channelMessage.text.length() > 31) {
                                        channelMessage.text = channelMessage.text.substring(0, 30) + "...";
                                    }
                                    GunNewPower newPower = new GunNewPower(channelMessage.uid, channelMessage.text, -1L);
                                    newPower.nickName = channelMessage.nickname;
                                    newPower.createPowertoShell(getActivity());
                                    tanmuView.sendGunPower(newPower, i);
                                }

                            }
                        } else {
                            // Lower levels draw only from the chat cache. A null or incomplete
                            // message skips to the next lower level.
                            if (screenCore.getChatCacheList() != null && (screenCore.getChatCacheList().size() >= 0)) {
                                ChannelMessage channelMessage = screenCore.getChatCacheList().poll();
                                if (channelMessage == null || channelMessage.text == null || channelMessage.nickname == null) {
                                    continue;
                                }
                                if (channelMessage.nickname.length()>7){
                                    channelMessage.nickname =  channelMessage.nickname.substring(0,7);
                                }
                                if (ChannelTicketFilter.isChannelTicketMessage(channelMessage.text) || YGroupTicketFilter.isYGroupTicketMessage(channelMessage.text)) {  //过滤飞机票
                                    parsePlaneTicket(channelMessage.text);  //保存飞机票的机票
                                    GunPlaneTicketPowder newPower = new GunPlaneTicketPowder(channelMessage.uid, channelMessage.text, channelMessage.nickname, sid, subSid, -1L);
                                    newPower.nickName = channelMessage.nickname;
                                    newPower.createPowertoShell(getActivity());
                                    tanmuView.sendGunPower(newPower, i);
                                } else {
                                    if (channelMessage.text.length() > 31) {
                                        channelMessage.text = channelMessage.text.substring(0, 30) + "...";
                                    }
                                    GunNewPower newPower = new GunNewPower(channelMessage.uid, channelMessage.text, -1L);
                                    newPower.nickName = channelMessage.nickname;
                                    newPower.createPowertoShell(getActivity());
                                    tanmuView.sendGunPower(newPower, i);
                                }

                            }
                        }
                    }
                }
            } catch (Throwable throwable) {
                MLog.error("BaseChannelDanMuComponent", throwable);
            }

        }
    };

    @Override
    protected boolean isReplayDanmuConfig() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again only when danmaku should show. A null screenCore is skipped here, unlike
        // in initView.
        if (shouldDanmuShow() && screenCore != null) {
            screenCore.addClient();
            screenCore.onReceiveStatus(true);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (screenCore != null) {
            // Stops receiving and clears the cache but stays registered; onResume or initDataCore
            // restores receiving.
            screenCore.onReceiveStatus(false);
            //清空聊天缓存
            screenCore.clearChatCacheList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fully unregisters, matching the addClient calls in initDataCore and onResume.
        if (screenCore != null) {
            screenCore.onReceiveStatus(false);
            screenCore.removeClient();
            screenCore.clearChatCacheList();
        }
    }

    @Override
    public void switchShowDanmuStatus(boolean isOpen) {
       // Opening clears the cached chat before the base class switches, so messages queued while
       // danmaku was closed are not replayed.
       if (isOpen){
           screenCore.clearChatCacheList();
       }
       super.switchShowDanmuStatus(isOpen);
    }
}
