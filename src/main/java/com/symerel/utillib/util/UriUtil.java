package com.symerel.utillib.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtil {

    /**
     * The file path behind a file or content Uri (a content Uri's DATA column), or null when the
     * provider has none.
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // A file Uri carries its path, so no provider is queried.
            return uri.getPath();
        }
        // try-with-resources skips closing a null cursor, so a null from query ends at the null
        // return.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // The DATA column may itself hold null.
                return cursor.getString(0);
            }
        }
        return null;
    }
}
