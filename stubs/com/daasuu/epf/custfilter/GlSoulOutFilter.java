// Stand-in for EPF's GlSoulOutFilter, not the real library: the soul-out effect is a GL renderer
// not rebuilt here, so this filter draws nothing.
package com.daasuu.epf.custfilter;

import android.content.Context;

import com.daasuu.epf.filter.GlFilter;

public class GlSoulOutFilter extends GlFilter {

    public GlSoulOutFilter(Context context) {
    }
}
