package com.yy.live.livetemplate;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.yy.live.module.vote.VoteModule;
import com.yy.live.module.weekstar.WeekStarModule;

import java.util.LinkedHashMap;

/**
 * Test-only stand-in for the generated factory in src/main (which needs every area's modules):
 * the same shape, listing the modules that are in the build.
 */
public final class LiveComponent$$ELModulesFactory {
    public static LinkedHashMap<String, IEntModule> createModules(String key) {
        LinkedHashMap<String, IEntModule> list = new LinkedHashMap<>();
        if (key.equals("com.yy.live.livetemplate.LiveComponent")) {
            list.put("com.yy.live.module.vote.VoteModule", new VoteModule());
            list.put("com.yy.live.module.weekstar.WeekStarModule", new WeekStarModule());
        }
        return list;
    }
}
