/*
 * Holds placement settings for the stream-light area. These are a point whose x and y hold lock
 * codes for portrait and landscape, an offset margin for each orientation, and a few flags.
 * setPoint and onOrientationChanges apply the code for the current orientation to a two-slot lock
 * array, and isLock answers per area index from the same codes. baseMargin aliases one of the two
 * offset rects, so reset zeroes everything in place.
 */
package com.yy.mobile.ui.streamlight;

import android.graphics.Point;
import android.graphics.Rect;

public class StreamLightProxy {
    /**
     * 是否受礼物ui影响偏移
     */
    private boolean isGiftUIShowNeedOffset = false;
    /**
     * 是否反转礼物队列层
     */
    private boolean reverseOrderStreamlightPos = false;
    /**
     * 是否取消免费礼物流光限制
     */
    private boolean cancleFreeGiftStreamLightLimit = false;

    private boolean isTopPannel = false;

    private boolean isPhoneBottomOrigin = false;

    /**
     * Default 3 in both coordinates means both areas are unlocked in either orientation.
     */
    private Point point = new Point(3, 3);

    /**
     * Refers to the portrait or landscape rect itself, not a copy, so changes through
     * getBaseMargin or reset edit that rect.
     */
    private Rect baseMargin;
    private Rect offsetMarginLandscape = new Rect(0, 0, 0, 0);
    private Rect offsetMarginPortrait = new Rect(0, 0, 0, 0);
    private boolean isLandspace = false;

    /**
     * 0:permitted
     * 1:locked
     */
    private int[] areaStateArray = new int[]{0, 0};

    public StreamLightProxy() {
        this.baseMargin = offsetMarginPortrait;
    }

    public int[] getAreaStateArray() {
        return areaStateArray;
    }

    public void setPoint(Point point) {
        if (point == null) return;
        // The caller's Point object is kept, so reset later writes 3 back into that same object.
        this.point = point;
        if (isLandspace) {
            // landspace
            setAreaStateArray(point.y);
        } else {
            // port
            setAreaStateArray(point.x);
        }
    }

    // 1: lock first area, 2: lock second area, 3: unlock both
    private void setAreaStateArray(int point) {
        // Codes 1 and 2 only ever set a slot. After code 1 and then code 2, both areas stay locked
        // until code 3 or reset; any other code leaves the array untouched.
        if (point == 1) {
            areaStateArray[0] = 1;
        } else if (point == 2) {
            areaStateArray[1] = 1;
        } else if (point == 3) {
            areaStateArray[0] = 0;
            areaStateArray[1] = 0;
        }
    }

    public void reset() {
        areaStateArray[0] = 0;
        areaStateArray[1] = 0;
        offsetMarginLandscape.left = 0;
        offsetMarginLandscape.top = 0;
        offsetMarginLandscape.bottom = 0;
        offsetMarginLandscape.right = 0;
        offsetMarginPortrait.left = 0;
        offsetMarginPortrait.top = 0;
        offsetMarginPortrait.bottom = 0;
        offsetMarginPortrait.right = 0;
        point.x = 3;
        point.y = 3;
        if (baseMargin != null) {
            baseMargin.left = 0;
            baseMargin.top = 0;
            baseMargin.right = 0;
            baseMargin.bottom = 0;
        }
        isGiftUIShowNeedOffset = false;
        reverseOrderStreamlightPos = false;
        cancleFreeGiftStreamLightLimit = false;
    }

    public void onOrientationChanges(boolean landSpace) {
        isLandspace = landSpace;
        if (landSpace) {
            // Rotation applies the other coordinate's code on top of the current array. For
            // example, point (2,1) locks slot 2 in portrait, and after turning to landscape it
            // locks slot 1 as well.
            baseMargin = offsetMarginLandscape;
            setAreaStateArray(point.y);
        } else {
            baseMargin = offsetMarginPortrait;
            setAreaStateArray(point.x);
        }
    }

    public void setOffsetMarginLandscape(Rect offsetMarginLandscape) {
        // Also makes the new rect the base margin, whatever the current orientation; the portrait
        // setter does the same.
        this.offsetMarginLandscape = offsetMarginLandscape;
        this.baseMargin = offsetMarginLandscape;
    }

    public void setOffsetMarginPortrait(Rect offsetMarginPortrait) {
        if (offsetMarginPortrait == null) {
            return;
        }
        this.offsetMarginPortrait = offsetMarginPortrait;
        this.baseMargin = offsetMarginPortrait;
    }

    public Rect getBaseMargin() {
        return baseMargin;
    }

    /**
     * true  is lock the area
     */
    public boolean isLock(int inedx) {
        // The index starts at 1. With point (2,3) in portrait, isLock(1) returns false, and
        // isLock(2) returns true and marks slot 2. In landscape both return false because y is 3,
        // and that path also clears the slot for index 2.
        if (point == null) return false;
        if (point.x == 3 && !isLandspace ||
                (point.y == 3 && isLandspace)) {
            if (inedx > 1 && inedx <= areaStateArray.length) {
                areaStateArray[inedx - 1] = 0;
            }
            return false;
        }
        if (point.x == 1 && inedx == 1 && !isLandspace ||
                (point.y == 1 && inedx == 1 && isLandspace)) {
            areaStateArray[0] = 1;
            return true;
        }
        if (point.x == 2 && inedx == 2 && !isLandspace ||
                (point.y == 2 && inedx == 2 && isLandspace)) {
            areaStateArray[1] = 1;
            return true;
        }
        return false;
    }


    public boolean isGiftUIShowNeedOffset() {
        return isGiftUIShowNeedOffset;
    }

    public void setGiftUIShowNeedOffset(boolean giftUIShowNeedOffset) {
        isGiftUIShowNeedOffset = giftUIShowNeedOffset;
    }

    public boolean isReverseOrderStreamlightPos() {
        return reverseOrderStreamlightPos;
    }

    public void setReverseOrderStreamlightPos(boolean reverseOrderStreamlightPos) {
        this.reverseOrderStreamlightPos = reverseOrderStreamlightPos;
    }

    public boolean isCancleFreeGiftStreamLightLimit() {
        return cancleFreeGiftStreamLightLimit;
    }

    public void setCancleFreeGiftStreamLightLimit(boolean cancleFreeGiftStreamLightLimit) {
        this.cancleFreeGiftStreamLightLimit = cancleFreeGiftStreamLightLimit;
    }

    public boolean isTopPannel() {
        return isTopPannel;
    }

    public void setTopPannel(boolean topPannel) {
        isTopPannel = topPannel;
    }

    public boolean isPhoneBottomOrigin() {
        return isPhoneBottomOrigin;
    }

    public void setPhoneBottomOrigin(boolean phoneBottomOrigin) {
        isPhoneBottomOrigin = phoneBottomOrigin;
    }
}
