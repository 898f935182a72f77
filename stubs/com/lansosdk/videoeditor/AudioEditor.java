/*
 * Stand-in for the LanSo SDK's AudioEditor (com.lansosdk.videoeditor.AudioEditor), not the real
 * library: mixes a sound into a video by running ffmpeg (see LanSoEditor.run), reporting progress
 * through the listener on the main thread; returns the output MP4 in the temp dir, or null
 * when ffmpeg fails.
 */
package com.lansosdk.videoeditor;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AudioEditor {

    public interface onAudioEditorProgressListener {
        void onProgress(AudioEditor v, int percent);
    }

    private onAudioEditorProgressListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public void setOnAudioEditorProgressListener(onAudioEditorProgressListener listener) {
        this.listener = listener;
    }

    /**
     * The video with its own sound at volume1 mixed with the audio file at volume2 (1 = as is);
     * the audio file alone at volume2 when the video has no sound. As long as the video.
     */
    public String executeVideoMergeAudio(String video, String audio, float volume1, float volume2) {
        double duration = LanSoEditor.duration(video);
        String added = "[1:a]volume=" + LanSoEditor.num(volume2);
        String filter = LanSoEditor.hasAudio(video)
                ? "[0:a]volume=" + LanSoEditor.num(volume1) + "[a0];" + added + "[a1];[a0][a1]amix=inputs=2:duration=first:normalize=0[a]"
                : added + "[a]";
        List<String> args = new ArrayList<>(Arrays.asList("-i", video, "-i", audio, "-filter_complex", filter,
                "-map", "0:v", "-map", "[a]", "-t", LanSoEditor.num(duration)));
        args.addAll(LanSoEditor.H264_AAC);
        return LanSoEditor.run(args, ".mp4", duration, p -> {
            if (listener != null) {
                main.post(() -> listener.onProgress(this, p));
            }
        });
    }
}
