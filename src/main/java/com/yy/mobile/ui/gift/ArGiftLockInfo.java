/*
 * A mutable pair of an unlocked tier and that tier's gift count, with plain getters and setters
 * and no range checks.
 */
package com.yy.mobile.ui.gift;

/**
 * AR礼物的解锁信息：已解锁的档位与该档位的礼物数量
 */
public class ArGiftLockInfo {
    private int lockLevel;
    private int levelGiftSetNum;

    public ArGiftLockInfo(int lockLevel, int levelGiftSetNum) {
        this.lockLevel = lockLevel;
        this.levelGiftSetNum = levelGiftSetNum;
    }

    public int getLockLevel() {
        return lockLevel;
    }

    public void setLockLevel(int lockLevel) {
        this.lockLevel = lockLevel;
    }

    public int getLevelGiftSetNum() {
        return levelGiftSetNum;
    }

    public void setLevelGiftSetNum(int levelGiftSetNum) {
        this.levelGiftSetNum = levelGiftSetNum;
    }
}
