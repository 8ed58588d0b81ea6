package com.oblabex.broker.room.feedroom.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件操作类
 */
public class FileUtil {

    /**
     * 根据路径获取文件对象
     *
     * @return 文件对象，路径为空时返回 null
     */
    public static File getFileByPath(String filePath) {
        // Both null and "" give null, never a File for an empty path.
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    /**
     * 判断文件是否存在
     *
     * @return true 存在 false 不存在
     */
    public static boolean isFileExists(String filePath) {
        return isFileExists(getFileByPath(filePath));
    }

    /**
     * 判断文件是否存在
     *
     * @return true 存在 false 不在
     */
    public static boolean isFileExists(File file) {
        // A null file counts as not existing, so an empty path is reported as missing rather than
        // throwing.
        return file != null && file.exists();
    }

}
