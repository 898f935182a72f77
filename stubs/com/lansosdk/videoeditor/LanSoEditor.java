/*
 * Stand-in for the LanSo video editor SDK's entry class (com.lansosdk.videoeditor.LanSoEditor),
 * not the real library. It keeps the temp dir the editors write into, and holds the helpers that
 * run Debian's ffmpeg/ffprobe (/usr/bin) for VideoEditor and AudioEditor.
 */
package com.lansosdk.videoeditor;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.IntConsumer;

public class LanSoEditor {

    /** H.264 + AAC, the encoding of every edited video. */
    static final List<String> H264_AAC = Arrays.asList("-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac");

    private static String tempFileDir;

    /**
     * Empty here; the LanSo SDK sets up its native code and key in initSDK.
     */
    public static void initSDK(Context context, String key) {
    }

    /**
     * Empty too; the SDK releases what initSDK set up.
     */
    public static void unInitSDK() {
    }

    /** Where the edited files are written; made when missing. Without it, the system temp dir. */
    public static void setTempFileDir(String dir) {
        tempFileDir = dir;
    }

    /**
     * Runs ffmpeg with args followed by a new output file (extension ext) in the temp dir, and
     * reports 0..100 from its out_time against durationSec on this thread.
     * Returns the output path, or null when ffmpeg fails.
     */
    static String run(List<String> args, String ext, double durationSec, IntConsumer progress) {
        File out = null;
        Process process = null;
        try {
            File dir = new File(tempFileDir != null ? tempFileDir : System.getProperty("java.io.tmpdir"));
            dir.mkdirs();
            out = File.createTempFile("lanso_", ext, dir);
            List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-hide_banner", "-nostats", "-y", "-progress", "pipe:1"));
            cmd.addAll(args);
            cmd.add(out.getPath());
            process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            int last = -1;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("out_time_us=") && progress != null && durationSec > 0) {
                    try {
                        int percent = (int) Math.max(0, Math.min(100, Long.parseLong(line.substring(12)) / 1e4 / durationSec));
                        if (percent != last) {
                            last = percent;
                            progress.accept(percent);
                        }
                    } catch (NumberFormatException ignored) {
                        // out_time_us is N/A before the first frame
                    }
                }
            }
            if (process.waitFor() == 0) {
                return out.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (process != null) {
                process.destroyForcibly();
            }
        }
        if (out != null) {
            out.delete();
        }
        return null;
    }

    /** ffprobe's values for the given options (e.g. "-show_entries", "format=duration"), one a line. */
    static String probe(String file, String... options) {
        try {
            List<String> cmd = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error"));
            cmd.addAll(Arrays.asList(options));
            cmd.addAll(Arrays.asList("-of", "default=nw=1:nk=1", file));
            Process process = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            process.waitFor();
            return sb.toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The file's duration in seconds (0 when unknown). */
    static double duration(String file) {
        try {
            return Double.parseDouble(probe(file, "-show_entries", "format=duration"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A number as ffmpeg reads it (plain decimal, never an exponent). */
    static String num(double value) {
        return String.format(Locale.US, "%.3f", value);
    }

    static boolean hasAudio(String file) {
        return !probe(file, "-select_streams", "a", "-show_entries", "stream=index").isEmpty();
    }
}
