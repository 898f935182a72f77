// Stand-in for EPF's GlItchFilter, not the real library: the glitch effect is a GL renderer
// not rebuilt here, so this filter draws nothing.
package com.daasuu.epf.custfilter;

import android.content.Context;

import com.daasuu.epf.filter.GlFilter;

public class GlItchFilter extends GlFilter {

    public GlItchFilter(Context context) {
    }
}
