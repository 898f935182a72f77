/*
 * Holds a name and an assets path string, both public and null until assigned.
 */
package com.symerel.videoeditorlib.data;

public class VedStickType {
    public String name;
    public String assetsPath;
}
