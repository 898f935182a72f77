// Stand-in for EPF's FilterType (com.daasuu.epf), not the real library: builds a new effect filter
// from the type name that GlFilter.getFilterType gives.
package com.daasuu.epf.filter;

import android.content.Context;

import com.daasuu.epf.custfilter.Gl4SplitFilter;
import com.daasuu.epf.custfilter.GlFlashFliter;
import com.daasuu.epf.custfilter.GlHuanJueFliter;
import com.daasuu.epf.custfilter.GlItchFilter;
import com.daasuu.epf.custfilter.GlScaleFilter;
import com.daasuu.epf.custfilter.GlShakeFilter;
import com.daasuu.epf.custfilter.GlSoulOutFilter;

public final class FilterType {

    public static GlFilter createGlFilter(String filterName, Object params, Context context) {
        switch (filterName) {
            case "GlSoulOutFilter":
                return new GlSoulOutFilter(context);
            case "GlHuanJueFliter":
                return new GlHuanJueFliter(context);
            case "GlFlashFliter":
                return new GlFlashFliter(context);
            case "GlItchFilter":
                return new GlItchFilter(context);
            case "GlScaleFilter":
                return new GlScaleFilter(context);
            case "GlShakeFilter":
                return new GlShakeFilter(context);
            case "Gl4SplitFilter":
                return new Gl4SplitFilter(context);
            default:
                return new GlFilter();
        }
    }
}
