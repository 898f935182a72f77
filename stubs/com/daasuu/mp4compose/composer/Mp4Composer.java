// Stand-in for Mp4Composer (com.daasuu.mp4compose), not the real library: the GL effect render is
// not rebuilt here, so the output gets the source's frames unrendered - a plain copy of the
// source file, made on a background thread and reported to the listener as progress, completion,
// cancellation or failure.
package com.daasuu.mp4compose.composer;

import com.spx.egl.GlFilterList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Mp4Composer {
    private final String srcPath;
    private final String destPath;
    private Listener listener;
    private volatile boolean canceled;

    public Mp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    // The frame rate and the filters belong to the render, which is not done here.
    public Mp4Composer frameRate(int frameRate) {
        return this;
    }

    public Mp4Composer filterList(GlFilterList filterList) {
        return this;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public Mp4Composer start() {
        new Thread(() -> {
            long total = new File(srcPath).length();
            try (InputStream in = new FileInputStream(srcPath);
                 OutputStream out = new FileOutputStream(destPath)) {
                byte[] buffer = new byte[64 * 1024];
                long done = 0;
                for (int n; !canceled && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    listener.onProgress((double) done / total);
                }
            } catch (IOException e) {
                listener.onFailed(e);
                return;
            }
            if (canceled) {
                listener.onCanceled();
            } else {
                listener.onCompleted();
            }
        }).start();
        return this;
    }

    public void cancel() {
        canceled = true;
    }

    public interface Listener {
        void onProgress(double progress);

        void onCompleted();

        void onCanceled();

        void onFailed(Exception exception);
    }
}
