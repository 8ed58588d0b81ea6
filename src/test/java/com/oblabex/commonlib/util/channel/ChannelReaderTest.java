/*
 * Checks that WalleChannelReader.getChannel finds the channel stored in an APK Signing Block, and
 * falls back to the given default when the APK has none. Both tests build the APK bytes in memory
 * from a one-entry ZIP. channelOf writes those bytes to a temporary file and names it in the
 * Robolectric application's sourceDir, so the reader opens exactly them.
 */
package com.oblabex.commonlib.util.channel;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;

/**
 * The channel comes from the APK Signing Block of the installed APK (its sourceDir).
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelReaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Installs an APK of these bytes and reads its channel. */
    private String channelOf(byte[] apk) throws IOException {
        // The rule gives each test a fresh folder, so the fixed name never collides; a second call
        // within one test would throw.
        File file = folder.newFile("base.apk");
        Files.write(file.toPath(), apk);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().sourceDir = file.getPath();
        return WalleChannelReader.getChannel(app, "official");
    }

    private static byte[] zip() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            // The content doesn't matter: one entry is enough for the archive to have a central
            // directory and an end record.
            zip.write(new byte[64]);
        }
        return out.toByteArray();
    }

    @Test
    public void channelFromTheSigningBlock() throws IOException {
        byte[] value = "{\"channel\":\"huawei\"}".getBytes(StandardCharsets.UTF_8);
        // The block's size field counts everything but itself: the pair's length (8), id (4), the
        // value, the repeated size (8) and the 16-byte magic. The 20-byte JSON gives 56, and the
        // buffer adds 8 for the leading size, so 64 bytes.
        long size = 8 + 4 + value.length + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        // The pair's own length covers only the 4-byte id and the value, here 24.
        block.putLong(size).putLong(4 + value.length).putInt(ChannelReader.CHANNEL_BLOCK_ID).put(value)
                .putLong(size).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // The block goes before the central directory, whose offset in the end record moves on.
        ByteBuffer zip = ByteBuffer.wrap(zip()).order(ByteOrder.LITTLE_ENDIAN);
        // ZipOutputStream writes no archive comment here, so the end record is its fixed 22 bytes
        // at the very end, with the central directory offset 16 bytes into it.
        int endRecord = zip.capacity() - 22;
        int centralDirectory = zip.getInt(endRecord + 16);
        // Moved on by the block's 64 bytes, the offset still points at the central directory once
        // the block sits in front of it; the patched array is what gets copied below.
        zip.putInt(endRecord + 16, centralDirectory + block.capacity());
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        apk.write(zip.array(), 0, centralDirectory);
        apk.write(block.array());
        apk.write(zip.array(), centralDirectory, zip.capacity() - centralDirectory);

        assertEquals("huawei", channelOf(apk.toByteArray()));
    }

    @Test
    public void defaultWithoutSigningBlock() throws IOException {
        // A plain ZIP has no signing block, so getChannel answers with the default passed in
        // channelOf.
        assertEquals("official", channelOf(zip()));
    }
}
