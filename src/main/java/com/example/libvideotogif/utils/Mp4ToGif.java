package com.example.libvideotogif.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Turns a video into an animated GIF: frames are taken with MediaMetadataRetriever, kept as PNGs
 * under the frames dir, and encoded with gifencoder into "gif_&lt;time&gt;.gif" in the frames
 * dir's parent.
 */
public class Mp4ToGif {

    public interface CallBack {
        void finish(String gifPath);

        void loading(int percent);
    }

    private String framesDir;
    private int framesPerPeriod;
    private CallBack callBack;

    /**
     * @param dir             folder the frames are kept in as PNGs (created when missing)
     * @param framesPerPeriod how many frames are taken in each period of videoDecode
     */
    public void setSaveFrames(String dir, int framesPerPeriod) {
        this.framesDir = dir;
        this.framesPerPeriod = framesPerPeriod;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * From startMs to the end of the video, takes framesPerPeriod frames every periodMs, at
     * startMs + i * periodMs / framesPerPeriod, each shown periodMs / framesPerPeriod ms in the GIF
     * (3 frames every 1000 ms: frames at 0, 333, 666, 1000 ms ..., each shown 333 ms). Frames that
     * come back null are skipped; loading reports the share of frame times done, finish the GIF.
     */
    public void videoDecode(String videoPath, long startMs, long periodMs) throws IOException {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        File dir = new File(framesDir);
        dir.mkdirs();
        String gifPath = new File(dir.getParentFile(), "gif_" + System.currentTimeMillis() + ".gif").getPath();
        // The delay rounds down, as 1000 / 3 gives 333 ms. framesPerPeriod must be above zero and
        // set through setSaveFrames before this call.
        ImageOptions options = new ImageOptions().setDelay(periodMs / framesPerPeriod, TimeUnit.MILLISECONDS);
        GifEncoder encoder = null;
        // On any exception the stream is still closed, and the partly written file stays at
        // gifPath.
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(gifPath))) {
            mmr.setDataSource(videoPath);
            // A video without duration metadata makes parseLong throw.
            long duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // Number of frame times before the end: ceil((duration - startMs) / step).
            int count = (int) (((duration - startMs) * framesPerPeriod + periodMs - 1) / periodMs);
            // 2500 ms from 0 at 3 per 1000 ms gives (7500 + 999) / 1000 = 8 frames. When startMs
            // is at or past the end, count is zero or less and the IOException below is thrown.
            for (int i = 0; i < count; i++) {
                // Multiplying before dividing keeps each time exact: frame 4 lands at 4000 / 3 =
                // 1333, not 4 * 333 = 1332.
                long timeMs = startMs + i * periodMs / framesPerPeriod;
                // getFrameAtTime takes microseconds. OPTION_CLOSEST takes the frame nearest the
                // time rather than a key frame.
                Bitmap frame = mmr.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                if (frame != null) {
                    // Files are named by frame time index, so a skipped frame leaves a gap in the
                    // numbering.
                    try (OutputStream png = new FileOutputStream(new File(dir, "frame_" + i + ".png"))) {
                        frame.compress(Bitmap.CompressFormat.PNG, 100, png);
                    }
                    int w = frame.getWidth();
                    int h = frame.getHeight();
                    int[] pixels = new int[w * h];
                    frame.getPixels(pixels, 0, w, 0, 0, w, h);
                    if (encoder == null) {
                        // The GIF takes the first frame's size and loops forever (0).
                        encoder = new GifEncoder(out, w, h, 0);
                    }
                    encoder.addImage(pixels, w, options);
                }
                // callBack must be set before this call. The last pass reports 100.
                callBack.loading((i + 1) * 100 / count);
            }
            if (encoder == null) {
                throw new IOException("No frames taken from " + videoPath);
            }
            encoder.finishEncoding();
        } finally {
            mmr.release();
        }
        // finish runs on the caller's thread, after the GIF stream is closed and the retriever
        // released.
        callBack.finish(gifPath);
    }
}
