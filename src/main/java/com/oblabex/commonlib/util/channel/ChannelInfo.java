/*
 * Holds one channel string; the package-private constructor leaves creation to ChannelReader's
 * package.
 */
package com.oblabex.commonlib.util.channel;

/**
 * The channel written into an APK's signing block.
 */
public final class ChannelInfo {
    private final String channel;

    ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
