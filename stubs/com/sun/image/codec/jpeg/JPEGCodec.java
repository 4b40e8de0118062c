/*
 * Replacement for the JDK's retired com.sun.image.codec.jpeg package, which no registry serves.
 * Only the members that JECImageProcessor calls; the encoding is done by javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

    public static JPEGImageEncoder createJPEGEncoder(OutputStream dest) {
        return new JPEGImageEncoder(dest);
    }
}
