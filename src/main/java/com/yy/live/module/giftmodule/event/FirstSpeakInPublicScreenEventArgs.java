package com.yy.live.module.giftmodule.event;

/**
 * 用户在本频道第一次在公屏发言.
 */
public class FirstSpeakInPublicScreenEventArgs {
}
