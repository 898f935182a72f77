package com.weltario.vedio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test support: makes small clips with ffmpeg, tells Robolectric's MediaPlayer about them (the
 * device's part), reads results back with ffprobe, and waits for background work.
 */
public final class Clips {
    private Clips() {
    }

    /** A test-pattern clip with a sine audio track (or none), told to the MediaPlayer shadow. */
    public static File make(File dir, String name, int seconds, int width, int height, boolean audio) {
        File out = new File(dir, name);
        // -y overwrites an existing file of that name; the video runs at 10 frames a second.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=size=" + width + "x" + height + ":rate=10:duration=" + seconds));
        if (audio) {
            cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "aac"));
        }
        // These options come after every input, so they apply to the single output file.
        cmd.addAll(Arrays.asList("-pix_fmt", "yuv420p", "-c:v", "libx264", "-preset", "ultrafast", out.getPath()));
        run(cmd.toArray(new String[0]));
        // The shadow is told the requested length, not the length ffprobe would measure.
        tell(out.getPath(), seconds * 1000);
        return out;
    }

    /** Tells the MediaPlayer shadow that path is a clip of durationMs. */
    public static void tell(String path, int durationMs) {
        // The second argument is the preparation delay, zero so preparing completes without
        // waiting.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** The device's player reads any file in dir (the editor's temp dir) at ffprobe's length. */
    public static void tellFilesIn(File dir) {
        // This replaces any earlier provider. dir is listed and probed at each lookup, so files
        // written there later are found too.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // listFiles gives null when dir doesn't exist; that is treated as empty.
            File[] files = dir.listFiles();
            for (File f : files == null ? new File[0] : files) {
                if (source.equals(DataSource.toDataSource(f.getPath()))) {
                    return new ShadowMediaPlayer.MediaInfo((int) (duration(f.getPath()) * 1000), 0);
                }
            }
            // Null for any source not in dir.
            return null;
        });
    }

    /** Answers the activity's pending system permission requests the way the permission screen does. */
    public static void answerPermissions(Activity activity, boolean granted) {
        Intent request = null;
        // Drains every started activity; each must be a permission request, and only the last one
        // gets answered. At least one must be pending.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())) {
                throw new AssertionError("not a permission request: " + i);
            }
            request = i;
        }
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        // Every requested permission gets the same answer.
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** The popup of that type showing over the activity's content, or null. */
    public static <T> T popup(Activity activity, Class<T> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) {
                return type.cast(content.getChildAt(i));
            }
        }
        return null;
    }

    /** ffprobe's value for one entry, e.g. ("format=duration") or ("stream=width", "v:0"). */
    public static String probe(String path, String entry, String... streams) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error", "-show_entries", entry,
                "-of", "default=noprint_wrappers=1:nokey=1"));
        for (String s : streams) {
            cmd.addAll(Arrays.asList("-select_streams", s));
        }
        cmd.add(path);
        return run(cmd.toArray(new String[0])).trim();
    }

    public static double duration(String path) {
        return Double.parseDouble(probe(path, "format=duration"));
    }

    public static String run(String... cmd) {
        try {
            // stderr is merged into stdout so a failure message carries ffmpeg's errors. The
            // output is read to the end before waitFor, so a full pipe can't stall the process.
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            StringBuilder out = new StringBuilder();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                for (String line; (line = r.readLine()) != null; ) {
                    out.append(line).append('\n');
                }
            }
            if (p.waitFor() != 0) {
                throw new AssertionError(String.join(" ", cmd) + " failed:\n" + out);
            }
            return out.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until done is true, failing after seconds. */
    public static void await(BooleanSupplier done, int seconds) {
        // Wall-clock deadline. done is checked before each round, so a condition already true
        // returns at once.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the main looper's queued tasks; the sleep gives background threads time to post
            // more.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
