/*
 * Static helpers for time and number formatting, dp-to-pixel conversion, and file copying. The two
 * gallery savers feed one routine. On Android 10 and later it inserts a MediaStore row; on older
 * versions it makes a plain copy into the public directory followed by a media-scan broadcast.
 * Every copy goes through one 8 KB buffer loop.
 */
package com.symerel.utillib.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class MyUtil {

    /**
     * Milliseconds as "mm:ss"; an hour or more stays in the minutes (61:05).
     */
    public static String getDurationStringWithoutHour(long ms) {
        // Integer division drops the leftover milliseconds, e.g. 65999 ms -> 65 s -> 01:05.
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 10 dp
        // at density 2.75 -> 27.5 + 0.5 -> 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The value rounded half up to the given decimal places, e.g. 0.70000005f, 1 -> 0.7f.
     */
    public static float getDecimal(float value, int places) {
        // Float.toString gives the shortest decimal that reads back as the same float. HALF_UP
        // therefore rounds the printed digits, not the float's longer binary expansion.
        return new BigDecimal(Float.toString(value)).setScale(places, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * @return false when the copy failed
     */
    public static boolean copyFileToFile(String fromPath, String toPath) {
        // Both streams close on exit even when the copy fails; a failed copy can leave toPath
        // partly written.
        try (InputStream in = new FileInputStream(fromPath); OutputStream out = new FileOutputStream(toPath)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the video into the public Movies folder: through MediaStore on Android 10 and later,
     * else as a file followed by a media scan.
     */
    public static void saveVideoToGallery(Context context, String path) throws IOException {
        saveToGallery(context, path, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES, "video/mp4");
    }

    /**
     * Copies the audio file into the public Music folder, as saveVideoToGallery does.
     *
     * @return false when the copy failed
     */
    public static boolean saveAudioToGallery(Context context, String path) {
        try {
            saveToGallery(context, path, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MUSIC, "audio/mp4");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void saveToGallery(Context context, String path, Uri collection, String directory, String mimeType) throws IOException {
        File source = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, source.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            // RELATIVE_PATH exists only from Android 10, which is why this branch is gated on Q.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory);
            Uri uri = context.getContentResolver().insert(collection, values);
            try (InputStream in = new FileInputStream(source); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                copy(in, out);
            }
        } else {
            // On older versions the file goes straight into the public directory, and
            // FileOutputStream overwrites any file already there with the same name.
            File dir = Environment.getExternalStoragePublicDirectory(directory);
            dir.mkdirs();
            File target = new File(dir, source.getName());
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                copy(in, out);
            }
            // The scan broadcast asks the media scanner to index the new file so the gallery lists
            // it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // read returns -1 only at end of stream; writing just the bytes read handles the last,
        // partial buffer.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
