// Stand-in for the host app's storage helpers.
package com.yy.mobile.util;

import android.graphics.Bitmap;

import com.yy.mobile.config.BasicConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class YYFileUtils {
    public static String getRootDir() {
        File root = BasicConfig.getInstance().getRootDir();
        return root == null ? "" : root.getAbsolutePath();
    }

    public static boolean isFileExisted(String path) {
        return path != null && new File(path).exists();
    }

    public static void saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
        }
    }
}
