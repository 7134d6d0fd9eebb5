/*
 * Counts JPEG and PNG images in the device's external media store on a background thread and saves
 * the count as a string preference under KEY_ALBUM_COUNT.
 */
package com.peltebex.luckycat.common.util;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.global.ApplicationHolder;

public class AlbumCounter {
    public static void refreshAlbumCount() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Application app = ApplicationHolder.getApplication();
                if (AppUtils.isEmpty(app)) {
                    return;
                }
                int count = 0;
                try {
                    Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver mContentResolver = app.getContentResolver();
                    // Only the _ID and SIZE columns are requested, and the rows are never read:
                    // they are only counted by stepping the cursor to the end.
                    Cursor cursor = mContentResolver.query(mImageUri, new String[]{MediaStore.Images.Media._ID,
                                    MediaStore.Images.Media.SIZE},
                            MediaStore.Images.Media.MIME_TYPE + "=? or "
                                    + MediaStore.Images.Media.MIME_TYPE + "=?",
                            new String[]{"image/jpeg", "image/png"},
                            MediaStore.Images.Media.DATE_MODIFIED + " desc");
                    if (cursor != null) {
                        count = 0;
                        while (cursor.moveToNext()) {
                            count++;
                        }
                        cursor.close();
                    }
                } catch (Exception e) {

                }
                // This runs even after an exception, storing 0 if the query failed, or the partial
                // count reached before a failure during iteration.
                LuckyCatPrefs.putString(app, LuckyCatPrefs.KEY_ALBUM_COUNT, count + "");
            }
        });
    }
}
