package com.pelraria.busniess.pig.utils;

import android.content.Context;

import com.pelraria.business.AppConstants;
import com.pelraria.busniess.nativeh5.cache.WebCacheManager;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Serves the game page's static files (scripts, styles, images, sounds) from a local copy: the first
 * request of a file fetches it into the "h5" web cache, later ones read it from there. The page
 * itself is always loaded from the server.
 */
public class ResourceLoader {
    private static final String CACHE = "h5";
    private static final String[][] TYPES = {{".js", "application/javascript"}, {".css", "text/css"},
            {".png", "image/png"}, {".jpg", "image/jpeg"}, {".gif", "image/gif"}, {".json", "application/json"},
            {".mp3", "audio/mpeg"}};

    public boolean canIntercept(String url) {
        String base = AppConstants.H5_URL.substring(0, AppConstants.H5_URL.lastIndexOf('/') + 1);
        return url != null && url.startsWith(base) && mimeType(url) != null;
    }

    /** The local copy as a response, or null when the file can't be had, so the normal load runs. */
    public WebResourceResponse loadResponse(Context context, String url) {
        String name = url.substring(url.indexOf("://") + 3).replaceAll("[^\\w.-]", "_");
        File file = new File(WebCacheManager.getCacheDir(context, CACHE), name);
        try {
            if (!file.exists()) {
                download(url, file);
            }
            return new WebResourceResponse(mimeType(url), "UTF-8", new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    private static void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            file.getParentFile().mkdirs();
            // Written to a side file first, so a broken download never stands as the copy.
            File part = new File(file.getPath() + ".part");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("can't keep " + file);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String mimeType(String url) {
        String path = path(url).toLowerCase();
        for (String[] type : TYPES) {
            if (path.endsWith(type[0])) {
                return type[1];
            }
        }
        return null;
    }

    private static String path(String url) {
        int end = url.indexOf('?');
        return end < 0 ? url : url.substring(0, end);
    }
}
