// Stand-in for com.spx.egl's GlFilterPeriod, not the real library: a filter and the times it
// applies between, in milliseconds.
package com.spx.egl;

import com.daasuu.epf.filter.GlFilter;

public class GlFilterPeriod {
    public final long startTimeMs;
    public final long endTimeMs;
    public final GlFilter filter;

    public GlFilterPeriod(long startTimeMs, long endTimeMs, GlFilter filter) {
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.filter = filter;
    }
}
