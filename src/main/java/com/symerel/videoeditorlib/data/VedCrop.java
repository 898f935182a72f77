/*
 * Holds a name and a float ratio in two public, mutable fields.
 */
package com.symerel.videoeditorlib.data;

public class VedCrop {
    public String name;
    public float ratio;

    public VedCrop(String name, float ratio) {
        this.name = name;
        this.ratio = ratio;
    }
}
