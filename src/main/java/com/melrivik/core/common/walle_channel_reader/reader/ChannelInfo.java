package com.melrivik.core.common.walle_channel_reader.reader;

import java.util.Map;

/**
 * The channel an APK was packed for, with the extra values packed beside it.
 */
public class ChannelInfo {
    private final String channel;
    private final Map<String, String> extraInfo;

    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }

    public String getChannel() {
        return channel;
    }
}
