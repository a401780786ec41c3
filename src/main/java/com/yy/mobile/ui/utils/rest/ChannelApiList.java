/*
 * Registers navigation handlers under the "Channel" authority that turn a link URI into a channel
 * join request. getList builds a fresh list of three handlers on each call: one with the sid as
 * the first path segment, one with sid and ssid as path segments after "Live", and one with sid
 * and ssid in the query string under "Live". Each handler takes its INavParam from getParam and
 * moves to the activity's UI thread. There it parses the ids with StringUtils.safeParseLong and
 * builds a JoinChannelIntent carrying the template, token and biz query values, then calls
 * joinChannel on that activity.
 */
package com.yy.mobile.ui.utils.rest;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.live.LiveCore.JoinChannelIntent;

import java.util.ArrayList;
import java.util.List;

public class ChannelApiList implements IRestApiList {
    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> list = new ArrayList<>();
        list.add(gotoChannel());
        list.add(gotoSubChannel());
        list.add(gotoSubChannelV2());
        return list;
    }

    /**
     * 进入直播间，sid在路径中
     */
    @Deprecated
    private IRestApiEx gotoChannel() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "Channel";
            }

            @Override
            public String getPath() {
                return "#";
            }

            @Override
            public void run() {
                INavParam param = getParam();
                final Activity act = param.context;
                final Uri uri = param.uri;

                // URI parsing and the join both run inside the posted Runnable, so a URI without
                // the expected segment throws on the UI thread rather than in the caller of run.
                act.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Only the top channel id comes from the link; the subchannel is always
                        // passed as 0 and the source tag is fixed to "90002".
                        long sid = StringUtils.safeParseLong(uri.getPathSegments().get(0));
                        String token = uri.getQueryParameter("token");
                        String tpl = uri.getQueryParameter("tpl");
                        String biz = uri.getQueryParameter("biz");
                        JoinChannelIntent.instance(sid, 0).templateId(tpl).src("90002").token(token).biz(biz).build().joinChannel(act);
                    }
                });
            }
        };
    }

    /**
     * 进入直播间，带topsid和subsid
     */
    private IRestApiEx gotoSubChannelV2() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "Channel";
            }

            @Override
            public String getPath() {
                return "Live";
            }

            @Override
            public void run() {
                INavParam param = getParam();
                final Activity act = param.context;
                final Uri uri = param.uri;

                act.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Unlike the path forms, both ids are query parameters, as in
                        // Channel/Live?sid=123&ssid=456, which yields sid 123 and ssid 456.
                        long sid = StringUtils.safeParseLong(uri.getQueryParameter("sid"));
                        long ssid = StringUtils.safeParseLong(uri.getQueryParameter("ssid"));
                        String tpl = uri.getQueryParameter("tpl");
                        String from = uri.getQueryParameter("from");
                        String token = uri.getQueryParameter("token");
                        String biz = uri.getQueryParameter("biz");
                        String category = uri.getQueryParameter("category");
                        MLog.info("ChannelApiList", "category的值为：" + category);

                        // A missing or empty from value falls back to the source tag "4". For
                        // example ?sid=1&ssid=2 joins with src "4", while adding &from=7 keeps
                        // "7".
                        from = TextUtils.isEmpty(from) ? "4" : from;
                        // This handler alone also forwards the category query value to the join
                        // intent.
                        JoinChannelIntent.instance(sid, ssid).templateId(tpl).src(from).token(token).biz(biz).category(category).build().joinChannel(act);
                    }
                });
            }
        };
    }

    private IRestApiEx gotoSubChannel() {
        // sid和ssid取自路径 Live/sid/ssid
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "Channel";
            }

            @Override
            public String getPath() {
                return "Live/#/#";
            }

            @Override
            public void run() {
                INavParam param = getParam();
                final Activity act = param.context;
                final Uri uri = param.uri;
                act.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        List<String> list = uri.getPathSegments();
                        MLog.info("gotoSubChannel", "[gotoSubChannel] uri = " + uri + " getQuery = " + uri.getQuery());
                        // Segment 0 is the literal "Live", so the ids sit at indexes 1 and 2. For
                        // example Live/100/200 gives sid 100 and ssid 200.
                        long sid = StringUtils.safeParseLong(list.get(1));
                        long ssid = StringUtils.safeParseLong(list.get(2));
                        String tpl = uri.getQueryParameter("tpl");
                        String token = uri.getQueryParameter("token");
                        String biz = uri.getQueryParameter("biz");
                        // No source tag is set here, unlike the other two Channel handlers.
                        JoinChannelIntent.instance(sid, ssid).templateId(tpl).token(token).biz(biz).build().joinChannel(act);
                    }
                });
            }
        };
    }
}
