// Stand-in for the host app's sticker core: where downloaded emotion stickers are kept.
package com.yymobile.core.sticker;

import java.io.File;

public class MobileLiveStickerCoreImpl {
    public static final String EMOTION_STICKER_PATH =
            System.getProperty("java.io.tmpdir") + File.separator + "yymobile" + File.separator + "emotion_sticker";
}
