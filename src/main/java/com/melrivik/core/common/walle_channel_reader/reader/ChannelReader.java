/*
 * Reads the channel data stored in a file's payload and turns it into a ChannelInfo. readContent
 * fetches the payload as a string, readChannelMap parses it as a flat JSON object into a map of
 * strings, and readChannel splits the channel entry from the remaining extra entries.
 */
package com.melrivik.core.common.walle_channel_reader.reader;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道分发工具类
 */
public final class ChannelReader {

    public static final String CHANNEL_KEY = "channel";

    private ChannelReader() {
    }

    public static ChannelInfo readChannel(File f) {
        Map<String, String> map = readChannelMap(f);
        ChannelInfo channel = null;
        // A missing payload or malformed JSON gives a null map, so the result is null.
        if (map == null) {
            return channel;
        }
        String channelName = map.get(ChannelReader.CHANNEL_KEY);
        // After the channel key is removed, the map holds only the extras; if the key is absent
        // the name is null. Example: channel=a and k=v give name a with extras {k=v}.
        map.remove(ChannelReader.CHANNEL_KEY);
        channel = new ChannelInfo(channelName, map);
        return channel;
    }

    public static Map<String, String> readChannelMap(File f) {
        Map<String, String> channelMap = null;
        try {
            String json = readContent(f);
            if (json != null) {
                JSONObject raw = new JSONObject(json);
                Iterator<?> iterator = raw.keys();
                Map<String, String> result = new HashMap<>();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    // getString turns non-string values such as numbers or nested objects into
                    // their text, so every value ends up as a string.
                    result.put(key, raw.getString(key));
                }
                ReaderLog.error("ChannelReader", result.toString());
                channelMap = result;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return channelMap;
    }

    public static String readContent(File file) {
        // id of the channel payload entry
        return PayloadReader.getString(file, 1903654775);
    }

}
