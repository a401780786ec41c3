/*
 * Builds a VideoPlayerView with external storage mounted and checks its player setup: a cache
 * directory ending in /teldafen/video/cache/ and alpha-mp4 mode. It checks that play sets the URL
 * but leaves the view hidden, that the view shows only once the player state turns to playing,
 * that a position update reaches onPlayProgress, and that completion hides the view and calls
 * onPlayCompletion.
 */
package com.yy.transvodplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import com.yy.transvod.player.VodPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {

    @After
    public void tearDown() {
        // Sets the storage state back to removed so the mounted state set in the test does not
        // carry on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    }

    @Test
    public void theAlphaVideoShowsWhilePlayingReportsProgressAndHidesWhenDone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        VideoPlayerView view = new VideoPlayerView(RuntimeEnvironment.getApplication());
        assertEquals(View.GONE, view.getVisibility());
        assertTrue(view.mVodPlayer.getOptions().cacheDirectory.endsWith("/teldafen/video/cache/"));
        assertTrue(view.mVodPlayer.isSpecialMp4WithAlpha());
        List<String> heard = new ArrayList<>();
        view.setListener(new PlayerListener() {
            @Override
            public void onPlayProgress(long playTime) {
                heard.add("progress " + playTime);
            }

            @Override
            public void onPlayCompletion() {
                heard.add("done");
            }
        });

        view.play("http://127.0.0.1:8080/gift.mp4", 2);
        assertEquals("http://127.0.0.1:8080/gift.mp4", view.mVodPlayer.getDataSource().getUrl());
        // Calling play alone does not show the view; only the later playing state does.
        assertEquals(View.GONE, view.getVisibility());
        view.mVodPlayer.updateState(VodPlayer.STATE_PLAYING);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.mVodPlayer.updatePosition(1500);
        view.mVodPlayer.complete();
        assertEquals(View.GONE, view.getVisibility());
        // The listener saw the 1500 ms progress first and completion after it.
        assertEquals("[progress 1500, done]", heard.toString());
    }
}
