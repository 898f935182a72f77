// Stand-in for GPUVideo's GlFilter (com.daasuu.gpuv), not the real library: a GL filter is a
// renderer not rebuilt here, so this one draws nothing (it stands for "no filter").
package com.daasuu.gpuv.egl.filter;

public class GlFilter {
}
