/*
 * Turns replay records, given as string maps, into ReplayUrlInfo objects, and separately writes
 * bitmaps to JPEG files. parseReplayMapToList copies each map's optional keys into a new
 * ReplayUrlInfo. For VR entries it calls get1200KpsVideoPlayUrl to pick the 1200 kps URL from a
 * JSON array stored in one map value. saveBitmapToSdCard shares no state with the parser. Every
 * method is static, so callers need no instance and no call order.
 */
package com.yy.mobile.ui.mobilelive.replay.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.yy.mobile.ui.mobilelive.replay.bean.ReplayUrlInfo;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplayUtil {

    /**
     * 将回放信息 map 列表解析为 ReplayUrlInfo 列表，解析出错时返回 null
     * @param replayUrlMapInList 回放信息列表
     * @param progamId map 中没有 live_id 时使用的节目 id
     */
    public static List<ReplayUrlInfo> parseReplayMapToList(List<Map<String, String>> replayUrlMapInList,String progamId) {
        // The list's size is read here, outside the try block.
        MLog.info("ReplayUtil","[parseReplayUrlToBean] size =" + replayUrlMapInList.size());

        // A single bad numeric value in any entry ends the whole parse. For example, cid "abc"
        // makes Long.valueOf throw, the catch returns null, and entries that parsed earlier are
        // dropped as well.
        try {
            List<ReplayUrlInfo> replayUrlInfoList = new ArrayList<ReplayUrlInfo>();
            for (int i = 0; i < replayUrlMapInList.size(); i ++) {
                ReplayUrlInfo replayUrlInfo = new ReplayUrlInfo();

                // An absent key leaves the matching field at the value ReplayUrlInfo sets by
                // default. The whole list is rebuilt, one new object per map, in the input's
                // order.
                Map<String, String> replayMap = replayUrlMapInList.get(i);
                if (replayMap.containsKey("cid")) {
                    replayUrlInfo.cid = Long.valueOf(replayMap.get("cid"));
                }
                if (replayMap.containsKey("sid")) {
                    replayUrlInfo.sid = Long.valueOf(replayMap.get("sid"));
                }
                if (replayMap.containsKey("t_begin")) {
                    replayUrlInfo.absoluteStartTime = Long.valueOf(replayMap.get("t_begin"));
                }
                if (replayMap.containsKey("flowflag")) {
                    replayUrlInfo.replayProtocolType = Integer.valueOf(replayMap.get("flowflag"));
                }
                // The count is set only when both keys exist, and it is their sum. For example,
                // ex_viewer "10" and ex_record_viewer "5" give 15.
                if (replayMap.containsKey("ex_viewer") && replayMap.containsKey("ex_record_viewer")) {
                    replayUrlInfo.viewCount = Long.valueOf(replayMap.get("ex_viewer"))
                            + Long.valueOf(replayMap.get("ex_record_viewer"));
                }
                if (replayMap.containsKey("true_uid")) {
                    replayUrlInfo.trueUid = Long.valueOf(replayMap.get("true_uid"));
                }
                if (replayMap.containsKey("uid")) {
                    replayUrlInfo.mOwnerId = Long.valueOf(replayMap.get("uid"));
                }
                if (replayMap.containsKey("store_reason")) {
                    replayUrlInfo.storeReason = replayMap.get("store_reason");
                }

                // This is set with no key check, so a map without video_url gives a null play URL,
                // unless the VR branch below replaces it.
                replayUrlInfo.mPlayUrl = replayMap.get("video_url");

                // live_id takes priority over the caller's program id. The argument is only a
                // fallback for entries that lack the key.
                if (replayMap.containsKey("live_id")) {
                    replayUrlInfo.programId = replayMap.get("live_id");
                }else {
                    replayUrlInfo.programId = progamId;
                }

                if (replayMap.containsKey("title")) {
                    replayUrlInfo.replayTitle = String.valueOf(replayMap.get("title"));
                }

                // Only the exact string "1" turns VR on. Values such as "true" or "01" count as
                // not VR.
                if (replayMap.get("vr") != null && replayMap.get("vr").equals("1")) {
                    replayUrlInfo.isVRPlay = true;
                }else {
                    replayUrlInfo.isVRPlay = false;
                }

                // The normal video_url is kept when the VR array is missing, cannot be parsed, or
                // has no 1200 kps item, because the helper then returns an empty string.
                if (replayUrlInfo.isVRPlay && replayMap.containsKey("vr_pids")) {
                    // VR 回放优先使用 1200kps 的播放地址
                    String playUrl = get1200KpsVideoPlayUrl(replayMap.get("vr_pids"));
                    if (!StringUtils.isEmptyString(playUrl)) {
                        replayUrlInfo.mPlayUrl = playUrl;
                    }
                }

                replayUrlInfoList.add(replayUrlInfo);
            }
            return replayUrlInfoList;
        } catch (Throwable e) {
            MLog.error("ReplayUtil","ex =" + e);
            return null;
        }
    }

    /**
     * 从 json 数组中取出 kps 为 1200 的 url，找不到时返回空串
     */
    private static String get1200KpsVideoPlayUrl(String jsonArray) {
        // Starts as an empty string, so every failure path returns "" rather than null. The caller
        // tests for that emptiness.
        String ret = "";
        if (StringUtils.isEmptyString(jsonArray)) {
            MLog.info("ReplayUtil", "get1200KpsVideoPlayUrl jsonArray is empty");
            return ret;
        }
        try {
            JSONArray videoInfoJsonArray = new JSONArray(jsonArray);
            int arrayLen = videoInfoJsonArray.length();
            MLog.info("ReplayUtil", "get1200KpsVideoPlayUrl array.length():%d", arrayLen);
            for (int i = 0; i < arrayLen; i++) {
                JSONObject videoItem = videoInfoJsonArray.getJSONObject(i);
                // getInt throws when an item has no kps, and the catch below then stops the scan
                // with ret still empty.
                int kps = videoItem.getInt("kps");
                MLog.info("ReplayUtil", "get1200KpsVideoPlayUrl i:%d, kps:%d", i, kps);
                // The first item whose kps is 1200 wins. Any later item with the same rate is
                // never read.
                if (kps == 1200) {
                    ret = videoItem.getString("url");
                    break;
                }
            }
        } catch (Exception e) {
            MLog.info("ReplayUtil", "get1200KpsVideoPlayUrl exception, jsonArray:%s, exception:%s", jsonArray,e.toString());
        }

        MLog.info("ReplayUtil", "get1200KpsVideoPlayUrl ret:%s", ret);

        return ret;
    }

    public static boolean saveBitmapToSdCard(Bitmap desBitmap, String filePath) {
        MLog.info("ReplayUtil", "[saveBitmapToSdCard]," + "filePath:" + filePath);
        if (desBitmap == null) {
            MLog.info("ReplayUtil", "[saveBitmapToSdCard]," + "bitmap == null");
            return false;
        }

        boolean result = false;

        // An existing file is deleted before the storage-state check. If storage turns out not to
        // be mounted, the old file is gone and nothing new is written.
        File file = new File(filePath);
        // 已存在的文件先删除再重新写入
        if (file.exists()) {
            file.delete();
        }
        try {
            // The write is tried only when external storage reports MEDIA_MOUNTED. Any other state
            // logs an error and returns false.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                FileOutputStream out = new FileOutputStream(file);
                // Quality 100 is the highest JPEG quality that Bitmap.compress accepts.
                desBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                // True is returned only after flush and close both succeed. Any exception on the
                // way leaves the result false.
                result = true;
            } else {
                MLog.error("ReplayUtil", "[saveBitmapToSdCard] can not find sdcard!");
            }
        } catch (Exception e) {
            MLog.error("ReplayUtil", e);
        }
        return result;
    }
}
