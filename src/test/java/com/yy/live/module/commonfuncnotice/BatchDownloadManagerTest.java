/*
 * Runs BatchDownloadManager against a transport installed on RequestManager that answers without a
 * network. A URL containing "gone" gets a 404 error, and any other URL gets its own download path
 * back as the response. The listener should receive a map from each successful URL to its file in
 * the root directory's comanimres folder, with no entry for the failed one. tearDown removes the
 * transport.
 */
package com.yy.live.module.commonfuncnotice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.DownloadRequest;
import com.yy.mobile.http.Request;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A batch of animation resources downloaded through the host's HTTP layer into the "comanimres" folder. */
@RunWith(RobolectricTestRunner.class)
public class BatchDownloadManagerTest {

    @After
    public void tearDown() {
        RequestManager.instance().setTransport(null);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theListenerGetsTheDownloadedUrlsWithTheirFilesAndNotTheFailedOnes() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        RequestManager.instance().setTransport(request -> {
            // Each request here is a DownloadRequest; its own target path is echoed back as the
            // response body.
            String path = ((DownloadRequest) request).getDownloadFilePath();
            if (request.getUrl().contains("gone")) {
                ((Request<String>) request).deliverError(new RequestError("404"));
            } else {
                ((Request<String>) request).deliverResponse(path);
            }
        });
        CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the listener lambda hand the map out of its scope.
        Map<String, String>[] result = new Map[1];

        new BatchDownloadManager().downLoadFromUrlList(new ArrayList<>(Arrays.asList(
                "http://127.0.0.1:8080/anim/heart.svga", "http://127.0.0.1:8080/anim/gone.svga")), r -> {
            result[0] = r;
            done.countDown();
        });

        // Up to 500 rounds of 10 ms, pumping the main looper each round, since the listener may be
        // called from it.
        for (int i = 0; i < 500 && done.getCount() > 0; i++) {
            done.await(10, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, done.getCount());
        // Only heart.svga succeeds, so the map holds one entry.
        assertEquals(1, result[0].size());
        String file = result[0].get("http://127.0.0.1:8080/anim/heart.svga");
        // heart.svga maps to rootDir/comanimres/heart.svga, the last URL segment inside that
        // folder.
        assertEquals(new File(BasicConfig.getInstance().getRootDir(), "comanimres/heart.svga").getAbsolutePath(), file);
    }
}
