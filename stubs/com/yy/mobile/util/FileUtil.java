// Stand-in for the host app's file helpers (exists, delete, remove directory, unzip).
package com.yy.mobile.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {
    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean delete(String path) {
        if (path == null) return false;
        File f = new File(path);
        return f.isDirectory() ? removeDir(path) : f.delete();
    }

    /** Deletes a directory and everything under it. */
    public static boolean removeDir(String path) {
        if (path == null) return false;
        return deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) deleteRecursively(c);
        }
        return f.delete();
    }

    /** Extracts the entries of zipPath whose names start with entryPrefix ("" for all) into destDir. */
    public static void unzip(String zipPath, String destDir, String entryPrefix) throws IOException {
        File dest = new File(destDir);
        String destCanonical = dest.getCanonicalPath() + File.separator;
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                String name = entry.getName();
                if (entryPrefix != null && !entryPrefix.isEmpty() && !name.startsWith(entryPrefix)) continue;
                File out = new File(dest, name);
                if (!out.getCanonicalPath().startsWith(destCanonical)) {
                    throw new IOException("zip entry outside target dir: " + name);
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null) parent.mkdirs();
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    int n;
                    while ((n = zin.read(buf)) > 0) os.write(buf, 0, n);
                }
            }
        }
    }
}
