/*
 * Lists, as plain strings, the 29 module classes the plugin declares. Each entry is written as a
 * package suffix followed by the class name.
 */
package com.yy.live.basic;

import com.yy.mobile.util.DontProguardClass;

/**
 * 插件内声明的全部模块（相对 com.yy.live.module 的名字）
 */
@DontProguardClass
public final class ELModudleConfig {
    /**
     * The names live in a nested class, so they are read as ELModudleConfig.elModules.names.
     */
    public static final class elModules {
        /**
         * The compiler checks none of these strings, so a renamed or moved module class must be
         * updated here by hand. The weekstar package appears twice, once for WeekStarModule and
         * once for WeekStarGrabChestModule.
         */
        public static final String[] names = {
                "pk.PKModule",
                "anchorInfoCard.AnchorInfoCardModule",
                "richtop.RichTopModule",
                "BigGiftEffectModule.BigGiftEffectModule",
                "webactivity.WebActivityModule",
                "treasure.TreasureModule",
                "luckylist.LuckyListModule",
                "startask.StarTaskModule",
                "streamlight.GiftStreamLightModule",
                "giftdanmu.GiftDanMu",
                "vote.VoteModule",
                "giftmodule.GiftModule",
                "DiamondBroadcastModule.ui.FullSeviceBoradCastModule",
                "tempbroadcast.AllBroadcastModule",
                "chatmodule.ChatModule",
                "turntable.NewTurnTableModule",
                "actMedal.ActMedalModule",
                "privilege.PrivilegeModule",
                "weekstar.WeekStarModule",
                "commonfuncnotice.CommonFuncNoticeModule",
                "webdialog.WebDialogModule",
                "livecloseloop.LiveCloseLoopModule",
                "extend.ExtendLayoutModule",
                "heart.SendHeartModule",
                "plugincentermodule.PluginCenterModule",
                "pullperson.AnswerCardModule",
                "reactnativeAction.RNActionModule",
                "revenue.RevenueModule",
                "weekstar.WeekStarGrabChestModule"
        };
    }
}
