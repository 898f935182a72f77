// Stand-in for EPF's GlHuanJueFliter, not the real library: the illusion effect is a GL renderer
// not rebuilt here, so this filter draws nothing.
package com.daasuu.epf.custfilter;

import android.content.Context;

import com.daasuu.epf.filter.GlFilter;

public class GlHuanJueFliter extends GlFilter {

    public GlHuanJueFliter(Context context) {
    }
}
