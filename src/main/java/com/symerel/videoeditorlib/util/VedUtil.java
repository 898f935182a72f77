package com.symerel.videoeditorlib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.symerel.videoeditorlib.custom.MyPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File and drawing helpers of the video editor.
 */
public class VedUtil {

    /**
     * Writes the bitmap as a PNG to a new file in the cache dir and returns that file.
     */
    public static File saveTempFile(Context context, Bitmap bitmap) throws IOException {
        // createTempFile picks a name not yet used. The file stays until it is deleted or the
        // cache is cleared.
        File file = File.createTempFile("ved_", ".png", context.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Makes canvas, drawn on a bitmap of the video frame's size, take the coordinates of overlay,
     * a view over the player, which shows the video fitted and centred in the same bounds.
     */
    public static void mapToFrame(Canvas canvas, MyPlayer<?> player, View overlay) {
        // Example: a 1920 px wide video shown 960 px wide gives scale 2, so each overlay unit is 2
        // frame pixels.
        float scale = player.getVideoWidth() * 1f / player.getVideoDisplayWidth();
        canvas.scale(scale, scale);
        // The translation is applied in overlay units after the scale. A 1080 wide overlay over a
        // 960 wide display gives -60, so overlay x = 60 lands at frame x = 0.
        canvas.translate((player.getVideoDisplayWidth() - overlay.getWidth()) / 2f,
                (player.getVideoDisplayHeight() - overlay.getHeight()) / 2f);
    }
}
