/*
 * Stand-in for the LanSo SDK's VideoEditor (com.lansosdk.videoeditor.VideoEditor), not the real
 * library: each call builds an ffmpeg command for its edit, runs it (see LanSoEditor.run), reports
 * progress through the listener on the main thread (its listeners update views), and returns the
 * output file in the temp dir, or null when ffmpeg fails. Times are in seconds. Videos come out
 * as H.264 + AAC MP4.
 */
package com.lansosdk.videoeditor;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoEditor {

    public interface onVideoEditorProgressListener {
        void onProgress(VideoEditor v, int percent);
    }

    private onVideoEditorProgressListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public void setOnProgessListener(onVideoEditorProgressListener listener) {
        this.listener = listener;
    }

    /** Cut of durationSec seconds from startSec; the same exact cut as executeCutVideoExact. */
    public String executeCutVideo(String video, float startSec, float durationSec) {
        return executeCutVideoExact(video, startSec, durationSec);
    }

    /** Cut of durationSec seconds from startSec, re-encoded so it starts on that very frame. */
    public String executeCutVideoExact(String video, float startSec, float durationSec) {
        return mp4(Math.min(durationSec, LanSoEditor.duration(video) - startSec),
                "-ss", LanSoEditor.num(startSec), "-t", LanSoEditor.num(durationSec), "-i", video);
    }

    /** The rectangle x, y, width, height (video pixels) of durationSec seconds from startSec. */
    public String executeCutCrop(String video, float startSec, float durationSec, int x, int y, int width, int height) {
        return mp4(Math.min(durationSec, LanSoEditor.duration(video) - startSec),
                "-ss", LanSoEditor.num(startSec), "-t", LanSoEditor.num(durationSec), "-i", video,
                "-vf", "crop=" + width / 2 * 2 + ":" + height / 2 * 2 + ":" + x + ":" + y);
    }

    /** The picture turned clockwise by angle degrees; other than quarter turns the frame grows to hold it. */
    public String executeRotateAngle(String video, int angle) {
        String filter;
        switch ((angle % 360 + 360) % 360) {
            case 90:
                filter = "transpose=clock";
                break;
            case 180:
                filter = "hflip,vflip";
                break;
            case 270:
                filter = "transpose=cclock";
                break;
            default:
                String a = LanSoEditor.num(Math.toRadians(angle));
                filter = "rotate=" + a + ":ow=rotw(" + a + "):oh=roth(" + a + "),scale=trunc(iw/2)*2:trunc(ih/2)*2";
        }
        return mp4(LanSoEditor.duration(video), "-i", video, "-vf", filter);
    }

    /** Played speed times faster (below 1 slower); the sound keeps its pitch. */
    public String executeAdjustVideoSpeed(String video, float speed) {
        // atempo takes 0.5..2, so other factors are a chain of steps
        StringBuilder tempo = new StringBuilder();
        double rest = speed;
        for (; rest > 2; rest /= 2) {
            tempo.append("atempo=2,");
        }
        for (; rest < 0.5; rest /= 0.5) {
            tempo.append("atempo=0.5,");
        }
        tempo.append("atempo=").append(LanSoEditor.num(rest));
        // the frames are resampled to the source's frame rate
        String fps = LanSoEditor.probe(video, "-select_streams", "v:0", "-show_entries", "stream=r_frame_rate");
        return mp4(LanSoEditor.duration(video) / speed, "-i", video,
                "-vf", "setpts=PTS/" + LanSoEditor.num(speed) + ",fps=" + fps, "-af", tempo.toString());
    }

    /** Re-encoded with the video at percent (a fraction, 0.7 = 70%) of the source's bit rate. */
    public String executeVideoCompress(String video, float percent) {
        // the video stream's bit rate, or the whole file's when the stream has none
        long bitRate = 0;
        for (String s : LanSoEditor.probe(video, "-select_streams", "v:0", "-show_entries", "stream=bit_rate:format=bit_rate").split("\n")) {
            if (s.matches("\\d+")) {
                bitRate = Long.parseLong(s);
                break;
            }
        }
        return mp4(LanSoEditor.duration(video), "-i", video, "-b:v", String.valueOf((long) (bitRate * percent)));
    }

    /** The picture, at its own size, with its top-left corner at x, y from startSec to endSec. */
    public String executeAddPitureAtXYTime(String video, String picture, int x, int y, float startSec, float endSec) {
        return mp4(LanSoEditor.duration(video), "-i", video, "-i", picture, "-filter_complex",
                "[0:v][1:v]overlay=" + x + ":" + y + ":enable='between(t," + LanSoEditor.num(startSec) + "," + LanSoEditor.num(endSec) + ")'[v]",
                "-map", "[v]", "-map", "0:a?");
    }

    /** The picture scaled to the whole frame from startSec to endSec. */
    public String executeAddPitureAtTime(String video, String picture, float startSec, float endSec) {
        return mp4(LanSoEditor.duration(video), "-i", video, "-i", picture, "-filter_complex",
                "[1:v][0:v]scale2ref[p][m];[m][p]overlay=0:0:enable='between(t," + LanSoEditor.num(startSec) + "," + LanSoEditor.num(endSec) + ")'[v]",
                "-map", "[v]", "-map", "0:a?");
    }

    /**
     * The clips one after another in list order, each fitted (letterboxed) into the first one's
     * frame at its frame rate; sound kept when all have it.
     */
    public String executeConcatMP4(List<String> videos) {
        // width, height and frame rate of the first clip
        String[] first = LanSoEditor.probe(videos.get(0), "-select_streams", "v:0", "-show_entries", "stream=width,height,r_frame_rate").split("\n");
        String w = String.valueOf(Integer.parseInt(first[0]) / 2 * 2);
        String h = String.valueOf(Integer.parseInt(first[1]) / 2 * 2);
        boolean audio = true;
        double duration = 0;
        List<String> args = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < videos.size(); i++) {
            String video = videos.get(i);
            args.addAll(Arrays.asList("-i", video));
            audio &= LanSoEditor.hasAudio(video);
            duration += LanSoEditor.duration(video);
            filter.append("[").append(i).append(":v]scale=").append(w).append(":").append(h)
                    .append(":force_original_aspect_ratio=decrease,pad=").append(w).append(":").append(h)
                    .append(":-1:-1,setsar=1,fps=").append(first[2]).append("[v").append(i).append("];");
        }
        for (int i = 0; i < videos.size(); i++) {
            filter.append("[v").append(i).append("]").append(audio ? "[" + i + ":a]" : "");
        }
        filter.append("concat=n=").append(videos.size()).append(":v=1:a=").append(audio ? 1 : 0)
                .append(audio ? "[v][a]" : "[v]");
        args.addAll(Arrays.asList("-filter_complex", filter.toString(), "-map", "[v]"));
        if (audio) {
            args.addAll(Arrays.asList("-map", "[a]"));
        }
        return mp4(duration, args.toArray(new String[0]));
    }

    /** The sound track alone, as AAC in an .m4a file. */
    public String executeGetAudioTrack(String video) {
        return LanSoEditor.run(Arrays.asList("-i", video, "-vn", "-c:a", "aac"), ".m4a", LanSoEditor.duration(video), this::progress);
    }

    /** The video played backwards, its sound too when it has one. */
    public String executeAVReverse(String video) {
        return mp4(LanSoEditor.duration(video), "-i", video, "-vf", "reverse", "-af", "areverse");
    }

    private String mp4(double durationSec, String... args) {
        List<String> list = new ArrayList<>(Arrays.asList(args));
        list.addAll(LanSoEditor.H264_AAC);
        return LanSoEditor.run(list, ".mp4", durationSec, this::progress);
    }

    private void progress(int percent) {
        if (listener != null) {
            main.post(() -> listener.onProgress(this, percent));
        }
    }
}
