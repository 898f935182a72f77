package com.symerel.videoeditorlib.data;

import android.content.Context;

import com.daasuu.gpuv.egl.filter.GlFilter;
import com.daasuu.gpuv.egl.filter.GlGrayScaleFilter;
import com.daasuu.gpuv.egl.filter.GlInvertFilter;
import com.daasuu.gpuv.egl.filter.GlSepiaFilter;
import com.daasuu.gpuv.egl.filter.GlVignetteFilter;

import java.util.Arrays;
import java.util.List;

/**
 * The filters the filter screen offers; each makes a new GPUVideo filter of its kind.
 */
public enum FilterEx {
    DEFAULT,
    GRAY_SCALE,
    SEPIA,
    INVERT,
    VIGNETTE;

    // Every filter, in the order declared.
    public static List<FilterEx> createFilterList() {
        // The list follows declaration order and has a fixed size. A new constant also needs a
        // case below.
        return Arrays.asList(values());
    }

    // A new filter instance of the given kind.
    public static GlFilter createGlFilter(FilterEx filterType, Context context) {
        switch (filterType) {
            case GRAY_SCALE:
                return new GlGrayScaleFilter();
            case SEPIA:
                return new GlSepiaFilter();
            case INVERT:
                return new GlInvertFilter();
            case VIGNETTE:
                return new GlVignetteFilter();
            // DEFAULT, and any constant without a case, gets a plain GlFilter that leaves the
            // frame unchanged.
            default:
                return new GlFilter();
        }
    }
}
