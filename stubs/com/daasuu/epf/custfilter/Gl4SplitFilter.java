// Stand-in for EPF's Gl4SplitFilter, not the real library: the split effect is a GL renderer
// not rebuilt here, so this filter draws nothing.
package com.daasuu.epf.custfilter;

import android.content.Context;

import com.daasuu.epf.filter.GlFilter;

public class Gl4SplitFilter extends GlFilter {

    public Gl4SplitFilter(Context context) {
    }
}
