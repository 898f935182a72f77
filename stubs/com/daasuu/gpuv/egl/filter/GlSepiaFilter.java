// Stand-in for GPUVideo's GlSepiaFilter, not the real library: the sepia filter is a GL renderer
// not rebuilt here, so this one draws nothing.
package com.daasuu.gpuv.egl.filter;

public class GlSepiaFilter extends GlFilter {
}
