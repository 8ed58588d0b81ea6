/*
 * get looks up the text stored under CHANNEL_BLOCK_ID through PayloadReader and reads its
 * "channel" member; no text or unparsable JSON both give null.
 */
package com.oblabex.commonlib.util.channel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Reads the channel from the APK Signing Block: a JSON object ({"channel": ...}) under
 * {@link #CHANNEL_BLOCK_ID}.
 */
public final class ChannelReader {
    static final int CHANNEL_BLOCK_ID = 0x71777777;

    /**
     * @return the channel info, or null when the APK has none or it is not JSON
     */
    public static ChannelInfo get(File apk) {
        String json = PayloadReader.getString(apk, CHANNEL_BLOCK_ID);
        if (json == null) {
            return null;
        }
        try {
            // A missing "channel" key also throws JSONException and so returns null.
            return new ChannelInfo(new JSONObject(json).getString("channel"));
        } catch (JSONException e) {
            return null;
        }
    }
}
