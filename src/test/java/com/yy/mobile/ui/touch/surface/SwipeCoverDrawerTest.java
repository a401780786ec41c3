/*
 * Draws the swipe surface's cover bitmaps onto an off-screen canvas and reads pixel colors back.
 * The drawer gets a screen-sized blue next bitmap and a red previous bitmap. A position at half
 * the height with the value 2 must paint blue at the top and leave the bottom transparent. The
 * value 1 must paint red at the bottom and leave the top transparent. After hideCover the drawer
 * reports no current position.
 */
package com.yy.mobile.ui.touch.surface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import tv.athena.util.common.ScreenUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwipeCoverDrawerTest {
    /**
     * A bitmap sized like the screen and filled with one color, so it covers the whole canvas.
     */
    private static Bitmap filled(int color) {
        Bitmap bitmap = Bitmap.createBitmap(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(),
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void upDragDrawsTheNextRoomsCoverDownDragThePreviousOne() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SwipeSurfaceView surface = new SwipeSurfaceView(activity);
        SwipeCoverDrawer drawer = surface.getDrawer();
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        drawer.setWidthHeight(width, height);
        drawer.nextBitmap(filled(Color.BLUE));
        drawer.prevBitmap(filled(Color.RED));
        Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);

        // Half the screen height with the value 2: pixel (1,1) near the top must be blue, while
        // (1, height-2) near the bottom stays transparent.
        CoverPosInfo up = new CoverPosInfo(height / 2f, 2);
        drawer.drawCover(canvas, up);

        assertEquals(up, drawer.getCurrentPos());
        assertEquals(Color.BLUE, screen.getPixel(1, 1));
        assertEquals(Color.TRANSPARENT, screen.getPixel(1, height - 2));

        drawer.hideCover(canvas);
        drawer.drawCover(canvas, new CoverPosInfo(height / 2f, 1));

        assertEquals(Color.RED, screen.getPixel(1, height - 2));
        assertEquals(Color.TRANSPARENT, screen.getPixel(1, 1));

        drawer.hideCover(canvas);
        assertNull(drawer.getCurrentPos());
    }
}
