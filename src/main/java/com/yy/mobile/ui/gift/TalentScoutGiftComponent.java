package com.yy.mobile.ui.gift;

/**
 * 星探模式下的礼物面板（星探模式由 GiftIconViewController 判断后打开）
 */
public class TalentScoutGiftComponent extends GiftComponent {
}
