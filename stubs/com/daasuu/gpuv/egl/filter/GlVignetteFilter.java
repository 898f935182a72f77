// Stand-in for GPUVideo's GlVignetteFilter, not the real library: the vignette filter is a GL
// renderer not rebuilt here, so this one draws nothing.
package com.daasuu.gpuv.egl.filter;

public class GlVignetteFilter extends GlFilter {
}
