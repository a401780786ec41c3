// Stand-in for the host app's emotion sticker.
package com.yymobile.core.sticker;

import com.yymobile.core.mobilelive.StickerInfo;

public class EmotionStickerInfo extends StickerInfo {
}
