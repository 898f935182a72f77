// Stand-in for com.spx.egl's GlFilterList, not the real library: keeps the filter periods in the
// order they are put.
package com.spx.egl;

import java.util.ArrayList;
import java.util.List;

public class GlFilterList {
    private final List<GlFilterPeriod> periods = new ArrayList<>();

    public void putGlFilter(GlFilterPeriod period) {
        periods.add(period);
    }
}
