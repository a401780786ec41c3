// Stand-in for the host app's face sticker.
package com.yymobile.core.mobilelive;

public class StickerInfo {
    public int id;
}
