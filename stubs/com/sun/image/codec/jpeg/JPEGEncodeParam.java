/*
 * Replacement for the JDK's retired com.sun.image.codec.jpeg package: the settings that
 * JPEGImageEncoder.encode uses.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

    float quality = 0.75f;

    /** The baseline flag is kept for the callers; javax.imageio always writes baseline tables. */
    public void setQuality(float quality, boolean forceBaseline) {
        this.quality = quality;
    }
}
