/*
 * Builds the set of modules hosted by the LiveComponent screen. createModules takes the
 * component's fully qualified class name as its key. For that key only, it returns one new
 * instance of each listed module, keyed by the module's fully qualified class name. Any other key
 * yields an empty map.
 */
package com.yy.live.livetemplate;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.yy.live.module.BigGiftEffectModule.BigGiftEffectModule;
import com.yy.live.module.DiamondBroadcastModule.ui.FullSeviceBoradCastModule;
import com.yy.live.module.actMedal.ActMedalModule;
import com.yy.live.module.anchorInfoCard.AnchorInfoCardModule;
import com.yy.live.module.chatmodule.ChatModule;
import com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule;
import com.yy.live.module.giftdanmu.GiftDanMu;
import com.yy.live.module.giftmodule.GiftModule;
import com.yy.live.module.livecloseloop.LiveCloseLoopModule;
import com.yy.live.module.luckylist.LuckyListModule;
import com.yy.live.module.pk.PKModule;
import com.yy.live.module.privilege.PrivilegeModule;
import com.yy.live.module.richtop.RichTopModule;
import com.yy.live.module.startask.StarTaskModule;
import com.yy.live.module.streamlight.GiftStreamLightModule;
import com.yy.live.module.tempbroadcast.AllBroadcastModule;
import com.yy.live.module.treasure.TreasureModule;
import com.yy.live.module.turntable.NewTurnTableModule;
import com.yy.live.module.vote.VoteModule;
import com.yy.live.module.webactivity.WebActivityModule;
import com.yy.live.module.webdialog.WebDialogModule;
import com.yy.live.module.weekstar.WeekStarModule;
import com.yy.mobile.util.DontProguardClass;

import java.util.LinkedHashMap;

@DontProguardClass
public final class LiveComponent$$ELModulesFactory {
  /**
   * key must not be null, since key.equals is called on it directly. Each call creates fresh
   * module objects, so two calls never share instances.
   */
  public static LinkedHashMap<String, IEntModule> createModules(String key) {
    // LinkedHashMap keeps insertion order, so iterating the result visits modules in the order
    // they are put below; moving a line changes that order.
    LinkedHashMap<String, IEntModule> list = new LinkedHashMap<>();
    // Exact, case-sensitive match on the full class name; a short name without the package gets an
    // empty map, not an error.
    if(key.equals("com.yy.live.livetemplate.LiveComponent")) {
         // Each key repeats the module's package and class name, so lookups must use that full
         // form; 22 modules are added in total.
         list.put("com.yy.live.module.pk.PKModule", new PKModule());
        list.put("com.yy.live.module.anchorInfoCard.AnchorInfoCardModule", new AnchorInfoCardModule());
        list.put("com.yy.live.module.richtop.RichTopModule", new RichTopModule());
        list.put("com.yy.live.module.BigGiftEffectModule.BigGiftEffectModule", new BigGiftEffectModule());
        list.put("com.yy.live.module.webactivity.WebActivityModule", new WebActivityModule());
        list.put("com.yy.live.module.treasure.TreasureModule", new TreasureModule());
        list.put("com.yy.live.module.luckylist.LuckyListModule", new LuckyListModule());
        list.put("com.yy.live.module.startask.StarTaskModule", new StarTaskModule());
        list.put("com.yy.live.module.streamlight.GiftStreamLightModule", new GiftStreamLightModule());
        list.put("com.yy.live.module.giftdanmu.GiftDanMu", new GiftDanMu());
        list.put("com.yy.live.module.vote.VoteModule", new VoteModule());
        list.put("com.yy.live.module.giftmodule.GiftModule", new GiftModule());
        list.put("com.yy.live.module.DiamondBroadcastModule.ui.FullSeviceBoradCastModule", new FullSeviceBoradCastModule());
        list.put("com.yy.live.module.tempbroadcast.AllBroadcastModule", new AllBroadcastModule());
        list.put("com.yy.live.module.chatmodule.ChatModule", new ChatModule());
        list.put("com.yy.live.module.turntable.NewTurnTableModule", new NewTurnTableModule());
        list.put("com.yy.live.module.actMedal.ActMedalModule", new ActMedalModule());
        list.put("com.yy.live.module.privilege.PrivilegeModule", new PrivilegeModule());
        list.put("com.yy.live.module.weekstar.WeekStarModule", new WeekStarModule());
        list.put("com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule", new CommonFuncNoticeModule());
        list.put("com.yy.live.module.webdialog.WebDialogModule", new WebDialogModule());
        list.put("com.yy.live.module.livecloseloop.LiveCloseLoopModule", new LiveCloseLoopModule());

    }
    // The map is new per call and owned by the caller.
    return list;
  }
}
