/*
 * A single shared ImageException carrying the fixed message "Image decode failed".
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

public final class DecodeFailedException extends ImageException {
    public static final DecodeFailedException INSTANCE = new DecodeFailedException();

    public DecodeFailedException() {
        super("Image decode failed");
    }
}
