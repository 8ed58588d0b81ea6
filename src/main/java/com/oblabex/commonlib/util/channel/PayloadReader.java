/*
 * Reads values stored under integer IDs in the signing block of an APK file. getAll opens the file
 * read-only, has ApkUtil.findApkSigningBlock locate the block and ApkUtil.findIdValues split it
 * into an ID-to-buffer map; get looks up one ID and copies its bytes out, and getString decodes
 * them as UTF-8. An I/O error or a missing signing block makes getAll return null, and an absent
 * ID makes get return null.
 */
package com.oblabex.commonlib.util.channel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

/**
 * 用于从apk{@link File} 的签名块中读取指定ID对应的value。
 */
public final class PayloadReader {

    /**
     * 从给定的Id键读取字符串值，并返回它的字符串值。假设是UTF-8编码的字符串。
     */
    public static String getString(File apk, int id) {
        byte[] value = get(apk, id);
        if (value == null) {
            return null;
        }
        try {
            return new String(value, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
            ignored.printStackTrace();
            return null;
        }
    }

    /**
     * 从给定的Id键读取字节指，并返回它的字节指。
     */
    public static byte[] get(File apk, int id) {
        Map<Integer, ByteBuffer> apkSigningBlock = getAll(apk);
        if (apkSigningBlock == null) {
            return null;
        }
        ByteBuffer byteBuffer = apkSigningBlock.get(id);
        if (byteBuffer == null) {
            return null;
        }
        return getBytes(byteBuffer);
    }

    /**
     * 从apk签名块提取值
     *
     * @param byteBuffer apk签名块
     * @return 从apk中获取的值
     */
    private static byte[] getBytes(ByteBuffer byteBuffer) {
        // Copies only the window from position to limit, shifted by arrayOffset for buffers that
        // view part of a larger array: offset 8, position 0 and limit 4 give bytes 8 to 11. The
        // caller receives its own array, and the buffer's position is left untouched.
        byte[] array = byteBuffer.array();
        int from = byteBuffer.arrayOffset() + byteBuffer.position();
        int to = byteBuffer.arrayOffset() + byteBuffer.limit();
        return Arrays.copyOfRange(array, from, to);
    }

    /**
     * 以Map<Integer, ByteBuffer>形式返回读取的ID - 值对的集合，
     * apk文件处理失败或未找到签名时返回null
     */
    private static Map<Integer, ByteBuffer> getAll(File apk) {
        Map<Integer, ByteBuffer> blockMap = null;
        try {
            // Declared before the inner try so the finally block can close whatever was opened
            // before a failure.
            RandomAccessFile randomAccessFile = null;
            FileChannel fileChannel = null;
            try {
                randomAccessFile = new RandomAccessFile(apk, "r");
                fileChannel = randomAccessFile.getChannel();

                // The block buffer is taken from the first element of the lookup result before it
                // is parsed into ID-value pairs.
                ByteBuffer apkSigningBlock = ApkUtil.findApkSigningBlock(fileChannel).getFirst();
                blockMap = ApkUtil.findIdValues(apkSigningBlock);

            } catch (IOException ignored) {
            } finally {
                // Close failures are ignored so they cannot replace a map that was already read.
                if (fileChannel != null) {
                    try {
                        fileChannel.close();
                    } catch (IOException ignored) {
                    }
                }
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (SignatureNotFoundException ignored) {
        }
        // Still null if any step before the assignment threw.
        return blockMap;
    }
}
