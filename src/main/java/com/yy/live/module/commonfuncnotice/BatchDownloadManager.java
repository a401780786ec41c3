/*
 * Downloads a list of URLs in parallel into a "comanimres" folder under the app root directory,
 * then reports through one callback which URLs succeeded and where each file was saved.
 * downLoadFromUrlList creates the folder first, then builds the URL-to-local-path map, then zips
 * one download Observable per URL. That order matters because the path map reads rootDir and each
 * download reads urlPathMap. Each download emits either its URL or a failure marker, and the zip
 * function collects only the successes into the result.
 */
package com.yy.live.module.commonfuncnotice;

import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 批量下载管理，使用RequestManager下载
 */
@Deprecated
public class BatchDownloadManager {

    private String rootDir = null;
    /**
     * Rebuilt on every downLoadFromUrlList call. Both the download requests and the zip function
     * read it later, so it must map each accepted URL to its local file path before any download
     * starts.
     */
    public Map<String, String> urlPathMap = new HashMap<>();
    /**
     * Marker emitted in place of a URL when a download fails; the zip function drops any entry
     * equal to it.
     */
    public static String DOWNLOAD_FAILED = "DOWNLOAD_FAILED";


    public interface FileDownloadListener{
        void onDownLoadFinished(Map<String, String> result);
    }

    /**
     * If urls is empty, zip has no sources and completes without calling apply, so the listener
     * gets no callback.
     */
    public void downLoadFromUrlList(ArrayList<String> urls, final FileDownloadListener listener){
        rootDir = checkAndCreateDir();
        urlPathMap = getUrlPathMapFromUrl(urls);

        // Zip waits until every source has emitted once, so the listener fires only after all
        // downloads have either succeeded or failed.
        Observable.zip(getObservableFromUrls(urls), new Function<Object[], Object>() {
            @Override
            public Object apply(Object[] objects) throws Exception {
                if(objects == null){
                    return null;
                }
                MLog.info("BatchDownloadManager", "objects.length=" + objects.length);
                HashMap<String, String> successMap = new HashMap<>();
                for (Object obj : objects) {
                    if(obj != null && obj instanceof String){
                        MLog.info("BatchDownloadManager", "obj=" +obj.getClass() + " " + obj);
                        String result = String.valueOf(obj);
                        if(!result.equals(DOWNLOAD_FAILED)){
                            successMap.put(result, urlPathMap.get(result));
                        }
                    }
                }
                if(listener != null){
                    listener.onDownLoadFinished(successMap);
                }
                return null;
            }
        }).subscribe(Functions.emptyConsumer(), RxUtils.errorConsumer("BatchDownloadManager"));
    }


    private Map<String, String> getUrlPathMapFromUrl(ArrayList<String> urls) {
        Map<String, String> result = new HashMap<>();

        for (String url : urls) {
            if(StringUtils.isEmpty(url)){
                continue;
            }
            int start = url.lastIndexOf("/") + 1;
            String filePath;
            if(url.contains(".") && start < url.length()){
                String fileName = url.substring(start, url.length());
                filePath = rootDir + File.separator + fileName;
            }else{
                MLog.info("BatchDownloadManager", "getUrlPathMapFromUrl run on error, skip");
                continue;
            }
            result.put(url, filePath);
        }
        MLog.info("BatchDownloadManager", "getUrlPathMapFromUrl:" + result);
        return result;
    }

    private ArrayList<Observable<Map.Entry<String, String>>> getObservableFromUrls(ArrayList<String> urls) {
        ArrayList<Observable<Map.Entry<String, String>>> result = new ArrayList<>();

        for (final String url : urls) {
            Observable observable = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(final ObservableEmitter<String> e) throws Exception {
                    // The request starts only when zip subscribes, on an io thread. Both callbacks
                    // call onNext and never onError, so one failed download cannot end the zip
                    // early.
                    RequestManager.instance().submitDownloadRequest(url, urlPathMap.get(url), new ResponseListener<String>() {
                        @Override
                        public void onResponse(String response) {
                            MLog.info("BatchDownloadManager", url + " download success");
                            e.onNext(url);
                        }
                    }, new ResponseErrorListener() {
                        @Override
                        public void onErrorResponse(RequestError error) {
                            MLog.info("BatchDownloadManager", url + " download failed");
                            e.onNext(DOWNLOAD_FAILED);
                        }
                    }, new ProgressListener() {
                        @Override
                        public void onProgress(ProgressInfo progress) {
                        }
                    }, false, true);
                }
            }).subscribeOn(Schedulers.io());
            result.add(observable);
        }
        return result;
    }

    /**
     * Creates the folder, including any missing parents, if it is absent, and returns its absolute
     * path.
     */
    private String checkAndCreateDir() {
        File file = new File(YYFileUtils.getRootDir() + File.separator + "comanimres");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

}
