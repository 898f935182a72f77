// Stand-in for GPUVideo's GPUMp4Composer (com.daasuu.gpuv), not the real library: the GL filter
// render is not rebuilt here, so the output gets the source's frames unrendered - a plain copy of
// the source file, made on a background thread and reported to the listener as progress,
// completion, cancellation or failure.
package com.daasuu.gpuv.composer;

import com.daasuu.gpuv.egl.filter.GlFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GPUMp4Composer {
    private final String srcPath;
    private final String destPath;
    private Listener listener;
    private volatile boolean canceled;

    public GPUMp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    // Fill mode, filter, mute and flips belong to the render, which is not done here.
    public GPUMp4Composer fillMode(FillMode fillMode) {
        return this;
    }

    public GPUMp4Composer filter(GlFilter filter) {
        return this;
    }

    public GPUMp4Composer mute(boolean mute) {
        return this;
    }

    public GPUMp4Composer flipHorizontal(boolean flip) {
        return this;
    }

    public GPUMp4Composer flipVertical(boolean flip) {
        return this;
    }

    public GPUMp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public GPUMp4Composer start() {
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
