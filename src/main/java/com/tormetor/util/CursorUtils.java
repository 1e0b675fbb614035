/*
 * Reads the current row's MediaStore video _ID as a string; getColumnIndexOrThrow throws if the
 * column is absent.
 */
package com.tormetor.util;

import android.database.Cursor;
import android.provider.MediaStore;

public class CursorUtils {

    public static String getVideoId(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
    }
}
