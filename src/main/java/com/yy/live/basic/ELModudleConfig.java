package com.yy.live.basic;

import com.yy.mobile.util.DontProguardClass;

/**
 * 插件内声明的全部模块
 */
@DontProguardClass
public final class ELModudleConfig {
    public static final class elModules {
        public static final String[] names = {
                "com.yy.live.module.pk.PKModule",
                "com.yy.live.module.anchorInfoCard.AnchorInfoCardModule",
                "com.yy.live.module.richtop.RichTopModule",
                "com.yy.live.module.BigGiftEffectModule.BigGiftEffectModule",
                "com.yy.live.module.webactivity.WebActivityModule",
                "com.yy.live.module.treasure.TreasureModule",
                "com.yy.live.module.luckylist.LuckyListModule",
                "com.yy.live.module.startask.StarTaskModule",
                "com.yy.live.module.streamlight.GiftStreamLightModule",
                "com.yy.live.module.giftdanmu.GiftDanMu",
                "com.yy.live.module.vote.VoteModule",
                "com.yy.live.module.giftmodule.GiftModule",
                "com.yy.live.module.DiamondBroadcastModule.ui.FullSeviceBoradCastModule",
                "com.yy.live.module.tempbroadcast.AllBroadcastModule",
                "com.yy.live.module.chatmodule.ChatModule",
                "com.yy.live.module.turntable.NewTurnTableModule",
                "com.yy.live.module.actMedal.ActMedalModule",
                "com.yy.live.module.privilege.PrivilegeModule",
                "com.yy.live.module.weekstar.WeekStarModule",
                "com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule",
                "com.yy.live.module.webdialog.WebDialogModule",
                "com.yy.live.module.livecloseloop.LiveCloseLoopModule",
                "com.yy.live.module.extend.ExtendLayoutModule",
                "com.yy.live.module.heart.SendHeartModule",
                "com.yy.live.module.plugincentermodule.PluginCenterModule",
                "com.yy.live.module.pullperson.AnswerCardModule",
                "com.yy.live.module.reactnativeAction.RNActionModule",
                "com.yy.live.module.revenue.RevenueModule",
                "com.yy.live.module.weekstar.WeekStarGrabChestModule"
        };
    }
}
