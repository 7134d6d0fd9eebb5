/*
 * Reads a text file from the app's assets on a fresh single-thread executor and hands the content
 * to a callback. Lines are joined without separators, so a file holding "a" and "b" on two lines
 * arrives as "ab". When the callback is non-null it runs on that background thread once per call,
 * with an empty or partial string if opening or reading fails. The executor is shut down after its
 * single task.
 */
package com.peltebex.luckycat.common.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AssetTextReader {

    public interface ReadCallback {
        void onResult(String result);
    }

    public static void readAssetText(final Context context, final String fileName, final ReadCallback callback) {
        // A new executor per call means concurrent reads do not queue behind each other, and
        // shutting it down in finally lets its thread end.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                StringBuilder builder = new StringBuilder();
                try {
                    InputStream is = context.getResources().getAssets().open(fileName);
                    InputStreamReader reader = new InputStreamReader(is);
                    BufferedReader br = new BufferedReader(reader);
                    String line;

                    while ((line = br.readLine()) != null) {
                        builder.append(line);
                    }
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Running in finally means the caller hears back even when the read throws.
                    if (callback != null) {
                        callback.onResult(builder.toString());
                    }
                    try {
                        if (executor != null && !executor.isShutdown()) {
                            executor.shutdown();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }
}
