// Stand-in for the host's y2a animation file downloader: finds the named file in the app's y2a folder.
package com.yy.mobile.ui.y2a;

import com.yy.mobile.config.BasicConfig;

import java.io.File;
import java.io.FileNotFoundException;

import io.reactivex.Single;

public class Y2AFileDownloader {
    public static Single<File> downloadY2AFile(String fileName) {
        File file = new File(new File(BasicConfig.getInstance().getAppContext().getFilesDir(), "y2a"), fileName);
        if (file.exists()) {
            return Single.just(file);
        }
        return Single.error(new FileNotFoundException(file.getPath()));
    }
}
