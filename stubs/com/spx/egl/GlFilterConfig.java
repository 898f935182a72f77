// Stand-in for com.spx.egl's GlFilterConfig, not the real library: a filter's type name and the
// times it applies between, in milliseconds.
package com.spx.egl;

public class GlFilterConfig {
    public final String filterName;
    public final long startTimeMs;
    public final long endTimeMs;

    public GlFilterConfig(String filterName, long startTimeMs, long endTimeMs) {
        this.filterName = filterName;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
    }
}
