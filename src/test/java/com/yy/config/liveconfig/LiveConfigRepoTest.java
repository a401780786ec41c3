/*
 * Robolectric tests for CacheLiveConfigRepo over a remote repo whose url and type-to-class map are
 * fixed below. In the first test a stub transport records each request url and answers with one
 * JSON document holding a type 1 and a type 2 entry. The tests check parsing into config classes,
 * reuse of a cached list without a new request, and a RuntimeException from requestConfig when no
 * stub transport is installed.
 */
package com.yy.config.liveconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.yy.config.liveconfig.data.ExtensionConfig;
import com.yy.config.liveconfig.data.ModifyInfoGuideConfig;
import com.yy.mobile.http.Request;
import com.yy.mobile.http.RequestManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LiveConfigRepoTest {
    private static final String ANSWER = "{\"code\":0,\"data\":["
            + "{\"type\":1,\"data\":[{\"id\":9,\"title\":\"完善资料\",\"image\":\"http://127.0.0.1/a.png\"}]},"
            + "{\"type\":2,\"leftTopShowTime\":5,\"rightTopShowTime\":6,\"rightBottomShowTime\":7,"
            + "\"data\":[{\"id\":3,\"showPosition\":1}]}]}";

    private final List<String> urls = new ArrayList<>();

    @After
    public void tearDown() {
        // Removes the stub so a later test does not start with it.
        RequestManager.instance().setTransport(null);
    }

    @Test
    public void asksTheRemoteRepoOnceThenAnswersFromTheCache() {
        RequestManager.instance().setTransport(request -> {
            urls.add(request.getUrl());
            ((Request<String>) request).deliverResponse(ANSWER);
        });
        CacheLiveConfigRepo repo = new CacheLiveConfigRepo(new TestRemoteRepo());

        // The type 1 entry's single data item becomes one ModifyInfoGuideConfig, with title and id
        // taken from it.
        List<ModifyInfoGuideConfig> configs = repo.requestConfig(ModifyInfoGuideConfig.class, true).blockingGet();
        assertEquals(1, configs.size());
        assertEquals("完善资料", configs.get(0).getTitle());
        assertEquals(9, configs.get(0).getId());

        // assertSame requires the very same list object back. urls still holding one entry shows
        // that neither call reached the transport.
        assertSame(configs, repo.requestConfig(ModifyInfoGuideConfig.class, true).blockingGet());
        assertSame(configs, repo.requestConfigFromCache(ModifyInfoGuideConfig.class));
        assertEquals(1, urls.size());
        assertTrue(urls.get(0).startsWith("http://127.0.0.1:8080/live/config"));

        // Asking for ExtensionConfig with false sends a second request, so urls grows to 2.
        // showPosition comes from the entry's data item, while the show times come from fields on
        // the type 2 entry itself, for example leftTopShowTime 5 and rightBottomShowTime 7.
        ExtensionConfig extension = repo.requestConfig(ExtensionConfig.class, false).blockingGet().get(0);
        assertEquals(1, extension.getShowPosition());
        assertEquals(5, extension.getTimeConfig().getLeftTopShowTime());
        assertEquals(7, extension.getTimeConfig().getRightBottomShowTime());
        assertEquals(2, urls.size());
    }

    @Test(expected = RuntimeException.class)
    public void failsWhenTheServerIsUnreachable() {
        new CacheLiveConfigRepo(new TestRemoteRepo()).requestConfig(ModifyInfoGuideConfig.class, true).blockingGet();
    }

    private static class TestRemoteRepo extends RemoteLiveConfigRepo {
        @Override
        public String getUrl() {
            return "http://127.0.0.1:8080/live/config";
        }

        @Override
        public Map<Integer, Object> getConfigClsMap() {
            Map<Integer, Object> map = new HashMap<>();
            // Keys match the type fields in ANSWER: 1 maps to ModifyInfoGuideConfig and 2 to
            // ExtensionConfig.
            map.put(1, ModifyInfoGuideConfig.class);
            map.put(2, ExtensionConfig.class);
            return map;
        }
    }
}
