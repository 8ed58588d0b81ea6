/*
 * File checks that accept a null path.
 */
package com.garmetor.lib.mgutils;

import java.io.File;

public class FileUtils {

    public static boolean isFileExists(String filePath) {
        // A directory counts as existing here.
        return filePath != null && new File(filePath).exists();
    }

    /**
     * Deletes the file at this path; false when there is none or it can't be deleted.
     */
    public static boolean deleteFile(String filePath) {
        File file = filePath == null ? null : new File(filePath);
        // isFile makes a directory return false without being deleted.
        return file != null && file.isFile() && file.delete();
    }
}
