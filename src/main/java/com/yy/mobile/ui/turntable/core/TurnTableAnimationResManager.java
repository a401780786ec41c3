package com.yy.mobile.ui.turntable.core;

import com.yy.mobile.config.BasicConfig;

import java.io.File;

/**
 * Where the turntable's big-gift effects (one SVGA per gift type) are kept on this device.
 */
public class TurnTableAnimationResManager {
    private static final String EFFECT_DIR = "turntable_effect";
    private static final TurnTableAnimationResManager INSTANCE = new TurnTableAnimationResManager();
    private File mRootDir;

    public static TurnTableAnimationResManager getInstance() {
        return INSTANCE;
    }

    /** Puts the effects under the app's root folder (called once when the plugin starts). */
    public void setTurnTableEffectResRootDir() {
        File root = BasicConfig.getInstance().getRootDir();
        mRootDir = root == null ? null : new File(root, EFFECT_DIR);
    }

    public File getTurnTableEffectResRootDir() {
        return mRootDir;
    }

    /** The SVGA file of the gift type's effect, or null when it is not on this device. */
    public String getTurnTableGiftUrl(String giftType) {
        if (mRootDir == null || giftType == null) {
            return null;
        }
        File file = new File(mRootDir, giftType + ".svga");
        return file.exists() ? file.getAbsolutePath() : null;
    }
}
