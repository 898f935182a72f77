// Stand-in for EPF's GlPlayerView, not the real library: the GL video preview is a renderer not
// rebuilt here, so this view draws nothing. It keeps its data source and filter periods, and a
// position that follows its play and pause time (wall-clock time while playing, kept while paused).
package com.daasuu.epf;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.daasuu.epf.filter.GlFilter;
import com.spx.egl.GlFilterList;
import com.spx.egl.GlFilterPeriod;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GlPlayerView extends View {
    private final GlFilterList filterList = new GlFilterList();
    private String dataSource;
    private long positionMs;
    private long playingSince = -1;//uptime when play began, -1 while paused

    public GlPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // No frames are drawn here, so no progress is reported to the listener.
    public void setProgressListener(Function1<Integer, Unit> listener) {
    }

    public void setDataSource(String path) {
        dataSource = path;
        positionMs = 0;
        playingSince = -1;
    }

    public void start() {
        resumePlay();
    }

    public void resumePlay() {
        if (playingSince < 0) {
            playingSince = SystemClock.uptimeMillis();
        }
    }

    public void pausePlay() {
        positionMs = getCurrentPostion();
        playingSince = -1;
    }

    public void release() {
        pausePlay();
    }

    public long getCurrentPostion() {
        return playingSince < 0 ? positionMs
                : positionMs + SystemClock.uptimeMillis() - playingSince;
    }

    public GlFilterPeriod addFiler(long startTimeMs, long endTimeMs, GlFilter filter) {
        GlFilterPeriod period = new GlFilterPeriod(startTimeMs, endTimeMs, filter);
        filterList.putGlFilter(period);
        return period;
    }
}
