/*
 * Checked base for the image errors. The one-argument constructor sets no cause, while the
 * two-argument one keeps the given cause.
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

/** Error types for image loading operations. */
public abstract class ImageException extends Exception {
    public ImageException(String message) {
        super(message, null);
    }

    public ImageException(String message, Throwable cause) {
        super(message, cause);
    }
}
