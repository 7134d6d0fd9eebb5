package com.melrivik.core.common.walle_channel_reader;

import android.content.Context;

import com.melrivik.core.common.walle_channel_reader.reader.ChannelInfo;
import com.melrivik.core.common.walle_channel_reader.reader.ChannelReader;

import java.io.File;

/**
 * The channel packed into this app's own APK, or null when it has none.
 */
public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static ChannelInfo getChannelInfo(Context context) {
        String apk = context.getApplicationContext().getApplicationInfo().sourceDir;
        return apk == null ? null : ChannelReader.readChannel(new File(apk));
    }
}
