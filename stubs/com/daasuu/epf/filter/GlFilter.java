// Stand-in for EPF's GlFilter (com.daasuu.epf), not the real library: a GL renderer is not rebuilt
// here, so a filter draws nothing and only tells its type name.
package com.daasuu.epf.filter;

public class GlFilter {

    // The type name FilterType.createGlFilter builds a new filter of the same kind from.
    public String getFilterType() {
        return getClass().getSimpleName();
    }
}
