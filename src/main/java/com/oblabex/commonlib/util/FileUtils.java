/*
 * File helpers: existence checks, recursive delete, text read and write, and saving bitmaps as
 * JPEGs under a fixed pictures folder on external storage.
 */
package com.oblabex.commonlib.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * File helpers. Saved pictures go to mogo/images on the external storage.
 */
public class FileUtils {

    /**
     * Evaluated once when the class loads. The trailing slash lets file names be appended.
     */
    private static final String IMAGE_DIR = Environment.getExternalStorageDirectory() + "/mogo/images/";

    public static boolean isFile(String filePath) {
        // Folders and missing paths give false.
        return filePath != null && new File(filePath).isFile();
    }

    /**
     * Deletes the folder with everything in it.
     */
    public static boolean deleteDir(String dirPath) {
        // A null path gives false without touching the disk.
        return dirPath != null && deleteDir(new File(dirPath));
    }

    private static boolean deleteDir(File dir) {
        if (!dir.exists()) {
            // A missing folder counts as already deleted.
            return true;
        }
        // listFiles gives null for a plain file or on an I/O error. In that case the final delete
        // below still removes a plain file.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Results of nested deletes are not checked. Whatever is left makes the final
                    // dir.delete return false.
                    deleteDir(file);
                } else {
                    file.delete();
                }
            }
        }
        return dir.delete();
    }

    /**
     * The file's text, or null when it cannot be read.
     */
    public static String readFile2String(String filePath, String charsetName) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        // An unknown charset name throws UnsupportedEncodingException, an IOException, so the
        // method returns null.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are rejoined with \n, so "a\r\nb\n" comes back as "a\nb".
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the text, appending or replacing; makes the folders on the way.
     */
    public static boolean writeFileFromString(String filePath, String content, boolean append) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // A bare file name has no parent, and then no folder is made.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // FileWriter uses the platform's default charset.
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Saves the picture as a JPEG named after the prefix and the time; null when it fails.
     */
    public static File saveBitmap(String name, Bitmap bitmap) {
        File dir = new File(IMAGE_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The millisecond time in the name keeps repeated saves from overwriting each other, e.g.
        // share_<millis>.jpg.
        File file = new File(dir, name + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static File saveMyBitmap(Bitmap bitmap) {
        // Uses "share" as the name prefix.
        return saveBitmap("share", bitmap);
    }
}
