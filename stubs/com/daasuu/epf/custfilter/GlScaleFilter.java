// Stand-in for EPF's GlScaleFilter, not the real library: the scale effect is a GL renderer
// not rebuilt here, so this filter draws nothing.
package com.daasuu.epf.custfilter;

import android.content.Context;

import com.daasuu.epf.filter.GlFilter;

public class GlScaleFilter extends GlFilter {

    public GlScaleFilter(Context context) {
    }
}
