/*
 * Locates and splits the APK Signing Block with no ZIP library. findApkSigningBlock finds the
 * central directory through the end record, checks the magic and size just before it, then reads
 * the whole block; findIdValues walks that block's pairs. Every read is positional, so the
 * channel's own position is left untouched. Malformed data ends as SignatureNotFoundException,
 * short or non-ZIP files as IOException.
 */
package com.oblabex.commonlib.util.channel;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The APK Signing Block: just before the central directory, it is
 * {@code size (uint64), id-value pairs, size (uint64), "APK Sig Block 42"}, each pair
 * {@code length (uint64), id (uint32), value}; the size counts all but the first size field.
 * Little-endian throughout, as in ZIP.
 */
final class ApkUtil {
    private static final int EOCD_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final String MAGIC = "APK Sig Block 42";

    /**
     * @return the whole block (from its first size field to the magic) and its offset in the file
     */
    static Pair<ByteBuffer, Long> findApkSigningBlock(FileChannel channel)
            throws IOException, SignatureNotFoundException {
        long centralDirectory = centralDirectoryOffset(channel);
        // At least the 8-byte leading size plus the 24-byte footer must fit before the central
        // directory.
        if (centralDirectory < 32) {
            throw new SignatureNotFoundException("No room for an APK Signing Block");
        }
        // Footer: the second size field (8 bytes), then the 16-byte magic.
        ByteBuffer footer = read(channel, centralDirectory - 24, 24);
        if (!MAGIC.equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) {
            throw new SignatureNotFoundException("No APK Signing Block before the central directory");
        }
        long size = footer.getLong(0);
        // Size covers at least the footer, and offset below must not go negative; e.g. directory
        // at 4096 with size 1000 gives offset 3088 and a 1008-byte read.
        if (size < 24 || size > centralDirectory - 8) {
            throw new SignatureNotFoundException("APK Signing Block size out of range: " + size);
        }
        long offset = centralDirectory - size - 8;
        ByteBuffer block = read(channel, offset, (int) (size + 8));
        // Both size fields must agree.
        if (block.getLong(0) != size) {
            throw new SignatureNotFoundException("APK Signing Block sizes differ");
        }
        return new Pair<>(block, offset);
    }

    /**
     * @return the block's values by id, each a view of the block
     */
    static Map<Integer, ByteBuffer> findIdValues(ByteBuffer apkSigningBlock) throws SignatureNotFoundException {
        ByteBuffer pairs = apkSigningBlock.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        // Cut the trailing size and magic and skip the leading size, so only pairs remain.
        pairs.limit(pairs.capacity() - 24);
        pairs.position(8);
        Map<Integer, ByteBuffer> idValues = new LinkedHashMap<>();
        while (pairs.remaining() >= 8) {
            long length = pairs.getLong();
            // Length covers the 4-byte id plus the value, so it is at least 4; bounding it by
            // remaining also keeps the int casts below exact.
            if (length < 4 || length > pairs.remaining()) {
                throw new SignatureNotFoundException("Bad id-value pair length: " + length);
            }
            int id = pairs.getInt();
            ByteBuffer value = pairs.slice();
            value.limit((int) length - 4);
            // A repeated id replaces the earlier value but keeps its place in the map's order.
            idValues.put(id, value);
            // Jump past the value to the next pair's length; fewer than 8 bytes left end the loop.
            pairs.position(pairs.position() + (int) length - 4);
        }
        return idValues;
    }

    /** The central directory's offset, from the end-of-central-directory record (after any comment). */
    private static long centralDirectoryOffset(FileChannel channel) throws IOException {
        // The end record is 22 bytes plus a comment of up to 0xffff bytes, so it lies within the
        // file's last 22 + 65535 bytes.
        int tailSize = (int) Math.min(channel.size(), EOCD_SIZE + 0xffff);
        ByteBuffer tail = read(channel, channel.size() - tailSize, tailSize);
        // Scans backward from the last place a record could start; the comment-length field must
        // equal the bytes after the record, so a signature-like run inside a comment is skipped. A
        // file under 22 bytes never enters the loop.
        for (int at = tailSize - EOCD_SIZE; at >= 0; at--) {
            if (tail.getInt(at) == EOCD_SIGNATURE
                    && (tail.getShort(at + 20) & 0xffff) == tailSize - EOCD_SIZE - at) {
                // Central directory offset, read as unsigned 32-bit.
                return tail.getInt(at + 16) & 0xffffffffL;
            }
        }
        throw new IOException("Not a ZIP: no end of central directory record");
    }

    private static ByteBuffer read(FileChannel channel, long position, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            // A positional read may return fewer bytes, hence the loop; -1 means the file ended
            // before size bytes.
            if (channel.read(buffer, position + buffer.position()) < 0) {
                throw new IOException("Unexpected end of file");
            }
        }
        buffer.flip();
        return buffer;
    }
}
