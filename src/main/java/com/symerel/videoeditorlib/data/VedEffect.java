/*
 * Holds a title, an int image value and a GlFilter together in public, mutable fields.
 */
package com.symerel.videoeditorlib.data;

import com.daasuu.epf.filter.GlFilter;

public class VedEffect {
    public String title;
    public int image;
    public GlFilter glFilter;

    public VedEffect(String title, int image, GlFilter glFilter) {
        this.title = title;
        this.image = image;
        this.glFilter = glFilter;
    }
}
