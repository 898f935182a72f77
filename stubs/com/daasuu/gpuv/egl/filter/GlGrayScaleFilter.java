// Stand-in for GPUVideo's GlGrayScaleFilter, not the real library: the grey-scale filter is a GL
// renderer not rebuilt here, so this one draws nothing.
package com.daasuu.gpuv.egl.filter;

public class GlGrayScaleFilter extends GlFilter {
}
