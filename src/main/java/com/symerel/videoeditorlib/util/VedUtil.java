package com.symerel.videoeditorlib.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the video editor.
 */
public class VedUtil {

    /**
     * Writes the bitmap as a PNG to a new file in the cache dir and returns that file.
     */
    public static File saveTempFile(Context context, Bitmap bitmap) throws IOException {
        File file = File.createTempFile("ved_", ".png", context.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
