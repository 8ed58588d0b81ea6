/*
 * Extracts a zip archive into a directory, creating that directory if needed and refusing any
 * entry whose resolved path would leave it. unZipToDir reads entries one after another and passes
 * each name through resolveEntry before anything is written to disk.
 */
package com.garmetor.reactnative.runtime.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * @describe 解压工具
 */
public class MGZip {
    public static void unZipToDir(File file, File dir) throws Exception {
        ZipInputStream zis = new ZipInputStream(new FileInputStream(file));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        ZipEntry entry;
        while ((entry = zis.getNextEntry()) != null) {
            String name = entry.getName();
            if (entry.isDirectory()) {
                // 去掉目录名末尾的分隔符
                name = name.substring(0, name.length() - 1);
                File folder = resolveEntry(dir, name);
                folder.mkdirs();
            } else {
                File file2 = resolveEntry(dir, name);
                file2.getParentFile().mkdirs();
                // An existing file is not preserved: createNewFile leaves it, and FileOutputStream
                // then truncates it, so the entry overwrites it.
                file2.createNewFile();
                FileOutputStream fos = new FileOutputStream(file2);
                int len = 0;
                byte[] buffer = new byte[1024];
                // read returns -1 at the end of the current entry, not of the whole archive.
                while ((len = zis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    fos.flush();
                }
                fos.close();
            }
        }
        zis.close();
    }

    private static File resolveEntry(File dir, String name) throws IOException {
        File target = new File(dir, name);
        String basePath = dir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Comparing against the base plus a separator stops a sibling such as /x/rct2 from passing
        // for the base /x/rct.
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry is outside of the target dir: " + name);
        }
        return target;
    }
}
