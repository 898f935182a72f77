// Stand-in for GPUVideo's FillMode (com.daasuu.gpuv), not the real library: how a render fits the
// frame; the render is not rebuilt here.
package com.daasuu.gpuv.composer;

public enum FillMode {
    PRESERVE_ASPECT_CROP
}
