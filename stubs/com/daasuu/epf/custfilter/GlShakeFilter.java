// Stand-in for EPF's GlShakeFilter, not the real library: the shake effect is a GL renderer
// not rebuilt here, so this filter draws nothing.
package com.daasuu.epf.custfilter;

import android.content.Context;

import com.daasuu.epf.filter.GlFilter;

public class GlShakeFilter extends GlFilter {

    public GlShakeFilter(Context context) {
    }
}
