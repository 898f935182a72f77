// Stand-in for GPUVideo's GlInvertFilter, not the real library: the invert filter is a GL renderer
// not rebuilt here, so this one draws nothing.
package com.daasuu.gpuv.egl.filter;

public class GlInvertFilter extends GlFilter {
}
