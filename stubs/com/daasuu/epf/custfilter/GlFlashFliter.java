// Stand-in for EPF's GlFlashFliter, not the real library: the flash effect is a GL renderer
// not rebuilt here, so this filter draws nothing.
package com.daasuu.epf.custfilter;

import android.content.Context;

import com.daasuu.epf.filter.GlFilter;

public class GlFlashFliter extends GlFilter {

    public GlFlashFliter(Context context) {
    }
}
