/*
 * Registers handlers under the "MobileLive" authority for the Uid, PreViewPage, Descant and Pure
 * paths. The Uid, PreViewPage and Pure handlers take their INavParam from getParam and do their
 * work through the activity's runOnUiThread. The Uid route joins directly when the query carries a
 * positive sid. Otherwise it asks PersonInfoHandlerApi for the anchor's EntUserInfo and picks a
 * room from the reply passed to onRetrieve. Screens other than the live room are opened through
 * NavigationUtilApi, fetched from CoreApiManager.
 */
package com.yy.mobile.ui.utils.rest;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.ylink.bridge.coreapi.PersonInfoHandlerApi;
import com.yymobile.core.live.LiveCore.JoinChannelIntent;
import com.yymobile.core.profile.EntUserInfo;

import java.util.ArrayList;
import java.util.List;

public class MobileLiveApiList implements IRestApiList {
    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> list = new ArrayList<>();
        list.add(gotoMobileLive());
        list.add(gotoMobileLivePreViewPage());
        list.add(gotoMobileLiveDescant());
        list.add(gotoPureReplay());
        return list;
    }

    /**
     * 跳转到主播的直播间
     */
    public IRestApiEx gotoMobileLive() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "MobileLive";
            }

            @Override
            public String getPath() {
                return "Uid/*";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                final Uri uri = param.uri;
                List<String> list = uri.getPathSegments();
                // The uid is parsed before the hop to the UI thread, from segment 1 of Uid/<uid>;
                // for example MobileLive/Uid/5566 gives 5566. This happens outside the try below,
                // so a URI lacking that segment throws in the caller.
                final long uid = StringUtils.safeParseLong(list.get(1));
                param.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any Throwable raised while this block runs is logged instead of
                        // propagating on the UI thread.
                        try {
                            String tpl = uri.getQueryParameter("tpl");
                            long sid = StringUtils.safeParseLong(uri.getQueryParameter("sid"));
                            long ssid = StringUtils.safeParseLong(uri.getQueryParameter("ssid"));
                            String token = uri.getQueryParameter("token");
                            // A positive query sid joins at once; the profile lookup happens only
                            // when sid is not positive and uid is positive. For example sid 0 with
                            // uid 5566 goes to the lookup, while sid 0 with uid 0 takes the else
                            // branch and joins with sid 0.
                            if (sid <= 0 && uid > 0) {
                                // 没有sid时先查询主播信息再进入直播间
                                ((PersonInfoHandlerApi) CoreApiManager.getInstance().getApi(
                                        PersonInfoHandlerApi.class)).requestEntUserInfo(uid, new PersonInfoHandlerApi.EntInfoListener() {
                                    @Override
                                    public void onRetrieve(EntUserInfo info) {
                                        long topSid = 0, subSid = 0;
                                        if (info != null) {
                                            // A reply for a different uid is dropped, so the join
                                            // only happens for the anchor that was asked for.
                                            if (uid != info.uid)
                                                return;
                                            // Rooms are tried in order. First come topId and subId
                                            // when isLiving is 1 and topId is positive, then
                                            // roomIdLong for both ids, then the parsed signChLong
                                            // for both. For example isLiving 0, roomIdLong 0 and
                                            // signChLong "888" join 888/888.
                                            if (info.isLiving == 1 && info.topId > 0) {
                                                topSid = info.topId;
                                                subSid = info.subId;
                                            } else if (info.roomIdLong > 0) {
                                                topSid = info.roomIdLong;
                                                subSid = info.roomIdLong;
                                            } else if (StringUtils.safeParseLong(info.signChLong) > 0) {
                                                topSid = StringUtils.safeParseLong(info.signChLong);
                                                subSid = StringUtils.safeParseLong(info.signChLong);
                                            }
                                            // When no room is usable, debuggable builds throw
                                            // while other builds only log. A null info skips all
                                            // of this and does nothing.
                                            if (topSid <= 0) {
                                                if (BasicConfig.getInstance().isDebuggable()) {
                                                    throw new IllegalArgumentException("进入直播间缺少了sid");
                                                } else {
                                                    MLog.error("MobileLiveApiList", "进入直播间缺少了sid");
                                                }
                                            } else {
                                                // The lookup path sets the anchor uid and source
                                                // "90001" but does not pass the tpl or token read
                                                // from the query.
                                                JoinChannelIntent.instance(topSid, subSid).anchorUid(uid).src("90001").build().joinChannel(param.context);
                                            }
                                        }
                                    }
                                });
                            } else {
                                // The direct path passes the query sid and ssid as given, along
                                // with the template and token.
                                JoinChannelIntent.instance(sid, ssid).anchorUid(uid).src("90001")
                                        .templateId(tpl)
                                        .token(token)
                                        .build().joinChannel(param.context);
                            }
                        } catch (Throwable e) {
                            MLog.error("MobileLiveApiList", "gotoMobileLive error !", e);
                        }
                    }
                });
            }
        };
    }

    public IRestApiEx gotoMobileLiveDescant() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "MobileLive";
            }

            @Override
            public String getPath() {
                return "Descant/*/*";
            }

            @Override
            public void run() {
            }
        };
    }

    public IRestApiEx gotoPureReplay() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "MobileLive";
            }

            @Override
            public String getPath() {
                return "Pure";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                // The handler returns early without an activity, since both the thread hop and the
                // player launch go through it.
                if (null == param.context) {
                    return;
                }
                final Uri uri = param.uri;
                // mediaUri is passed to the player as read; when the parameter is absent,
                // getQueryParameter yields null.
                final String videoUrl = uri.getQueryParameter("mediaUri");
                MLog.info("MobileLiveApiList", "gotoPureReplay->url:" + videoUrl);
                param.context.runOnUiThread(new Runnable() {

                    @Override
                    @SuppressLint("BadNavigation")
                    public void run() {
                        // Network availability is checked when the Runnable runs; when offline, a
                        // toast is shown instead of opening the replay.
                        if (NetworkUtils.isNetworkAvailable(param.context)) {

                            /**回放*/
                            CoreApiManager.getInstance().getApi(NavigationUtilApi.class)
                                    .toPurePlayVideo(param.context, videoUrl);

                        } else {
                            Toast.makeText(param.context, "网络不给力", 0).show();
                        }
                    }
                });
            }
        };
    }

    /*
     * 开播预览页面
     */
    public IRestApiEx gotoMobileLivePreViewPage() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "MobileLive";
            }

            @Override
            public String getPath() {
                return "PreViewPage";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                // Opens the camera preview screen from the calling activity; the URI is not read.
                param.context.runOnUiThread(new Runnable() {
                    @SuppressLint("BadNavigation")
                    @Override
                    public void run() {
                        MLog.info("MobileLiveApiList", "startMobileLive from MobileLiveApiList");
                        CoreApiManager.getInstance().getApi(NavigationUtilApi.class)
                                .toCameraPerviewActivity(param.context);
                    }
                });
            }
        };
    }


}
