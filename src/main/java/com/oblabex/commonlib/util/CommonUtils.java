/*
 * Builds a file path inside a folder, creating the folder first if needed.
 */
package com.oblabex.commonlib.util;

import java.io.File;

public class CommonUtils {

    /**
     * The path of a file in the given folder, e.g. ("/sdcard/a", "/b.jpg") gives "/sdcard/a/b.jpg";
     * the folder is made when it is missing.
     */
    public static String getFilePath(String folder, String fileName) {
        File dir = new File(folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Plain concatenation, so a separator must come from one side: ("/sdcard/a", "b.jpg")
        // gives "/sdcard/ab.jpg".
        return folder + fileName;
    }
}
