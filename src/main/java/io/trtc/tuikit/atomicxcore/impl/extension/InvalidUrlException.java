/*
 * A single shared ImageException carrying the fixed message "Invalid URL".
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

public final class InvalidUrlException extends ImageException {
    public static final InvalidUrlException INSTANCE = new InvalidUrlException();

    public InvalidUrlException() {
        super("Invalid URL");
    }
}
